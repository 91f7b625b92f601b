/*
 * Builds the main screen: an action bar in tab mode with four tabs, each given a TabListener with
 * its own fragment class. On start it cancels the notification whose id arrives in the launching
 * intent. On the first open after install it shows a one-time help prompt, gated by a static flag
 * in MyTools and a persisted preference. Back presses are confirmed before the activity finishes.
 * The options menu wires up a SearchView and opens other screens, a website or store pages.
 */
package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import ir.nordario.classes.MyTools;

public class MainActivity extends Activity {

	/**
	 * Holds this activity, set in onCreate; the tab listeners, dialog builders and intents below
	 * all use it, so it must be set before any of them is built.
	 */
	Context context;


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the marker that onSaveInstanceState stored under "aa" (always "test" there)
		// and only logs it.
		String aaString =savedInstanceState.getString("aa");
		Log.w("savedInstanceState..............", aaString);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("aa", "test");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context=this;

		NotificationManager nm =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The notification id comes from the "notifID" extra; a launch without that extra cancels
		// id 8151 instead.
		nm.cancel(getIntent().getIntExtra("notifID", 8151));
        
		//set actionbar
		final ActionBar actionBar =getActionBar();

		Drawable backDrawable=getResources().getDrawable(R.drawable.redback);
		actionBar.setBackgroundDrawable(backDrawable);
		// Tab navigation mode makes the tabs added below show in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.Tab tabLastSales =actionBar.newTab();
		ActionBar.Tab tabNewCollections =actionBar.newTab();
		ActionBar.Tab tabUserSales =actionBar.newTab();

		// Set the Tab Name and Listener


		tabLastSales.setText("تخفیف ها");
		// Each listener gets the activity, a tag identical to the tab's label, and the fragment
		// class for that tab.
		TabListener<TabLastSalesFragment> tabLastSalesListener = new TabListener<TabLastSalesFragment>(
				(Activity)context,  "تخفیف ها", TabLastSalesFragment.class);
		tabLastSales.setTabListener(tabLastSalesListener);
		// Tabs appear in the order they are added, and the first tab added to an empty bar is
		// selected, so the sales tab opens first.
		actionBar.addTab(tabLastSales);
		
		tabNewCollections.setText("نیو کالکشن ها");
		TabListener<TabNewCollectionsFragment> tabNewCollectionsListener = new TabListener<TabNewCollectionsFragment>(
				(Activity)context,  "نیو کالکشن ها", TabNewCollectionsFragment.class);
		tabNewCollections.setTabListener(tabNewCollectionsListener);
		actionBar.addTab(tabNewCollections);
		
		tabUserSales.setText("از کاربران");
		TabListener<TabLastUserSalesFragment> tabUserSalesListener = new TabListener<TabLastUserSalesFragment>(
				(Activity)context,  "از کاربران", TabLastUserSalesFragment.class);
		tabUserSales.setTabListener(tabUserSalesListener);
		actionBar.addTab(tabUserSales);

		ActionBar.Tab tabGroupSales =actionBar.newTab();
		tabGroupSales.setText("تخفیف گروهی");
		TabListener<TabLastGroupSalesFragment> tabGroupSalesListener = new TabListener<TabLastGroupSalesFragment>(
				(Activity)context,  "تخفیف گروهی", TabLastGroupSalesFragment.class);
		tabGroupSales.setTabListener(tabGroupSalesListener);
		actionBar.addTab(tabGroupSales);


		// The static flag keeps this block to one run per process, for example across re-creation.
		// The "firstUse" preference, true by default, then limits the dialog to the first launch
		// with fresh app data.
		if(MyTools.firstOpen)
		{
			MyTools.firstOpen=false;
			final SharedPreferences sharedPref =PreferenceManager.getDefaultSharedPreferences(context);
			boolean isFirst =sharedPref.getBoolean("firstUse", true);

			if(isFirst)
			{

				// The flag is written and committed before the dialog is shown, so the prompt
				// counts as seen even if the user dismisses it without choosing.
				SharedPreferences.Editor editor =PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putBoolean("firstUse", false);
				editor.commit();

				DialogInterface.OnClickListener dialogClickListener =new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button, labelled as "later", only closes the dialog; the
						// negative button opens the Help screen.
						switch (which){
						case DialogInterface.BUTTON_POSITIVE:
							//Later button clicked
							
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							//Help button clicked
							Intent intent = new Intent(context, Help.class);
							startActivity(intent);
							break;
						}
					}
				};
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setTitle("راهنما");
				builder.setIcon(R.drawable.infoicon);
				builder.setMessage("با سپاس از شما بابت استفاده از تخفیفکده، لطفا جهت استفاده درست و بهینه از برنامه، قبل از شروع بکار راهنمای کاربری را مطالعه فرمایید.")
				.setPositiveButton("بعدا", dialogClickListener)
				.setNegativeButton("راهنما", dialogClickListener).show();
			}

		}


		

	}




	/**
	 * Replaces the default back behaviour: the activity ends only if the user confirms in this
	 * dialog, and the negative button just closes it.
	 */
	@Override
	public void onBackPressed() {
		DialogInterface.OnClickListener dialogClickListener =new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					//Yes button clicked
					finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					//No button clicked
					break;
				}
			}
		};
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.exit_icon);
		builder.setTitle("از برنامه خارج می شوید ؟");
		builder.setPositiveButton("بله", dialogClickListener)
		.setNegativeButton("خیر", dialogClickListener).show();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		//set SearchView	
		SearchManager searchManager =(SearchManager)getSystemService(Context.SEARCH_SERVICE);

		SearchView searchView =(SearchView)menu.findItem(R.id.menu_search).getActionView();
		// Links the SearchView to the searchable configuration declared for this activity's
		// component, so submitted queries go where that configuration directs.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		return true;
	}



	/**
	 * Returns true for every item handled here, otherwise whatever the superclass returns.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean enableTrue=true;
		Intent inHelp;
		Intent inAbout;
		Intent inContact;
		Intent ninihoosh;
		Intent insale;
		Intent inReg;
		Intent intnini;
		switch (item.getItemId())
		{
		case R.id.menu_SaleReg:
			insale = new Intent(context, SaleReg.class);

			startActivity(insale);
			break;


		case R.id.menu_NewLetterReg:
			inReg = new Intent(context, NewsLetterReg.class);

			startActivity(inReg);
			break;

		case R.id.menu_Help:
			inHelp = new Intent(context, Help.class);

			startActivity(inHelp);
			break;

		case R.id.menu_AnoutUs:
			inAbout = new Intent(context, CompanyIntroductionActivity.class);
			startActivity(inAbout);
			break;

		case R.id.menu_ContactUs:
			inContact = new Intent(context, ContactUsActivity.class);
			startActivity(inContact);
			break;
			
		case R.id.menu_Takhfifkadeh:
			// ACTION_VIEW with a web URI opens the site in whatever browser handles it.
			intnini=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.dealhouse.example"));
			startActivity(intnini);
			break;
			
			
case R.id.menu_ninihooshdemo:
			
			// A market URI needs a store app; if nothing can handle it, startActivity throws, and
			// the catch shows a short toast instead of crashing. The two cases below follow the
			// same pattern.
			try{
				ninihoosh = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.babylanddemo"));
				startActivity(ninihoosh);
			}catch(Exception eeException){
				Toast.makeText(getBaseContext(), "متاسفانه نی نی هوش یافت نشد!", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
			
		case R.id.menu_ninihoosh1:
			
			try{
				ninihoosh = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.babyland"));
				startActivity(ninihoosh);
			}catch(Exception eeException){
				Toast.makeText(getBaseContext(), "متاسفانه نی نی هوش یافت نشد!", Toast.LENGTH_SHORT).show();
			}
			
			break;

			case R.id.menu_ninihoosh2:
			
			try{
				ninihoosh = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.ninihoosh2"));
				startActivity(ninihoosh);
			}catch(Exception eeException){
				Toast.makeText(getBaseContext(), "متاسفانه نی نی هوش یافت نشد!",Toast.LENGTH_SHORT).show();
			}
			
			break;



		default:
			// Item ids not listed above, such as the search item, go to the superclass.
			enableTrue=super.onOptionsItemSelected(item);
			break;
		}


		return enableTrue;
	}




	
}
