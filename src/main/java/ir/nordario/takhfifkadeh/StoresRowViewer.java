/*
 * Adapts a list of StoresList entries to the store_row layout, showing each store's name, city,
 * description, category name and picture. Each row is inflated fresh, then filled by looking up
 * the category through Cats and loading the image file through MyTools.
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
import ir.nordario.classes.Sales;
import ir.nordario.classes.StoresList;

import java.util.List;

public class StoresRowViewer extends ArrayAdapter<StoresList>{

	/**
	 * The same list object given to the superclass; getView reads it by position.
	 */
	private final List<StoresList> list;
	private final Context context;
	
	public StoresRowViewer(Context context,List<StoresList> li) {
		super(context, android.R.layout.simple_expandable_list_item_1,li);
		this.context=context;
		this.list=li;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused, so every call inflates a new row.
		View row=inflater.inflate(R.layout.store_row, parent,false);
		StoresList r = list.get(position);
		
		new Sales().List_show_byStore(context,r.getstoreID());
		
		///change item background
			row.setBackgroundResource(R.drawable.customborder_sales);
			// The category name comes from a database lookup by the store's category id on every
			// call.
			CatsList catList = new Cats().List_show(context, r.getcatID());
			TextView nameTV = (TextView)row.findViewById(R.id.storeRowNameTV);
			TextView descTV = (TextView)row.findViewById(R.id.storeRowDescTV);
			TextView catTv = (TextView)row.findViewById(R.id.storeRowCatTV);
			TextView cityTv = (TextView)row.findViewById(R.id.storeRowCityTV);
			nameTV.setText(r.getstoreName());
			cityTv.setText(r.getcity());
			descTV.setText(r.getdesc());
			catTv.setText(catList.getcatName());
			
			//get icon 
			ImageView icon = (ImageView)row.findViewById(R.id.storeRowImgV);
			Bitmap bitmap = new MyTools().getImageBitmap(r.getimage(), context);
			// When no bitmap is returned, the image view keeps the default from the layout.
			if(bitmap!=null){
			icon.setImageBitmap(bitmap);}
		
		
		
		return row;
	}

}
