/*
 * Turns the broadcast into a status-bar notification that opens MainActivity with the extra
 * notifID set to 8151. The same number is the notification ID, so a later broadcast replaces an
 * earlier notification instead of adding another.
 */
package ir.nordario.takhfifkadeh;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifResultReceiverTakhfifkadeh extends BroadcastReceiver {

    Context context;
    String newsID;
    String newsTitle;

    @Override
    public void onReceive(Context con, Intent intent) {
        context = con;

        // Any failure while building the notification is printed, and nothing is shown.
        try {


            Intent inte = new Intent(context, MainActivity.class);
            inte.putExtra("notifID", 8151);

            // Request code 0 and flags 0 mean that a matching pending intent which already exists
            // is reused as it is.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, inte, 0);

            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The legacy constructor sets the icon, ticker text and timestamp. recoverBuilder then
            // turns that into a builder to add the title, the text and the tap intent.
            Notification notif = new Notification(R.drawable.takhfifkadehnotif,
                    "تخفیف جدید در تخفیفکده", System.currentTimeMillis());

            String from = "تخفیفکده";

            String message = "تعدادی تخفیف جدید در تخفیفکده وجود دارد که شما از آنها بی خبرید...";

            notif = Notification.Builder.recoverBuilder(context, notif).setContentTitle(from)
                    .setContentText(message).setContentIntent(pendingIntent).build();

            // The first value is the delay before vibrating starts.
            long[] vibrate = {100, 200 ,100 ,350 ,100, 200, 100, 500}; // alternating pause/vibrate durations in ms
            notif.vibrate = vibrate;

            // The default sound is added on top, while the custom vibration pattern stays in use.
            notif.defaults |= Notification.DEFAULT_SOUND;

            nm.notify(8151, notif);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
