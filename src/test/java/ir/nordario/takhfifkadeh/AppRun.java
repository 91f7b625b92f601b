/*
 * A single test that starts the app through its launcher with App.start and prints the opened
 * activity and the latest toast, if there is one. It then selects each main-screen tab in turn and
 * prints the tab's row count and every row's joined texts. It asserts nothing itself; it fails
 * only if a step throws, including a timeout in App.
 */
package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's run: the app from its launcher activity, against the service that the proxy
 * settings name, printing what the main screen's tabs list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Activity main = App.start();
        System.out.println("opened " + main.getClass().getSimpleName()
                + (ShadowToast.getTextOfLatestToast() == null ? "" : ", toast: " + ShadowToast.getTextOfLatestToast()));
        ActionBar bar = main.getActionBar();
        for (int t = 0; t < bar.getTabCount(); t++) {
            // Selecting the tab schedules its fragment, and idle runs that transaction so
            // findFragmentByTag can find the fragment under the tab's text.
            bar.selectTab(bar.getTabAt(t));
            App.idle();
            String tab = bar.getTabAt(t).getText().toString();
            Fragment fragment = main.getFragmentManager().findFragmentByTag(tab);
            ListView lv = App.list(fragment.getView());
            System.out.println("== " + tab + ": " + lv.getAdapter().getCount() + " rows");
            for (String row : App.rows(lv)) {
                System.out.println("  " + row);
            }
        }
    }
}
