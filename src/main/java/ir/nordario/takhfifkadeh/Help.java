/*
 * Shows the help screen with a red action bar, an up arrow and the help menu. The up arrow leads
 * back to the parent activity. The contact button opens ContactUsActivity.
 */
package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class Help extends Activity {

	/**
	 * Returning true makes the menu inflated from R.menu.help appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home id comes from the up arrow enabled in onCreate. Unhandled items fall through to
		// the superclass.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		// The title is written as Unicode escapes, while CompanyIntroductionActivity writes its
		// title as a literal string.
		setTitle("\u0631\u0627\u0647\u0646\u0645\u0627\u06cc \u0643\u0627\u0631\u0628\u0631\u06cc");
		// This depends on the activity's theme supplying an action bar, because getActionBar would
		// otherwise return null.
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		Drawable d = getResources().getDrawable(R.drawable.redback);
		actionBar.setBackgroundDrawable(d); 
		

		// btn_contact_us_help must be in activity_help, because the listener is set on it without
		// a null check.
		Button button1 = (Button) findViewById(R.id.btn_contact_us_help);

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Help.this,ContactUsActivity.class);
				startActivity(intent);
			}

		});
		
	}

}
