/*
 * Fragment that lists a store's new collections. The store is taken from the static Sales.storeID.
 * Rows are read through NewCollections.List_show and appended through a DetailNCRowViewer into the
 * fragment's list li.
 */
package ir.nordario.takhfifkadeh;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.nordario.classes.NewCollections;
import ir.nordario.classes.NewCollectionsList;
import ir.nordario.classes.Sales;

import java.util.ArrayList;
import java.util.List;

public class DetailTabNCFragment extends Fragment {

	LinearLayout lin_layout;
	private Context context;
	ListView lv;
	ArrayAdapter<NewCollectionsList> arr_adap = null;
	NewCollectionsList news_list;
	/**
	 * This list backs the adapter and outlives a single onCreateView call, because it belongs to
	 * the fragment instance.
	 */
	List<NewCollectionsList> li = new ArrayList<NewCollectionsList>(); 
	List<NewCollectionsList> li2;
	boolean flag=false;
	String lastSaleID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		lin_layout = (LinearLayout) inflater.inflate(R.layout.fragment_detail_group_sale,container, false);

		context = lin_layout.getContext();

		lv=(ListView) lin_layout.findViewById(R.id.DetailTabNCLV);
		arr_adap =new DetailNCRowViewer(context, li);

		// All rows for the selected store are fetched each time the view is created, even when li
		// already holds them.
		List<NewCollectionsList> ncList = new NewCollections().List_show(context, Sales.storeID);

		// An empty li means this is the first build, so rows are copied in only once per fragment
		// instance.
		if (li.size() == 0) {
			for (int i = 0; i < ncList.size(); i++) {
				arr_adap.add(ncList.get(i));
			}
		}

		// Set The Adapter
		lv.setAdapter(arr_adap);


		return lin_layout;

	}
}
