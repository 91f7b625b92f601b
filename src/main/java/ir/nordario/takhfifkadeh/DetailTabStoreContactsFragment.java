/*
 * Fills a store's contact card: its name, category, city, description, address, phone numbers,
 * website, email and picture. The store is loaded from Stores.List_show using the static
 * Sales.storeID. Its category name is then looked up in Cats.List_show using that store's catID,
 * so the store must be loaded before the category. The picture is turned into a Bitmap with
 * MyTools.getImageBitmap and shown only when that call returns one.
 */
package ir.nordario.takhfifkadeh;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.nordario.classes.Cats;
import ir.nordario.classes.CatsList;
import ir.nordario.classes.MyTools;
import ir.nordario.classes.Sales;
import ir.nordario.classes.SalesList;
import ir.nordario.classes.Stores;
import ir.nordario.classes.StoresList;

import java.util.ArrayList;
import java.util.List;

public class DetailTabStoreContactsFragment extends Fragment {

	LinearLayout lin_layout;
	private Context context;
	ArrayAdapter<SalesList> arr_adap = null;
	StoresList store_list;
	CatsList cat;
	List<SalesList> li = new ArrayList<SalesList>(); 
	List<SalesList> li2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		lin_layout = (LinearLayout) inflater.inflate(R.layout.fragment_detail_store_contacts, container, false);

		context = lin_layout.getContext();
		
		

		// List_show returns a single StoresList record here, not a collection. All the text fields
		// below are read from it.
		store_list = new Stores().List_show(context,Sales.storeID);
		// The category depends on the store just loaded, through getcatID().
		cat = new Cats().List_show(context,store_list.getcatID());

		// Each of these views must exist in fragment_detail_store_contacts, because the setText
		// calls below use them without a null check.
		ImageView img  = (ImageView) lin_layout.findViewById(R.id.detailStorePic);
		TextView nameTxt = (TextView) lin_layout.findViewById(R.id.detailStoreNameTV);
		TextView catTxt = (TextView) lin_layout.findViewById(R.id.detailStoreCatTV);
		TextView cityTxt = (TextView) lin_layout.findViewById(R.id.detailStoreCityTV);
		TextView storeDescTxt = (TextView) lin_layout.findViewById(R.id.detailStoreDescTV);
		TextView addressTxt = (TextView) lin_layout.findViewById(R.id.detailStoreAddressTV);
		TextView telTxt = (TextView) lin_layout.findViewById(R.id.detailStoreTelTV);
		TextView mobileTxt = (TextView) lin_layout.findViewById(R.id.detailStoreMobileTV);
		TextView siteTxt = (TextView) lin_layout.findViewById(R.id.detailStoreWebSiteTV);
		TextView emailTxt = (TextView) lin_layout.findViewById(R.id.detailStoreEmailTV);

		nameTxt.setText(store_list.getstoreName());
		catTxt.setText(cat.getcatName());
		cityTxt.setText(store_list.getcity());
		storeDescTxt.setText(store_list.getdesc());
		addressTxt.setText(store_list.getaddress());
		telTxt.setText(store_list.gettel());
		mobileTxt.setText(store_list.getmobile());
		siteTxt.setText(store_list.getwebsite());
		emailTxt.setText(store_list.getemail());


		// getImageBitmap is given the store's image value and the context. A null result leaves
		// the ImageView with whatever image its layout sets.
		Bitmap im = new MyTools().getImageBitmap(store_list.getimage(), context);
		if (im != null) {
			img.setImageBitmap(im);
		}


		return lin_layout;

	}
	
}
