/*
 * A form for submitting a sale. Ten text fields and a radio choice are read only when the send
 * button is clicked. The click handler rejects a blank store name with a toast. Otherwise it joins
 * every field into one labelled, newline-separated message and hands it to a chooser, as either an
 * e-mail intent or an SMS intent. The activity never sends anything itself; the app the user picks
 * does.
 */
package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

/**
 * A user's sale, sent as one text by e-mail or by SMS, as the radio buttons choose. The store
 * name is required.
 */
public class SaleReg extends Activity {

	/**
	 * Set to this in onCreate so the anonymous click listener can build its toast with it.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_reg);

		context=this;

		ActionBar actionBar =getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.redback));
		actionBar.setTitle("ثبت تخفیف");

		// These fields are final so the anonymous listener below can capture them. Their text is
		// read at click time, not here.
		final EditText storeName=(EditText)findViewById(R.id.saleRegStoreNameEt);
		final EditText storeType=(EditText)findViewById(R.id.saleRegStoreTypeEt);
		final EditText address=(EditText)findViewById(R.id.saleRegStoreAddressEt);
		final EditText tel=(EditText)findViewById(R.id.saleRegStoretelEt);
		final EditText sender=(EditText)findViewById(R.id.saleRegSenderNameEt);
		final EditText fromPercent=(EditText)findViewById(R.id.saleRegSaleFPercentEt);
		final EditText toPercent=(EditText)findViewById(R.id.saleRegSaleTPercentEt);
		final EditText fromDate=(EditText)findViewById(R.id.saleRegSaleFdateEt);
		final EditText toDate=(EditText)findViewById(R.id.saleRegSaleTDateEt);
		final EditText desc=(EditText)findViewById(R.id.saleRegDescEt);
		final RadioButton emailRB=(RadioButton)findViewById(R.id.saleRegEmailRB);
		Button sendBtn=(Button)findViewById(R.id.saleRegBtn);

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// trim() makes a name made only of spaces count as empty: "   " trims to "", so
				// the toast is shown and nothing is sent. No other field is checked, so any of
				// them may be blank.
				if(storeName.getText().toString().trim().equals("")){
					Toast.makeText(context, "لطفا نام فروشگاه را وارد کنید", Toast.LENGTH_LONG).show();
					return;
				}
				// Each Editable is appended as its current text, so an empty field leaves its
				// label followed by nothing. Example: percents 10 and 25 produce the line "تخفیف:
				// از 10% تا 25%".
				String text="نام فروشگاه: "+storeName.getText()
						+"\nنوع فروشگاه: "+storeType.getText()
						+"\nآدرس: "+address.getText()
						+"\nتلفن: "+tel.getText()
						+"\nنام فرستنده: "+sender.getText()
						+"\nتخفیف: از "+fromPercent.getText()+"% تا "+toPercent.getText()+"%"
						+"\nتاریخ: از "+fromDate.getText()+" تا "+toDate.getText()
						+"\nتوضیحات: "+desc.getText();

				Intent intent;
				// The SMS branch is taken whenever the e-mail button is not checked, including
				// when neither button is checked.
				if(emailRB.isChecked()){
					intent =new Intent(Intent.ACTION_SEND);
					intent.setType("plain/text");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@dealhouse.example" });
					intent.putExtra(Intent.EXTRA_SUBJECT, "Takhfifkadeh Sale Reg");
					intent.putExtra(Intent.EXTRA_TEXT, text);
				}
				else{
					// the messaging app, with the text as the message's body and no number
					intent =new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
					intent.putExtra("sms_body", text);
				}
				// Wrapping the intent in a chooser makes the system list the matching apps every
				// time instead of using a default app.
				startActivity(Intent.createChooser(intent, "Send..."));
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
