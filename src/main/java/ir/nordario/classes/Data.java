/*
 * Turns table and column names into SQL text and runs it through the shared database object held
 * on StartActivity, binding each value as a ? parameter. Deletes and inserts report success as a
 * boolean, reads return MatrixCursor results, and Max_id returns a number. Each method catches its
 * own exceptions, so callers see false, 0 or null instead of an exception. Two helpers also
 * re-encode images as JPEG into an open file stream.
 */
package ir.nordario.classes;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import ir.nordario.takhfifkadeh.StartActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Semaphore;

public class Data {

    /**
     * Single-permit semaphore shared by every caller; Cats.Insert_Cat and NewCollections.Insert_NC
     * release it when their insert path throws.
     */
    public static Semaphore insert = new Semaphore(1);


    /**
     * Empties TableName. A failure is swallowed and nothing is returned, so the caller cannot tell
     * whether any rows were removed.
     */
    public void delete_all(String TableName, Context con) {

        try {
            // The table name is concatenated because a ? placeholder can only stand for a value,
            // not for an identifier.
            String sql = "Delete from " + TableName;
            StartActivity.mydatabase.DoCommend(sql);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds "delete from T where a = ? and b = ?", pairing FieldName and val by index. val must
     * be at least as long as FieldName. A statement that DoCommend could not run returns false.
     */
    public Boolean Delete_data(String Tablename, String[] FieldName, String[] val, Context con) {

        try {
            String sql = "delete from " + Tablename + " where ";
            String[] args = new String[FieldName.length];

            for (int i = 0; i < FieldName.length; i++) {
                sql += FieldName[i] + " = ?";
                // String.valueOf turns a null entry into the text "null", so a null value matches
                // only rows that hold that literal string.
                args[i] = String.valueOf(val[i]);
                if (i + 1 < FieldName.length)
                    sql += " and ";

            }
            if (!StartActivity.mydatabase.DoCommend(sql, args))
                return false;
        } catch (Exception ex) {
            return false;

        }
        return true;
    }

    /**
     * Decodes the stream, writes it to fos as JPEG at quality 40, then closes fos. Every failure
     * is caught and ignored, including an image that cannot be decoded; fos is closed all the same.
     */
    public void Write_pic(FileOutputStream fos, InputStream is) {
        try {
            Bitmap pic = BitmapFactory.decodeStream(is);
            pic.compress(Bitmap.CompressFormat.JPEG,
                    40, fos);

            fos.flush();
            fos.close();
        } catch (Exception ex) {
            try { fos.close(); } catch (Exception e) { }
        }

    }

    /**
     * Builds one ? per column from ats. For example, ats {"catID", "catName", "img"} with name
     * Category gives "insert into Category ( catID , catName , img ) values ( ? , ? , ? );". ats
     * must be non-empty and val at least as long; otherwise the array read throws and the result
     * is false. Otherwise returns whatever DoCommend reports.
     */
    public boolean Insert_data(String[] ats, String[] val, String name, Context con) {
        boolean flag=true;
        try {


            String sql = "insert into " + name + " ( ";
            sql += ats[0];
            for (int i = 1; i < ats.length; i++) {
                sql += " , " + ats[i];
            }
            sql += " ) values ( ?";
            // all values are bound as text
            Object[] args = new Object[ats.length];
            // As in Delete_data, a null entry becomes the text "null".
            args[0] = String.valueOf(val[0]);
            for (int i = 1; i < ats.length; i++) {
                sql += " , ?";
                args[i] = String.valueOf(val[i]);
            }
            sql += " );";


            flag = StartActivity.mydatabase.DoCommend(sql, args);

        } catch (Exception ex) {
            Log.w("exception", ""+ex);
            flag=false;

        }
        return flag;


    }


    /**
     * Returns the largest attributr value, or 0 when the query throws or yields no row. If the
     * value comes back as text, getDouble parses it, so "12" gives 12.0. A NULL maximum from an
     * empty table reads as 0.
     */
    public double Max_id(String name, String attributr, Context con) {
        double id = 0;
        try {

            String sql = "select max(" + attributr + ") from " + name;
            MatrixCursor mc = StartActivity.mydatabase.Select( sql);

            if (mc.moveToNext()) {
                id = mc.getDouble(0);
            }

        } catch (Exception e) {


        }
        return id;
    }

    /**
     * Deletes the rows where one field equals value; a failed statement or an exception gives
     * false.
     */
    public boolean Delete_data(String TableName, String FiledName, String value, Context con) {
        try {
            String sql = "delete from " + TableName + " where " + FiledName + " = ?";

            if (!StartActivity.mydatabase.DoCommend(sql, new Object[]{String.valueOf(value)}))
                return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Every row of the table, or null on failure.
     */
    public MatrixCursor Table(String name, Context con) {
        MatrixCursor data = null;
        try {

            String sql = "select * from " + name;
            data = StartActivity.mydatabase.Select( sql);

        } catch (Exception e) {


        }
        return data;
    }

    /**
     * Rows where one column equals val, or null on failure.
     */
    public MatrixCursor Searcher(String name, String attribute, String val, Context con) {
        MatrixCursor data = null;
        try {

            String sql = "select * from " + name + " where " + attribute + " = ?";
            data = StartActivity.mydatabase.Select( sql, new String[]{String.valueOf(val)});

        } catch (Exception e) {


        }
        return data;
    }
    /**
     * Runs the same query as Table; returns null on failure.
     */
    public MatrixCursor Searcher(String name, Context con) {
        MatrixCursor data = null;
        try {

            String sql = "select * from " + name ;
            data = StartActivity.mydatabase.Select( sql);

        } catch (Exception e) {


        }
        return data;
    }

    /**
     * Combines attribute and val pairwise with "and", as the array form of Delete_data does; val
     * must be at least as long as attribute.
     */
    public MatrixCursor Searcher(String name, String[] attribute, String[] val, Context con) {
        MatrixCursor data = null;
        try {
            String sql = "select * from " + name + " where ";
            String[] args = new String[attribute.length];
            for (int i = 0; i < attribute.length; i++) {
                sql += attribute[i] + " = ?";
                args[i] = String.valueOf(val[i]);
                if (i + 1 < attribute.length)
                    sql += " and ";

            }

            data = StartActivity.mydatabase.Select( sql, args);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return data;
    }

    /**
     * Matches values that contain val anywhere. A percent sign or underscore inside val still acts
     * as a LIKE wildcard.
     */
    public MatrixCursor Searcher_Like(String name, String attribute, String val, Context con) {
        MatrixCursor data = null;
        try {

            String sql = "select * from " + name + " where " + attribute + " like ?";
            data = StartActivity.mydatabase.Select( sql, new String[]{"%" + val + "%"});

        } catch (Exception e) {


        }
        return data;
    }


    /**
     * Works like Write_pic but decodes from a byte array. Bytes that cannot be decoded, or a null
     * array, end in the catch, and fos is closed either way.
     */
    public void Write_pic_recive(FileOutputStream fos, byte[] b) {
        try {
            Bitmap pic = BitmapFactory.decodeByteArray(b, 0, b.length);
            pic.compress(Bitmap.CompressFormat.JPEG,
                    40, fos);

            fos.flush();
            fos.close();
        } catch (Exception ex) {
            try { fos.close(); } catch (Exception e) { }
        }

    }


}
