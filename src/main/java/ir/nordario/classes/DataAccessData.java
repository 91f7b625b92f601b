/*
 * Wraps one SQLiteDatabase obtained from the Database helper and runs statements and queries over
 * it. open must be called before DoCommend or Select, since the database field is null until then;
 * close shuts the database through the helper. Query results are copied into an in-memory
 * MatrixCursor so the database cursor can be closed at once.
 */
package ir.nordario.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

public class DataAccessData {

    private SQLiteDatabase database;
    private Database dbHelper;


    public DataAccessData(Context con) {

        dbHelper = new Database(con);
    }

    public void open() {


        // getWritableDatabase creates the database file on first use, which runs
        // Database.onCreate, or runs onUpgrade when the version number rises.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {

        dbHelper.close();
    }

    /**
     * Failures are printed and swallowed, and nothing is returned to the caller.
     */
    public void DoCommend(String sql) {
        try {

            database.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();


        }
    }

    /**
     * Errors are printed and swallowed; the result tells whether the statement ran.
     */
    public boolean DoCommend(String sql, Object[] args) {
        try {

            database.execSQL(sql, args);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;


        }
        return true;
    }

    /**
     * Returns a copy of the result rows, or null when the query throws.
     */
    public MatrixCursor Select(String sql) {

        MatrixCursor cursor = null;
        try {


            Cursor c = database.rawQuery(sql, null);

            cursor = converter(c);
            // The cursor can be closed here because converter has already read every row.
            c.close();


        } catch (Exception ex) {
            ex.printStackTrace();


        }
        return cursor;
    }

    public MatrixCursor Select(String sql, String[] args) {

        MatrixCursor cursor = null;
        try {


            Cursor c = database.rawQuery(sql, args);

            cursor = converter(c);
            c.close();


        } catch (Exception ex) {
            ex.printStackTrace();


        }
        return cursor;
    }

    /**
     * Reads every column with getString, so an integer 5 comes back as "5" and SQL NULL as null.
     * The source cursor is left after its last row, and the caller closes it.
     */
    public MatrixCursor converter(Cursor c) {
        MatrixCursor mc = new MatrixCursor(c.getColumnNames());

        while (c.moveToNext()) {
            Object[] o = new Object[c.getColumnCount()];
            for (int i = 0; i < o.length; i++) {
                o[i] = c.getString(i);
            }
            mc.addRow(o);
        }
        return mc;

    }


}
