/*
 * Reads and writes rows of the Sales table, turning each cursor row into a SalesList. Insert_Sale
 * removes a sale's row by saleID before inserting the new values. The read methods build lists by
 * store and sale type, by category through the Stores table, or by city through raw SQL on
 * StartActivity.mydatabase. Every list method walks its MatrixCursor with moveToNext and copies
 * the same eight columns by name, and a row that throws is printed and left out rather than ending
 * the read.
 */
package ir.nordario.classes;

import android.content.Context;
import android.database.MatrixCursor;

import ir.nordario.takhfifkadeh.StartActivity;

import java.util.ArrayList;
import java.util.List;

public class Sales {
	/**
	 * Table name shared by every query in this class; both the Data calls and the raw SQL receive
	 * it as given.
	 */
	String TableName = "Sales";

    public static String saleID;
    public static String storeID;
    public static String desc;
    public static String fromPercent;
    public static String toPercent;
    public static String fromDate;
    public static String toDate;
    public static String saleType;

    /**
     * Hands the Sales table name to Data.delete_all with no column filter.
     */
    public void deletAlldata(Context con){
        Data data = new Data();
        data.delete_all(TableName,con);
    }
    
    ////////////insert///////////////////////
	public void Insert_Sale(String saleID,String storeID,String desc,String fromPercent,String toPercent,String fromDate,String toDate,String saleType,Context con) {
		try {
		// Column names and values are paired by position, so ats and val must list the eight
		// fields in the same order; the i++ index fills val exactly up to ats.length.
		String[] ats = { "saleID","storeID","desc","fromPercent","toPercent","fromDate","toDate","saleType"};
		String[] val = new String[ats.length];
		int i = 0;
		val[i++] = saleID;
		val[i++] = storeID;
		val[i++] = desc;
		val[i++] = fromPercent;
		val[i++] = toPercent;
		val[i++] = fromDate;
		val[i++] = toDate;
		val[i++] = saleType;
		
		Data data1 = new Data();
		// Delete_data runs on the saleID column before Insert_data, so the pair acts as a replace
		// keyed on saleID rather than adding a second row.
		data1.Delete_data(TableName, "saleID", saleID, con);
		
		Data data = new Data();
		data.Insert_data(ats, val, TableName, con);
		}
		catch (Exception e){
			// On any failure while building or writing the row, the static Data.insert is released
			// before the trace is printed; nothing is rethrown, so callers are not told the insert
			// failed.
			Data.insert.release(); 

			e.printStackTrace(); 
		}

	}
	///////////////listshow/////////////
	public List<SalesList> List_show(Context con,String storeID,String saleType){
		List<SalesList> list = new ArrayList<SalesList>();
		Data data = new Data();
		
		String[] atts = { "storeID","saleType"};
		String[] val = { storeID,saleType};
		MatrixCursor mc = data.Searcher(TableName, atts,val, con);
		// The loop runs getCount times and each pass advances one row with moveToNext; a fresh
		// cursor sits before its first row, so the first pass reads row 0.
		for (int i = 0; i < mc.getCount(); i++) {
			SalesList ls = new SalesList();
			// A missing column makes getColumnIndex return -1 and getString throw; the catch
			// prints it and the loop goes on, so that row is dropped while later rows are still
			// read.
			try{
				if (mc.moveToNext()) {
                    ls.setsaleID(mc.getString(mc.getColumnIndex("saleID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromPercent(mc.getString(mc.getColumnIndex("fromPercent")));
                    ls.settoPercent(mc.getString(mc.getColumnIndex("toPercent")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    ls.setsaleType(mc.getString(mc.getColumnIndex("saleType")));
					list.add(ls);}
				
			}
			catch (Exception e){
				e.printStackTrace();
			}
		
			
		}

		return list;
		
	}
    ///////////////listshow/////////////
    public List<SalesList> List_show_byStore(Context con,String storeID){
        List<SalesList> list = new ArrayList<SalesList>();
        Data data = new Data();

        String[] atts = { "storeID"};
        String[] val = { storeID};
        MatrixCursor mc = data.Searcher(TableName, atts,val, con);
        for (int i = 0; i < mc.getCount(); i++) {
            SalesList ls = new SalesList();
            try{
                if (mc.moveToNext()) {
                    ls.setsaleID(mc.getString(mc.getColumnIndex("saleID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromPercent(mc.getString(mc.getColumnIndex("fromPercent")));
                    ls.settoPercent(mc.getString(mc.getColumnIndex("toPercent")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    ls.setsaleType(mc.getString(mc.getColumnIndex("saleType")));
                    list.add(ls);}

            }
            catch (Exception e){
                e.printStackTrace();
            }


        }

        return list;

    }

    ///////////////listshow/////////////
	public List<SalesList> List_show(Context con,String saleType){
		List<SalesList> list = new ArrayList<SalesList>();
		Data data = new Data();
		
		
		MatrixCursor mc = data.Searcher(TableName, "saleType",saleType, con);
		for (int i = 0; i < mc.getCount(); i++) {
			SalesList ls = new SalesList();
			try{
				if (mc.moveToNext()) {
                    ls.setsaleID(mc.getString(mc.getColumnIndex("saleID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromPercent(mc.getString(mc.getColumnIndex("fromPercent")));
                    ls.settoPercent(mc.getString(mc.getColumnIndex("toPercent")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    ls.setsaleType(mc.getString(mc.getColumnIndex("saleType")));
					list.add(ls);}
				
			}
			catch (Exception e){
				e.printStackTrace();
			}
		
			
		}

		return list;
		
	}
    ///////////////listshow/////////////
    public List<SalesList> List_show_Cat(Context con,String catID){
        List<SalesList> list = new ArrayList<SalesList>();
        Data data = new Data();

        //////////storelist catID
        MatrixCursor mcStore = data.Searcher("Stores", "catID",catID, con);

        for (int i = 0; i < mcStore.getCount(); i++) {
            try{
                if (mcStore.moveToNext()) {
                    //////check if has sales
                    MatrixCursor mc = data.Searcher(TableName,"storeID", mcStore.getString(mcStore.getColumnIndex("storeID")), con);

                    // A store with no sales adds nothing; moveToFirst is needed because the new
                    // cursor starts before its first row.
                    if (mc.getCount()>0){
                        mc.moveToFirst();
                        SalesList ls = new SalesList();
                        ls.setsaleID(mc.getString(mc.getColumnIndex("saleID")));
                        ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                        ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                        ls.setfromPercent(mc.getString(mc.getColumnIndex("fromPercent")));
                        ls.settoPercent(mc.getString(mc.getColumnIndex("toPercent")));
                        ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                        ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                        ls.setsaleType(mc.getString(mc.getColumnIndex("saleType")));
                        list.add(ls);}


                }

            }
            catch (Exception e){
                e.printStackTrace();
            }


        }

        return list;

    }
    /**
     * Builds SQL by hand on StartActivity.mydatabase instead of going through Data; for a specific
     * city the IN subquery limits sales to storeIDs whose Stores row has that city. A null city
     * throws NullPointerException at equals.
     */
    public List<SalesList> List_show_bycity(Context con,String saleType,String city){
        List<SalesList> list = new ArrayList<SalesList>();
        MatrixCursor mc;
        // This literal is what Stores.List_City puts at index 0, and choosing it drops the city
        // condition so every sale of the type is selected.
        if (city.equals("همه")){
            mc = StartActivity.mydatabase.Select("select * from "+TableName+" where [saleType]='"+escapeSql(saleType)+"'");
        }
        else{
            mc = StartActivity.mydatabase.Select("select * from "+TableName+" where " +
                    "[saleType]='"+escapeSql(saleType)+"' and [storeID] in "+
                    "(select [storeID] from Stores where [city] ='"+escapeSql(city)+"')");

        }

        for (int i = 0; i < mc.getCount(); i++) {
            SalesList ls = new SalesList();
            try{
                if (mc.moveToNext()) {
                    ls.setsaleID(mc.getString(mc.getColumnIndex("saleID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromPercent(mc.getString(mc.getColumnIndex("fromPercent")));
                    ls.settoPercent(mc.getString(mc.getColumnIndex("toPercent")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    ls.setsaleType(mc.getString(mc.getColumnIndex("saleType")));
                    list.add(ls);}

            }
            catch (Exception e){
                e.printStackTrace();
            }


        }

        return list;

    }

    // doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // A null value comes back as null, and the concatenation in List_show_bycity then writes
        // the text null between the quotes. Example: O'Reilly becomes O''Reilly.
        return value == null ? null : value.replace("'", "''");
    }



	/////////Search////////////// 
	public MatrixCursor Search_data(String saleID, Context con) { 
		MatrixCursor cursor = null;

		try {
			Data data = new Data();
			cursor = data.Searcher(TableName, "saleID", saleID,con);

		} catch (Exception er) {	
		}
		return cursor;
	}
}
