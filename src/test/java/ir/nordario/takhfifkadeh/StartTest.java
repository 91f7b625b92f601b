/*
 * Covers the start screen's sync with the service. A successful sync fills the tables, writes one
 * picture per store, sets StartActivity.network and reaches MainActivity, and a second start drops
 * rows the service did not send. A direct upgrade empties the tables, and an unreachable service
 * still leads to MainActivity after a toast. Every start schedules an hourly alarm for the
 * discount-check service. count reads a table's row count through Data.Table.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import ir.nordario.classes.Data;
import ir.nordario.classes.Database;
import ir.nordario.classes.MyTools;
import ir.nordario.classes.Sales;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

/** Start and sync. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    Context context = RuntimeEnvironment.getApplication();

    static int count(String table) {
        return new Data().Table(table, null).getCount();
    }

    @Test
    public void syncFillsTheTablesWritesPicturesAndOpensMain() throws Exception {
        App.useService();
        Activity main = App.start();

        assertTrue(main instanceof MainActivity);
        assertTrue(StartActivity.network);
        assertEquals(6, count("Stores"));
        assertEquals(3, count("Category"));
        assertEquals(5, count("NewCollections"));
        // The second argument selects a sale type: ten rows are expected for type 0 and four each
        // for types 2 and 3.
        assertEquals(10, new Sales().List_show(context, "0").size());
        assertEquals(4, new Sales().List_show(context, "2").size());
        assertEquals(4, new Sales().List_show(context, "3").size());
        // Stores 1 to 6 each need a non-empty id.jpg in the files directory that decodes to a
        // bitmap.
        for (int store = 1; store <= 6; store++) {
            assertTrue(new File(context.getFilesDir(), store + ".jpg").length() > 0);
            assertNotNull(new MyTools().getImageBitmap(store + ".jpg", context));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // the lists' queries close their SQLite cursors
        assertTrue(ShadowCloseGuard.getErrors().stream().flatMap(e -> Arrays.stream(e.getStackTrace()))
                .noneMatch(frame -> frame.getClassName().equals("android.database.sqlite.SQLiteCursor")));
    }

    @Test
    public void syncReplacesWhatWasStored() throws Exception {
        App.useService();
        App.start();
        // Sale 999 never comes from the service; its absence after the second start shows the sync
        // clears the table before refilling rather than merging.
        new Sales().Insert_Sale("999", "1", "old", "1", "2", "a", "b", "0", context);

        App.start();

        assertEquals(0, new Sales().Search_data("999", context).getCount());
        assertEquals(10, new Sales().List_show(context, "0").size());
    }

    @Test
    public void anUpgradeRebuildsTheTablesEmpty() throws Exception {
        App.useService();
        App.start();
        Database helper = new Database(context);
        // Called directly for versions 1 to 2; counting afterwards must find both tables present
        // and empty.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);

        assertEquals(0, count("Stores"));
        assertEquals(0, count("Sales"));
    }

    @Test
    public void unreachableServiceShowsTheToastAndOpensMainAllTheSame() throws Exception {
        App.useNoService();
        Activity main = App.start();

        assertTrue(main instanceof MainActivity);
        // The flag stays false when the sync fails, and no stores are written.
        assertFalse(StartActivity.network);
        assertEquals("مشكل در برقراري ارتباط با سرور!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("Stores"));
    }

    @Test
    public void startSchedulesTheNewDiscountCheck() throws Exception {
        App.useNoService();
        App.start();

        // Only the next scheduled alarm is read: it must repeat hourly and its PendingIntent must
        // name NotifIntentServiceTakhfifkadeh.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertEquals(NotifIntentServiceTakhfifkadeh.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
