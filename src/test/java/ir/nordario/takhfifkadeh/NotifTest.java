/*
 * Tests the scheduled new-discount check. Each test copies the shipped data file to a temp file
 * and starts its own service on that copy, so appended lines change only that test's data.
 * App.start then runs the launcher path, which leaves an alarm scheduled. fireAlarm takes that
 * alarm's saved intent and runs NotifIntentServiceTakhfifkadeh's onHandleIntent directly on the
 * test thread. The tests then check the tables and notification 8151.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ir.nordario.classes.Data;
import ir.nordario.classes.Sales;
import ir.nordario.classes.Stores;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new-discount check and its notification. */
@RunWith(RobolectricTestRunner.class)
public class NotifTest {

    Context context = RuntimeEnvironment.getApplication();
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * This test's own copy of the data, which tests append to so that new entries appear.
     */
    Path data;

    @Before
    public void start() throws Exception {
        data = Files.createTempFile("discounts", ".txt");
        data.toFile().deleteOnExit();
        // REPLACE_EXISTING is needed because createTempFile has already created an empty file at
        // this path; without it, the copy would fail.
        Files.copy(App.SERVICE_DIR.resolve("discounts.txt"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        App.useService(App.startService(data));
        App.start();
    }

    /** Runs the service as the alarm that the start set starts it, then delivers its broadcast. */
    void fireAlarm() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Takes the next scheduled alarm, so start must have set one. The PendingIntent's saved
        // intent is what the system would deliver.
        Intent intent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        // onHandleIntent is called directly rather than through startService, so the check
        // completes before the next line runs.
        Robolectric.buildIntentService(NotifIntentServiceTakhfifkadeh.class, intent).create().get().onHandleIntent(intent);
        App.idle();
    }

    @Test
    public void aNewEntryIsStoredAndNotifiedEvenWhereNoScreenOpenedTheDatabase() throws Exception {
        // Appends one E line whose second field, 128, is the value later passed to
        // Sales.Search_data.
        Files.write(data, "E;128;2;0;تخفیف تازه;1405/09/01;1405/09/10;10;20\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        // Clearing the static database handle sets up the case named in the test, where no screen
        // has opened the database, so the service must manage without it.
        StartActivity.mydatabase = null;
        fireAlarm();

        assertEquals(1, new Sales().Search_data("128", context).getCount());
        Notification notification = shadowOf(nm).getNotification(8151);
        assertEquals("تخفیف جدید در تخفیفکده", notification.tickerText.toString());
        assertEquals("تخفیفکده", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("تعدادی تخفیف جدید در تخفیفکده وجود دارد که شما از آنها بی خبرید...",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // In Notification.vibrate, the first value is a wait before vibrating, and after that the
        // values alternate between on and off durations in milliseconds.
        assertArrayEquals(new long[]{100, 200, 100, 350, 100, 200, 100, 500}, notification.vibrate);
        // Masking with DEFAULT_SOUND checks only the sound bit, whatever other defaults are set.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Opening the notification's target activity must cancel the notification.
        App.open(open);
        assertNull(shadowOf(nm).getNotification(8151));
    }

    @Test
    public void aStoreWithNoEmailIsStoredWithItsEntry() throws Exception {
        // Appends a store line for store 7 and an entry line that refers to it. As the test name
        // says, the store carries no e-mail, and it must still be saved, with "" as its e-mail.
        Files.write(data, ("S;7;کتاب سرا;4;تهران;خیابان انقلاب پلاک 3;02166001122;09121110007;http://ketab.example;سارا نوری;کتاب;کتاب;\n"
                + "E;128;7;0;تخفیف کتاب;1405/09/01;1405/09/10;10;20\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        fireAlarm();

        assertEquals(1, new Sales().Search_data("128", context).getCount());
        assertEquals("کتاب سرا", new Stores().List_show(context, "7").getstoreName());
        assertEquals("", new Stores().List_show(context, "7").getemail());
    }

    @Test
    public void nothingNewNoNotification() {
        fireAlarm();

        assertNull(shadowOf(nm).getNotification(8151));
        // 18 is the Sales row count from the shipped data, so an unchanged count shows that the
        // check added nothing.
        assertEquals(18, new Data().Table("Sales", context).getCount());
    }

    @Test
    public void serviceUnreachableNoNotificationAndTheTablesAsTheyWere() throws Exception {
        // Repoints the proxy to a closed port after start has run, so only the alarm's check fails
        // to connect.
        App.useNoService();
        fireAlarm();

        assertNull(shadowOf(nm).getNotification(8151));
        assertEquals(18, new Data().Table("Sales", context).getCount());
        // 6 is the Stores row count after start. Unchanged counts in both tables show that a
        // failed check leaves them as they were.
        assertEquals(6, new Data().Table("Stores", context).getCount());
    }
}
