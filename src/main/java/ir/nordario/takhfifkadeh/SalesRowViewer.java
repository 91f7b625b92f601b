/*
 * An ArrayAdapter over SalesList items that draws each row from the sale_row layout. For each
 * position, getView reads the sale and looks up its store with Stores.List_show by the sale's
 * storeID. It then looks up that store's category with Cats.List_show by the store's catID.
 * Finally it fills six text views, and sets the store image when that image can be decoded.
 */
package ir.nordario.takhfifkadeh;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.nordario.classes.Cats;
import ir.nordario.classes.CatsList;
import ir.nordario.classes.MyTools;
import ir.nordario.classes.SalesList;
import ir.nordario.classes.Stores;
import ir.nordario.classes.StoresList;

import java.util.List;

/**
 * Builds rows for the sales tabs. Each row looks up its store by storeID and then the store's
 * category by catID.
 */
public class SalesRowViewer extends ArrayAdapter<SalesList> {

	private final Context context;
	private final List<SalesList> list;

	public SalesRowViewer(Context context, List<SalesList> li) {
		super(context, android.R.layout.simple_expandable_list_item_1, li);
		this.context = context;
		// The list is kept in a field because getView reads its items by position.
		this.list = li;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so each call repeats
		// both database lookups and decodes the image again.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.sale_row, parent, false);

		SalesList sale = list.get(position);
		StoresList st = new Stores().List_show(context, sale.getstoreID());
		CatsList ct = new Cats().List_show(context, st.getcatID());

		TextView name = (TextView) rowView.findViewById(R.id.saleRowNameTV);
		TextView cat = (TextView) rowView.findViewById(R.id.saleRowCatTV);
		TextView city = (TextView) rowView.findViewById(R.id.saleRowCityTV);
		TextView desc = (TextView) rowView.findViewById(R.id.SaleRowDescTV);
		TextView date = (TextView) rowView.findViewById(R.id.saleRowDateTV);
		TextView percent = (TextView) rowView.findViewById(R.id.saleRowPercentTV);

		name.setText(st.getstoreName());
		cat.setText(ct.getcatName());
		city.setText(st.getcity());
		desc.setText(sale.getdesc());
		// Example: a sale running from A to B shows "A - B", and percents 10 and 25 show "10% -
		// 25%".
		date.setText(sale.getfromDate() + " - " + sale.gettoDate());
		percent.setText(sale.getfromPercent() + "% - " + sale.gettoPercent() + "%");

		Bitmap bitmap = new MyTools().getImageBitmap(st.getimage(), context);
		// getImageBitmap returns null for a missing or unreadable file, in which case the image
		// view keeps whatever the layout gave it.
		if (bitmap != null) {
			((ImageView) rowView.findViewById(R.id.SaleRowImgV)).setImageBitmap(bitmap);
		}

		return rowView;
	}
}
