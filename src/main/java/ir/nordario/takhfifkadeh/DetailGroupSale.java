package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import ir.nordario.classes.Sales;

/**
 * One store's entries of one type (group or user sales) and its contact details as tabs. Its
 * fragments read Sales.storeID and Sales.saleType, set here from the "StoreID" and "SaleType"
 * extras.
 */
public class DetailGroupSale extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Sales.storeID = getIntent().getStringExtra("StoreID");
		Sales.saleType = getIntent().getStringExtra("SaleType");

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.redback));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("تخفیف ها").setTabListener(
				new TabListener<DetailTabGroupSalesFragment>(this, "تخفیف ها", DetailTabGroupSalesFragment.class)));
		actionBar.addTab(actionBar.newTab().setText("اطلاعات فروشگاه").setTabListener(
				new TabListener<DetailTabStoreContactsFragment>(this, "اطلاعات فروشگاه", DetailTabStoreContactsFragment.class)));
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
