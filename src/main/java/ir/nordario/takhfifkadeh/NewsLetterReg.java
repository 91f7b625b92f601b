/*
 * Newsletter sign-up screen. When the button is pressed it checks the email field and, if
 * accepted, hands the email and mobile text to an email app through a chooser, addressed to a
 * fixed recipient. Otherwise it shows a toast. The action bar's home button navigates up to the
 * parent activity.
 */
package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NewsLetterReg extends Activity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_letter_reg);
		
		
		context=this;
		
		ActionBar actionBar =getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);

		Drawable backDrawable=getResources().getDrawable(R.drawable.redback);
		actionBar.setBackgroundDrawable(backDrawable);
		actionBar.setTitle("اشتراک در خبرنامه");
		
		final EditText email=(EditText)findViewById(R.id.newLetterRegEmailET);
		final EditText mobile=(EditText)findViewById(R.id.newLetterRegMobileET);
		Button sendBtn=(Button)findViewById(R.id.newLetterRegBtn);
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String em=email.getText().toString();
				// Only three values are rejected: the empty string, a single space, and the
				// recipient address itself; any other text is sent as typed.
				if(!em.equals("")&&!em.equals(" ")&&!em.equals("info@dealhouse.example")){
				
				Intent emailIntent =new Intent(Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "info@dealhouse.example" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Takhfifkadeh NewsLetter Reg");
				// The body joins the two fields with eight asterisks, e.g. email "a" and mobile
				// "1" give "a********1".
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, email.getText()+"********"+mobile.getText());
				// The chooser lets the user pick which app sends the message, even when one is set
				// as default.
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				}
				else
					Toast.makeText(context, "لطفا ایمیل خود را وارد کنید", Toast.LENGTH_LONG).show();
				
				
			}
		});


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news_letter_reg, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean enableTrue=true;
		switch (item.getItemId()){

		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			NavUtils.navigateUpFromSameTask(this);
			break;
			
		default:
			enableTrue=super.onOptionsItemSelected(item);
			break;
		}
		// True when the home button is handled here, otherwise the superclass result.
		return enableTrue;
	}

}
