package ir.nordario.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the "takhfifkadeh" database at version 1.
 */
public class Database extends SQLiteOpenHelper {

    static String database = "takhfifkadeh";
    static int version = 1;


    public Database(Context context) {
        super(context, database, null, version);

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Runs when the database file is created or upgraded. These table and column names must match
     * the strings used by Cats, NewCollections and the raw queries. Every column is text except
     * Stores.catID, which is integer.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String table = "Create table Stores ( storeID text , storeName text , catID integer , image text,city text, address text ,tel text, desc text,website text, email text, mobile text ,manager text);";
        db.execSQL(table);
        table = "Create table Sales ( saleID text,storeID text ,desc text,fromPercent text,toPercent text,fromDate text,toDate text,saleType text);";
        db.execSQL(table);
        table = "Create table Category ( catID text,catName text ,img text);";
        db.execSQL(table);
        table = "Create table NewCollections ( ncID text,storeID text ,desc text,fromDate text,toDate text);";
        db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("Constants", "Upgrading database, which will destroy all old data");
        for (String table : new String[]{"Stores", "Sales", "Category", "NewCollections"})
            db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

}
