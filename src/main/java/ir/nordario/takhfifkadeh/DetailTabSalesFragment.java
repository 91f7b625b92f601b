/*
 * Fragment that fills two lists for the store in Sales.storeID. The first list holds sale rows of
 * type "0" followed by rows of type "2". The second list holds the store's new collections. Each
 * list has its own adapter and backing list (li and linc), and both are fields of the fragment, so
 * their contents survive a rebuild of the view.
 */
package ir.nordario.takhfifkadeh;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.nordario.classes.NewCollections;
import ir.nordario.classes.NewCollectionsList;
import ir.nordario.classes.Sales;
import ir.nordario.classes.SalesList;

import java.util.ArrayList;
import java.util.List;

public class DetailTabSalesFragment extends Fragment {

	LinearLayout lin_layout;
	private Context context;
	ListView lv;
	ArrayAdapter<SalesList> arr_adap = null;
	SalesList news_list;
	List<SalesList> li = new ArrayList<SalesList>(); 
	List<SalesList> li2;
	boolean flag=false;
	String lastSaleID;
	ListView lvnc;
	ArrayAdapter<NewCollectionsList> arr_adapnc = null;
	NewCollectionsList news_listnc;
	List<NewCollectionsList> linc = new ArrayList<NewCollectionsList>(); 
	List<NewCollectionsList> li2nc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		lin_layout = (LinearLayout) inflater.inflate(R.layout.fragment_detail_sales,container, false);

		context = lin_layout.getContext();

		lv=(ListView) lin_layout.findViewById(R.id.DetailTabSalesLV);
		// arr_adap appends into li, so li.size() tracks how many sale rows have been loaded.
		arr_adap =new DetailSalesRowViewer(context, li);

		// Type "0" rows are fetched first, and the size check below relies on this order.
		List<SalesList> saleList = new Sales().List_show(context,Sales.storeID,"0");

		Log.w("storeID frag", Sales.storeID);

		if (li.size() == 0) {
			for (int i = 0; i < saleList.size(); i++) {
				arr_adap.add(saleList.get(i));
			}
		}

		
		// For example, with 3 type "0" rows on the first build, li reaches 3, which matches
		// saleList.size(), so the type "2" rows are appended after them.
		List<SalesList> saleList2 = new Sales().List_show(context,Sales.storeID,"2");
		
		// only the type "0" rows are in so far, unless the view is being rebuilt
		if (li.size() == saleList.size()) {
			for (int i = 0; i < saleList2.size(); i++) {
				arr_adap.add(saleList2.get(i));
			}
		}
		// Set The Adapter
		lv.setAdapter(arr_adap);
		
		lvnc=(ListView) lin_layout.findViewById(R.id.DetailTabNCLV);
		// linc backs the second adapter and is filled separately from li.
		arr_adapnc =new DetailNCRowViewer(context, linc);

		List<NewCollectionsList> ncList = new NewCollections().List_show(context, Sales.storeID);

		// Collections are copied in only when linc is still empty, which avoids duplicate rows
		// when the view is rebuilt.
		if (linc.size() == 0) {
			for (int i = 0; i < ncList.size(); i++) {
				arr_adapnc.add(ncList.get(i));
			}
		}

		// Set The Adapter
		lvnc.setAdapter(arr_adapnc);
		

		return lin_layout;

	}
}
