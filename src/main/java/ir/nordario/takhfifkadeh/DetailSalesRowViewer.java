/*
 * Adapter that turns each SalesList item into a row with its description, start and end dates, and
 * a percent range. Every position gets a newly inflated detail_sale_row view.
 */
package ir.nordario.takhfifkadeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.nordario.classes.SalesList;

import java.util.List;

// ListView Row Details
public class DetailSalesRowViewer extends ArrayAdapter<SalesList> {
	private final Context context;
	/**
	 * This shares the backing list held by ArrayAdapter, so rows added through add() are visible
	 * to getView.
	 */
	private final List<SalesList> list;
	
	public DetailSalesRowViewer(Context context, List<SalesList> li) {
		// The built-in layout handed to super never shapes the rows, because getView inflates
		// detail_sale_row itself.
		super(context, android.R.layout.simple_expandable_list_item_1, li);
		this.context = context;
		list = li;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated for every position and convertView is never reused.
		View row = inflater.inflate(R.layout.detail_sale_row, parent, false);
		
		SalesList r = list.get(position);
		
		TextView descTV = (TextView) row.findViewById(R.id.DetailsaleRowDescTV);
		TextView fromDateTV = (TextView) row.findViewById(R.id.DetailsaleRowFDateTV);
		TextView toDateTV = (TextView) row.findViewById(R.id.DetailsaleRowTDateTV);
		TextView frompercentTV = (TextView) row.findViewById(R.id.DetailsaleRowFPercentTV);
		TextView topercentTV = (TextView) row.findViewById(R.id.DetailsaleRowTPercentTV);
		
	
		descTV.setText(r.getdesc());
		
		fromDateTV.setText(r.getfromDate());
		toDateTV.setText(r.gettoDate());
		// The percents are concatenated as text, so a fromPercent of 10 and a toPercent of 30 show
		// as "10%" and "30%".
		frompercentTV.setText(r.getfromPercent() + "%");
		topercentTV.setText(r.gettoPercent() + "%");
		
		return row;
	}
}
