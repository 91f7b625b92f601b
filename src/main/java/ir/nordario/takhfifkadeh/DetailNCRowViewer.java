/*
 * Adapter that turns each NewCollectionsList item into a row showing its description and
 * from-date. It builds a fresh detail_nc_row view for every position.
 */
package ir.nordario.takhfifkadeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.nordario.classes.NewCollectionsList;

import java.util.List;

// ListView Row Details
public class DetailNCRowViewer extends ArrayAdapter<NewCollectionsList> {
	private final Context context;
	/**
	 * This is the same list the adapter was built on, so items added through the adapter's add()
	 * can be read here by position.
	 */
	private final List<NewCollectionsList> list;
	
	public DetailNCRowViewer(Context context, List<NewCollectionsList> li) {
		// getView is overridden, so this built-in layout never shapes the list rows.
		super(context, android.R.layout.simple_expandable_list_item_1, li);
		this.context = context;
		list = li;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so a new row is inflated on every call. Passing parent with
		// false gives the row its layout params without attaching it.
		View row = inflater.inflate(R.layout.detail_nc_row, parent, false);
		
		NewCollectionsList r = list.get(position);
		
		TextView descTV = (TextView) row.findViewById(R.id.DetailNCRowDescTV);
		TextView fromDateTV = (TextView) row.findViewById(R.id.DetailNCRowFDateTV);
	
		descTV.setText(r.getdesc());

		fromDateTV.setText(r.getfromDate());
		return row;
	}
}
