/*
 * Keeps category rows (catID, catName, img) in the Category table through Data and reads them back
 * as CatsList objects. Writes replace any existing row with the same catID. Reads copy each row of
 * the MatrixCursor that Data returns into a new value object, except the single-ID lookup, which
 * fills one object.
 */
package ir.nordario.classes;

import android.content.Context;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.List;

public class Cats {
/**
 * Table name passed to every Data call here; it must match the Category table that
 * Database.onCreate creates.
 */
String TableName = "Category";
public static String catID;
public static String catName;
public static String img;

public void deletAlldata(Context con){
	Data d = new Data();
	d.delete_all(TableName, con);
}
/**
 * Replaces by key: any row with this catID is deleted before the insert, so calling it twice with
 * one catID leaves a single row holding the latest values. Values are placed in the same order as
 * the column names in ats.
 */
public void Insert_Cat(	String catID, String catName,  String img, Context con ){
	try{
		Data d = new Data();
		String[] ats = new String[] { "catID", "catName", "img"};
		String[] val = new String[ats.length];
		int pos = 0;
		val[pos++] =catID ;
		val[pos++] =catName ;
		val[pos++] =img ;
		d.Delete_data(TableName, "catID", catID, con);
		d.Insert_data(ats, val, TableName, con);
		}catch( Exception ex ){
		Data.insert.release();
		ex.printStackTrace();
	}
}
/**
 * Reads every row whose catID matches into one CatsList. Each row overwrites the fields, so with
 * several matches the last row's values remain, and with no match every field stays null.
 */
public CatsList List_show(Context con,String catID) {

	CatsList ls = new CatsList();
	MatrixCursor mc = new Data().Searcher(TableName, "catID" ,catID,  con );
	// Runs getCount times and advances one row per pass with moveToNext, so each row is visited
	// once; an exception while reading a row is printed and the loop goes on.
	for (int j = 0; j < mc.getCount(); j++) {
		try {
			if (mc.moveToNext()) {
				ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
				ls.setcatName(mc.getString(mc.getColumnIndex("catName")));
				ls.setimg(mc.getString(mc.getColumnIndex("img")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return ls;
}
public List<CatsList> List_show(Context con) {

	List<CatsList> list = new ArrayList<CatsList>();
	MatrixCursor mc = new Data().Searcher(TableName, con);
	for (int j = 0; j < mc.getCount(); j++) {

		CatsList ls = new CatsList();
		try {
			if (mc.moveToNext()) {
				ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
				ls.setcatName(mc.getString(mc.getColumnIndex("catName")));
				ls.setimg(mc.getString(mc.getColumnIndex("img")));
				list.add(ls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	return list;
}
/**
 * Searcher_Like wraps query in percent signs, so any catName that contains it matches; for example
 * "ab" matches "cab".
 */
public List<CatsList> List_show_search_like(Context con, String query) {

	List<CatsList> list = new ArrayList<CatsList>();
	MatrixCursor mc = new Data().Searcher_Like(TableName,"catName",query, con);
	for (int j = 0; j < mc.getCount(); j++) {

		CatsList ls = new CatsList();
		try {
			if (mc.moveToNext()) {
				ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
				ls.setcatName(mc.getString(mc.getColumnIndex("catName")));
				ls.setimg(mc.getString(mc.getColumnIndex("img")));
				list.add(ls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	return list;
}
/**
 * Returns the rows for catID as a raw cursor, or null when the lookup fails.
 */
public MatrixCursor Search_data(String catID, Context con)
{
	Data d = new Data();

    MatrixCursor cursor = null;

    try {

       cursor = d.Searcher(TableName, "catID", catID, con);

    } catch (Exception e) {

    }
    return cursor;
}

}
