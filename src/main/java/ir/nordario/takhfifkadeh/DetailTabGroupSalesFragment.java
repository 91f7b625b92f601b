/*
 * Fragment that lists the sales of one store for one sale type. Both come from the static fields
 * Sales.storeID and Sales.saleType, which must be set before the view is created. The rows are
 * read through Sales.List_show and appended through a DetailSalesRowViewer into the fragment's own
 * list.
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

import ir.nordario.classes.Sales;
import ir.nordario.classes.SalesList;

import java.util.ArrayList;
import java.util.List;

public class DetailTabGroupSalesFragment extends Fragment {

	LinearLayout lin_layout;
	private Context context;
	ListView lv;
	ArrayAdapter<SalesList> arr_adap = null;
	SalesList news_list;
	/**
	 * This is the adapter's backing list. It lives as long as the fragment instance, so it keeps
	 * its rows when onCreateView runs again.
	 */
	List<SalesList> li = new ArrayList<SalesList>(); 
	List<SalesList> li2;
	boolean flag=false;
	String lastSaleID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		lin_layout = (LinearLayout) inflater.inflate(R.layout.fragment_detail_group_sale,container, false);

		context = lin_layout.getContext();

		lv=(ListView) lin_layout.findViewById(R.id.DetailGroupSaleTabLV);
		// The adapter wraps li, so each arr_adap.add below also appends to li.
		arr_adap =new DetailSalesRowViewer(context, li);
		
		String saleType = Sales.saleType;

		List<SalesList> saleList = new Sales().List_show(context,Sales.storeID,saleType);
		
		Log.w("storeID frag", Sales.storeID);

		// When the view is rebuilt on the same fragment, li is already filled, and skipping the
		// loop keeps rows from being added twice.
		if (li.size() == 0) {
			for (int i = 0; i < saleList.size(); i++) {
				arr_adap.add(saleList.get(i));
			}
		}

		// Set The Adapter
		lv.setAdapter(arr_adap);
		
		
		return lin_layout;

	}
}
