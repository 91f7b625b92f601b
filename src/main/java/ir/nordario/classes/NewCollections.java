/*
 * Keeps new-collection rows (ncID, storeID, desc, and from and to dates) in the NewCollections
 * table and reads them back as NewCollectionsList objects. Writes replace any row with the same
 * ncID. Reads filter by storeID, by the owning store's category through the Stores table, by the
 * store's city, or not at all. Each read copies cursor rows into new objects in cursor order.
 */
package ir.nordario.classes;

import android.content.Context;
import android.database.MatrixCursor;

import ir.nordario.takhfifkadeh.StartActivity;

import java.util.ArrayList;
import java.util.List;

public class NewCollections {
    /**
     * Table used by every Data call here; it must match the NewCollections table that
     * Database.onCreate creates.
     */
    String TableName = "NewCollections";
    public static String ncID;
    public static String storeID;
    public static String desc;
    public static String fromDate;
    public static String toDate;

    public void deletAlldata(Context con) {
        Data d = new Data();
        d.delete_all(TableName, con);
    }

    /**
     * Replaces by key: rows with this ncID are deleted before the insert, so repeated syncs of one
     * collection leave a single row with the latest values.
     */
    public void Insert_NC(String ncID, String storeID, String desc, String fromDate, String toDate, Context con) {
        try {
            Data d = new Data();
            String[] ats = new String[]{"ncID", "storeID", "desc", "fromDate", "toDate"};
            String[] val = new String[ats.length];
            int pos = 0;
            val[pos++] = ncID;
            val[pos++] = storeID;
            val[pos++] = desc;
            val[pos++] = fromDate;
            val[pos++] = toDate;
            // Without this delete, each repeated insert of the same ncID would add another row.
            d.Delete_data(TableName, "ncID", ncID, con);
            d.Insert_data(ats, val, TableName, con);
        } catch (Exception ex) {
            Data.insert.release();
            ex.printStackTrace();
        }
    }

    /**
     * Returns all collections of one store. The loop runs getCount times and advances one row per
     * pass. A row whose read throws is printed and left out, because list.add runs only after
     * every setter has succeeded.
     */
    public List<NewCollectionsList> List_show(Context con, String storeID) {

        List<NewCollectionsList> list = new ArrayList<NewCollectionsList>();
        MatrixCursor mc = new Data().Searcher(TableName, "storeID", storeID, con);
        for (int j = 0; j < mc.getCount(); j++) {
            NewCollectionsList ls = new NewCollectionsList();
            try {
                if (mc.moveToNext()) {
                    ls.setncID(mc.getString(mc.getColumnIndex("ncID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    list.add(ls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * For each store in the category, adds only that store's first collection and skips stores
     * that have none. Example: store A with three collections and store B with none give a
     * one-item list holding A's first row.
     */
    public List<NewCollectionsList> List_show_Cat(Context con, String catID) {

        List<NewCollectionsList> list = new ArrayList<NewCollectionsList>();

        // Stores.catID is declared integer, so SQLite applies numeric affinity to the bound text,
        // and "5" matches a stored 5.
        MatrixCursor mc1 = new Data().Searcher("Stores", "catID", catID, con);

        for (int j = 0; j < mc1.getCount(); j++) {
            try {
                if (mc1.moveToNext()) {
                    // Runs one query per store, using the storeID read from the outer cursor as
                    // the filter.
                    MatrixCursor mc = new Data().Searcher(TableName, "storeID", mc1.getString(mc1.getColumnIndex("storeID")), con);
                    if (mc.getCount() > 0) {
                        // Only the first matching row is read; any further collections of this
                        // store are ignored.
                        mc.moveToFirst();
                        NewCollectionsList ls = new NewCollectionsList();
                        ls.setncID(mc.getString(mc.getColumnIndex("ncID")));
                        ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                        ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                        ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                        ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                        list.add(ls);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * Every row of NewCollections, in cursor order.
     */
    public List<NewCollectionsList> List_show(Context con) {

        List<NewCollectionsList> list = new ArrayList<NewCollectionsList>();
        MatrixCursor mc = new Data().Searcher(TableName, con);
        for (int j = 0; j < mc.getCount(); j++) {
            NewCollectionsList ls = new NewCollectionsList();
            try {
                if (mc.moveToNext()) {
                    ls.setncID(mc.getString(mc.getColumnIndex("ncID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    list.add(ls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * When city equals the fixed string tested below, every row is returned. Any other value keeps
     * only the collections whose store lists that city. Both queries go straight to
     * StartActivity.mydatabase instead of through Data.
     */
    public List<NewCollectionsList> List_show_byCity(Context con,String city) {

        List<NewCollectionsList> list = new ArrayList<NewCollectionsList>();
        MatrixCursor mc;
        if(city.equals("همه")){
            mc = StartActivity.mydatabase.Select("select * from NewCollections");
        }else {
            // Square brackets quote the column names. IN only tests membership, so a collection
            // appears once even when several stores in the city share its storeID.
            mc = StartActivity.mydatabase.Select("select * from NewCollections where [storeID] in (select [storeID] from Stores where [city] = ?)", new String[]{city});
        }
        for (int j = 0; j < mc.getCount(); j++) {
            NewCollectionsList ls = new NewCollectionsList();
            try {
                if (mc.moveToNext()) {
                    ls.setncID(mc.getString(mc.getColumnIndex("ncID")));
                    ls.setstoreID(mc.getString(mc.getColumnIndex("storeID")));
                    ls.setdesc(mc.getString(mc.getColumnIndex("desc")));
                    ls.setfromDate(mc.getString(mc.getColumnIndex("fromDate")));
                    ls.settoDate(mc.getString(mc.getColumnIndex("toDate")));
                    list.add(ls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns the rows for one ncID as a raw cursor, or null on failure.
     */
    public MatrixCursor Search_data(String ncID, Context con) {
        Data d = new Data();

        MatrixCursor cursor = null;

        try {

            cursor = d.Searcher(TableName, "ncID", ncID, con);

        } catch (Exception e) {

        }
        return cursor;
    }
}
