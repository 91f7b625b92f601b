/*
 * Adapter that draws each NewCollectionsList item as a row from the nc_row layout. For every row
 * it looks up the item's store by store id, then the store's category by the store's category id.
 * It fills the name, city, description, category, date and image views from those three objects.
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
import ir.nordario.classes.NewCollectionsList;
import ir.nordario.classes.Stores;
import ir.nordario.classes.StoresList;

import java.util.List;

public class NcRowViewer extends ArrayAdapter<NewCollectionsList> {

	private final Context context;
	private final List<NewCollectionsList> list;

	/**
	 * Keeps its own reference to the same list given to super, so getView can read items by
	 * position.
	 */
	public NcRowViewer(Context context, List<NewCollectionsList> li) {
		super(context, android.R.layout.simple_expandable_list_item_1, li);
		this.context = context;
		this.list = li;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewCollectionsList collection;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// reused.
		View rowView = inflater.inflate(R.layout.nc_row, parent, false);

		collection = list.get(position);
		// Two lookups per row: store by the collection's storeID, then category by that store's
		// catID.
		StoresList st=new Stores().List_show(context, collection.getstoreID());
		CatsList ct=new Cats().List_show(context, st.getcatID());

		TextView name= (TextView)rowView.findViewById(R.id.ncRowNameTV);
		TextView desc= (TextView)rowView.findViewById(R.id.ncRowDescTV);
		TextView cat= (TextView)rowView.findViewById(R.id.ncRowCatTV);
		TextView date= (TextView)rowView.findViewById(R.id.ncRowDateTV);
		TextView city= (TextView)rowView.findViewById(R.id.ncRowCityTV);

		
		name.setText(st.getstoreName());
		city.setText(st.getcity());
		desc.setText(collection.getdesc());
		cat.setText(ct.getcatName());
		date.setText(collection.getfromDate());
		ImageView iView =(ImageView)rowView.findViewById(R.id.ncRowImgV);
		Bitmap bitmap=new MyTools().getImageBitmap(st.getimage(),context);


		// When no bitmap is returned, the image view keeps whatever the layout gives it.
		if(bitmap!=null)
		{
			iView.setImageBitmap(bitmap);

		}
		

		return rowView;
	}
}
