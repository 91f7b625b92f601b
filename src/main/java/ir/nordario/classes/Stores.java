/*
 * Reads and writes rows of the Stores table, copying each cursor row's twelve columns into a
 * StoresList. Insert_Store deletes the row with the same storeID before inserting. The read
 * methods fetch one store, a category, every store or a storeName search through Data, while
 * List_City queries StartActivity.mydatabase directly. Each read walks its cursor with moveToNext
 * and prints, rather than rethrows, a failure on any row.
 */
package ir.nordario.classes;

import android.content.Context;
import android.database.MatrixCursor;

import ir.nordario.takhfifkadeh.StartActivity;

import java.util.ArrayList;
import java.util.List;

public class Stores {
	/**
	 * Table name used by every query here; Sales.List_show_Cat and Sales.List_show_bycity also
	 * name this table as Stores.
	 */
	String TableName = "Stores";

    public static String storeID;
    public static String storeName;
    public static String catID;
    public static String image;
    public static String city;
    public static String address;
    public static String tel;
    public static String desc;
    public static String website;
    public static String email;
    public static String mobile;
    public static String manager;

    /**
     * Passes the table name to Data.delete_all without any column filter.
     */
    public void deletAlldata(Context con){
        Data data = new Data();
        data.delete_all(TableName,con);
    }
    
    ////////////insert///////////////////////
	public void Insert_Store(String storeID, String storeName, String catID, String image, String city, String address, String tel, String desc,String website,String email,String mobile,String manager,Context con) {
		try {
		// The twelve names and values are matched by position, so a new column must be added to
		// both arrays at the same place.
		String[] ats = { "storeID","storeName","catID","image","city","address","tel","desc","website","email","mobile","manager"};
		String[] val = new String[ats.length];
		int i = 0;
		val[i++] = storeID;
		val[i++] = storeName;
		val[i++] = catID;
		val[i++] = image;
		val[i++] = city;
		val[i++] = address;
		val[i++] = tel;
		val[i++] = desc;
		val[i++] = website;
		val[i++] = email;
		val[i++] = mobile;
		val[i++] = manager;
		
		Data data1 = new Data();
		// Deleting by storeID before Insert_data makes the pair act as a replace for that store.
		data1.Delete_data(TableName, "storeID", storeID, con);
		
		Data data = new Data();
		data.Insert_data(ats, val, TableName, con);
		}
		catch (Exception e){
			// Failures release the static Data.insert and print the trace; the caller gets no
			// signal that the store was not written.
			Data.insert.release(); 

			e.printStackTrace(); 
		}

	}


    /**
     * Fills a single StoresList from every row for this storeID, so when several rows share the ID
     * the last row's values win; with no rows no setter is called and the object comes back
     * unfilled rather than null.
     */
    public StoresList List_show(Context con,String storeID){

            StoresList ls = new StoresList();

            Data data = new Data();


            MatrixCursor mc = data.Searcher(TableName, "storeID", storeID, con);

            for (int i = 0; i < mc.getCount(); i++) {

                try {

                    if (mc.moveToNext()) {
                        ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                        ls.setstoreName(mc.getString(mc.getColumnIndex("storeName")));
                        ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
                        ls.setimage(mc.getString(mc.getColumnIndex("image")));
                        ls.setcity(mc.getString(mc.getColumnIndex("city")));
                        ls.setaddress(mc.getString(mc.getColumnIndex("address")));
                        ls.settel(mc.getString(mc.getColumnIndex("tel")));
                        ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                        ls.setwebsite(mc.getString(mc.getColumnIndex("website")));
                        ls.setemail(mc.getString(mc.getColumnIndex("email")));
                        ls.setmobile(mc.getString(mc.getColumnIndex("mobile")));
                        ls.setmanager(mc.getString(mc.getColumnIndex("manager")));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            return ls;


    }


    ///////////////listshow/////////////
    public List<StoresList> List_show_Cat(Context con,String catID){
        List<StoresList> list = new ArrayList<StoresList>();
        Data data = new Data();


        MatrixCursor mc = data.Searcher(TableName, "catID", catID, con);

        for (int i = 0; i < mc.getCount(); i++) {
            StoresList ls = new StoresList();
            try {

                if (mc.moveToNext()) {
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setstoreName(mc.getString(mc.getColumnIndex("storeName")));
                    ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
                    ls.setimage(mc.getString(mc.getColumnIndex("image")));
                    ls.setcity(mc.getString(mc.getColumnIndex("city")));
                    ls.setaddress(mc.getString(mc.getColumnIndex("address")));
                    ls.settel(mc.getString(mc.getColumnIndex("tel")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setwebsite(mc.getString(mc.getColumnIndex("website")));
                    ls.setemail(mc.getString(mc.getColumnIndex("email")));
                    ls.setmobile(mc.getString(mc.getColumnIndex("mobile")));
                    ls.setmanager(mc.getString(mc.getColumnIndex("manager")));

                    list.add(ls);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


            return list;


    }

    ///////////////listshow/////////////
	public List<StoresList> List_show(Context con){
		List<StoresList> list = new ArrayList<StoresList>();
		Data data = new Data();

		
		MatrixCursor mc = data.Searcher(TableName, con);

		for (int i = 0; i < mc.getCount(); i++) {
			StoresList ls = new StoresList();
			try{
				
			if (mc.moveToNext()) {
                ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
				ls.setstoreName(mc.getString(mc.getColumnIndex("storeName")));
				ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
				ls.setimage(mc.getString(mc.getColumnIndex("image")));
				ls.setcity(mc.getString(mc.getColumnIndex("city")));
				ls.setaddress(mc.getString(mc.getColumnIndex("address")));
				ls.settel(mc.getString(mc.getColumnIndex("tel")));
				ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                ls.setwebsite(mc.getString(mc.getColumnIndex("website")));
                ls.setemail(mc.getString(mc.getColumnIndex("email")));
                ls.setmobile(mc.getString(mc.getColumnIndex("mobile")));
                ls.setmanager(mc.getString(mc.getColumnIndex("manager")));

				list.add(ls);
				
			}
			
			} catch (Exception e){
				e.printStackTrace();
			}
		
			
		}


		
		return list;
		
	}


    ///////////////listshow/////////////
    public List<StoresList> List_show_search_like(Context con,String query){
        List<StoresList> list = new ArrayList<StoresList>();
        Data data = new Data();


        MatrixCursor mc = data.Searcher_Like(TableName, "storeName", query, con);

        for (int i = 0; i < mc.getCount(); i++) {
            StoresList ls = new StoresList();
            try{

                if (mc.moveToNext()) {
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setstoreName(mc.getString(mc.getColumnIndex("storeName")));
                    ls.setcatID(mc.getString(mc.getColumnIndex("catID")));
                    ls.setimage(mc.getString(mc.getColumnIndex("image")));
                    ls.setcity(mc.getString(mc.getColumnIndex("city")));
                    ls.setaddress(mc.getString(mc.getColumnIndex("address")));
                    ls.settel(mc.getString(mc.getColumnIndex("tel")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setwebsite(mc.getString(mc.getColumnIndex("website")));
                    ls.setemail(mc.getString(mc.getColumnIndex("email")));
                    ls.setmobile(mc.getString(mc.getColumnIndex("mobile")));
                    ls.setmanager(mc.getString(mc.getColumnIndex("manager")));

                    list.add(ls);

                }

            } catch (Exception e){
                e.printStackTrace();
            }


        }



        return list;

    }
	/////////Search////////////// 
	public MatrixCursor Search_data(String storeID, Context con) { 
		MatrixCursor cursor = null;

		try {
			Data data = new Data();
			cursor = data.Searcher(TableName, "storeID", storeID,con);

		} catch (Exception er) {	
		}
		return cursor;
	}

    /**
     * Returns distinct cities with slot 0 reserved for the literal that Sales.List_show_bycity
     * reads as no city filter. For three distinct cities the array has length 4: the literal
     * first, then the cities at indexes 1 to 3 in cursor order.
     */
    public String[] List_City(Context con) {
        String sql = "select distinct [city] from "+TableName;
        MatrixCursor mc = StartActivity.mydatabase.Select(sql);
        String[] cities = new String[mc.getCount()+1];

        for (int i = 0; i < mc.getCount(); i++) {
            try{

                if (mc.moveToNext()) {

                    // Rows go to i+1 to keep index 0 free; a row that throws or a moveToNext that
                    // returns false leaves its slot null.
                    cities[i+1]=mc.getString(mc.getColumnIndex("city"));

                }

            } catch (Exception e){
                e.printStackTrace();
            }


        }
        // Set after the loop, which never writes index 0, so the order of these two steps does not
        // change the result.
        cities[0]="همه";
        return cities;

    }


}
