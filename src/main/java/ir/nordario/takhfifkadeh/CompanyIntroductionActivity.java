/*
 * Shows the about-us screen under a red action bar with an up arrow. Tapping the arrow returns to
 * the parent activity. The contact button opens ContactUsActivity.
 */
package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class CompanyIntroductionActivity extends Activity {

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate arrives as android.R.id.home. navigateUpFromSameTask
		// returns to the parent activity declared for this one. Any other item goes to the
		// superclass.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_introduction);

		
		setTitle("درباره ما");
		// getActionBar returns null when the theme has no action bar, so the calls below depend on
		// the theme providing one.
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The drawable replaces the action bar's default background.
		Drawable d = getResources().getDrawable(R.drawable.redback);
		actionBar.setBackgroundDrawable(d); 
		
		Button button1 = (Button) findViewById(R.id.btn_contact_us_info);

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(CompanyIntroductionActivity.this,
						ContactUsActivity.class);

				startActivity(intent);
			}

		});
		
	}

}
