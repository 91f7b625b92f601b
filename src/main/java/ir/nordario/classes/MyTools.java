package ir.nordario.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileInputStream;

public class MyTools {

    /**
     * True until MainActivity's first-use check has run in this process.
     */
    public static boolean firstOpen = true;

    public boolean haveNetworkConnection(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Decodes the app-private file of that name, such as the "<storeID>.jpg" that a sync writes.
     * Returns null when it can't be read.
     */
    public Bitmap getImageBitmap(String name, Context con) {
        try {
            FileInputStream fis = con.openFileInput(name);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmap;
        } catch (Exception ex) {
            return null;
        }
    }
}
