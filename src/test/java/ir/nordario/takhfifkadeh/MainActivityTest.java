/*
 * Tests the main screen as opened by App.start, with the shipped service data. Before each test
 * firstOpen is reset so the first-use guide dialog shows again. Tests press dialog buttons through
 * click, which also runs the work that follows. They then inspect dialogs, started activities and
 * notifications through Robolectric shadows.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ir.nordario.classes.MyTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Context context = RuntimeEnvironment.getApplication();
    Activity main;

    @Before
    public void start() throws Exception {
        // Reset because the flag is static and would otherwise stay false from an earlier test in
        // the same process.
        MyTools.firstOpen = true;
        App.useService();
        main = App.start();
    }

    /**
     * Presses a button on the most recently shown dialog, so the caller must have just caused one.
     */
    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        App.idle();
    }

    @Test
    public void itHasTheFourTabs() {
        ActionBar bar = main.getActionBar();
        assertEquals(4, bar.getTabCount());
        for (int t = 0; t < 4; t++) {
            // TabsTest.TABS holds the expected tab texts in order.
            assertEquals(TabsTest.TABS[t], bar.getTabAt(t).getText());
        }
    }

    @Test
    public void theFirstUseGuideClosesOnLaterAndShowsOnlyOnce() throws Exception {
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("راهنما", shadowOf(guide).getTitle());
        // The positive button only dismisses the guide; it must start no activity.
        click(AlertDialog.BUTTON_POSITIVE);

        assertFalse(guide.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Even with the dialog record cleared and firstOpen set back to true, a new MainActivity
        // shows no guide. So the once-only rule is kept by more than the static flag.
        ShadowAlertDialog.reset();
        MyTools.firstOpen = true;
        App.open(new Intent(context, MainActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theGuideButtonOpensHelp() {
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(Help.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeItCloses() {
        main.onBackPressed();
        assertEquals("از برنامه خارج می شوید ؟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // On the exit question, the negative button keeps the activity open and the positive
        // button finishes it.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void openingItCancelsTheNewDiscountNotification() throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 8151 is the id that NotifTest finds on the new-discount notification. The notifID extra
        // carries it to MainActivity, which must cancel it.
        nm.notify(8151, new Notification());

        App.open(new Intent(context, MainActivity.class).putExtra("notifID", 8151));

        assertNull(shadowOf(nm).getNotification(8151));
    }
}
