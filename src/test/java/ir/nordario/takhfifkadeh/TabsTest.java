/*
 * Exercises MainActivity's four action-bar tabs, each a fragment found by its tab title. The tests
 * cover the tab lists, the city spinner filter, paging at the list end, reloading from the
 * database after a failed fetch, row clicks into detail screens and the user-sales button. TABS,
 * TYPES, SPINNERS and LOADING are parallel arrays indexed by tab position, so reordering one
 * without the others breaks every loop. Each test begins from a freshly synced main screen set up
 * in start. SearchTest reuses scrollToEnd.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import ir.nordario.classes.Data;
import ir.nordario.classes.NewCollections;
import ir.nordario.classes.NewCollectionsList;
import ir.nordario.classes.Sales;
import ir.nordario.classes.SalesList;
import ir.nordario.classes.Stores;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    static final String[] TABS = {"تخفیف ها", "نیو کالکشن ها", "از کاربران", "تخفیف گروهی"};

    /**
     * Sale type for each tab index, in the order of TABS: tab 2 holds type 3 and tab 3 holds type
     * 2.
     */
    static final String[] TYPES = {"0", "1", "3", "2"};
    static final int[] SPINNERS = {R.id.mainTabLastSalesSpnr, R.id.mainTabLastNcSpnr, R.id.mainTabLastUserSalesSpnr,
            R.id.mainTabLastGroupSalesSpnr};
    static final int[] LOADING = {R.id.mainTabLastSalesLoadingTV, R.id.mainTabLastNcLoadingTV,
            R.id.mainTabLastUserSalesLoadingTV, R.id.mainTabLastGroupSalesLoadingTV};

    Context context = RuntimeEnvironment.getApplication();
    Activity main;

    @Before
    public void start() throws Exception {
        App.useService();
        main = App.start();
    }

    /**
     * Selects the tab and lets pending work run so the fragment builds its view. It then finds the
     * fragment by the tab title, which serves as its tag.
     */
    View tab(int index) {
        ActionBar bar = main.getActionBar();
        bar.selectTab(bar.getTabAt(index));
        App.idle();
        return main.getFragmentManager().findFragmentByTag(TABS[index]).getView();
    }

    /**
     * Selecting the last row puts the list at its end, which these tests rely on to make the tab
     * fetch its next page.
     */
    static void scrollToEnd(ListView lv) {
        lv.setSelection(lv.getAdapter().getCount() - 1);
        App.idle();
    }

    @Test
    public void eachTabListsItsEntriesWithTheirStores() throws Exception {
        // Expected first-page row counts per tab, matching the sync's table sizes checked in
        // StartTest.
        int[] counts = {10, 5, 4, 4};
        for (int t = 0; t < 4; t++) {
            List<String> rows = App.rows(App.list(tab(t)));
            assertEquals(TABS[t], counts[t], rows.size());
            for (String row : rows) {
                // Each row is four fields joined by ' | ', the third being one of three cities; a
                // pipe inside a field would break the pattern.
                assertTrue(row, row.matches("[^|]+ \\| [^|]+ \\| (تهران|اصفهان|شیراز) \\| .+"));
            }
        }
        assertTrue(App.rows(App.list(tab(0))).get(0).startsWith("فروشگاه آفتاب | پوشاک | تهران | پالتو"));
    }

    @Test
    public void theCitySpinnerFiltersTheList() throws Exception {
        for (int t = 0; t < 4; t++) {
            View view = tab(t);
            Spinner spinner = (Spinner) view.findViewById(SPINNERS[t]);
            assertEquals("همه", spinner.getItemAtPosition(0));
            // Positions from 1 up are cities; every row must carry the chosen city between
            // separators, and a city with no rows fails the size check.
            for (int c = 1; c < spinner.getCount(); c++) {
                spinner.setSelection(c);
                App.settle();
                List<String> rows = App.rows(App.list(view));
                assertTrue(rows.size() > 0);
                for (String row : rows) {
                    assertTrue(row, row.contains(" | " + spinner.getItemAtPosition(c) + " | "));
                }
            }
            spinner.setSelection(0);
            App.settle();
            // Back at position 0, the list must hold every stored row for the tab: new collections
            // for tab 1, otherwise sales of the tab's type.
            assertEquals(t == 1 ? new NewCollections().List_show(context).size()
                    : new Sales().List_show(context, TYPES[t]).size(), App.list(view).getAdapter().getCount());
        }
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageThenHidesTheLoadingText() throws Exception {
        ListView lv = App.list(tab(0));
        scrollToEnd(lv);
        // Fourteen is the ten first-page rows plus a page of four, which the next assertion also
        // finds in the database.
        App.waitUntil(() -> lv.getAdapter().getCount() == 14);

        assertTrue(App.rows(lv).get(13).contains("حراج پایان فصل پیراهن"));
        assertEquals(14, new Sales().List_show(context, "0").size());
        for (int t = 0; t < 4; t++) {
            View view = tab(t);
            // Three scrolls are enough for every tab's pages to run out, after which the loading
            // text must be gone.
            for (int i = 0; i < 3; i++) {
                scrollToEnd(App.list(view));
                App.settle();
            }
            assertEquals(TABS[t], View.GONE, view.findViewById(LOADING[t]).getVisibility());
        }
    }

    @Test
    public void afterACitysLastPageAnotherCityStillFetches() throws Exception {
        for (int t = 0; t < 4; t++) {
            View view = tab(t);
            // Each of the first two cities is scrolled past its last page, with the toast reset
            // first so the check only sees this city's.
            for (int c = 1; c <= 2; c++) {
                ShadowToast.reset();
                ((Spinner) view.findViewById(SPINNERS[t])).setSelection(c);
                App.settle();
                for (int i = 0; i < 3; i++) {
                    scrollToEnd(App.list(view));
                    App.settle();
                }
                // the service's empty page, past the city's last entry
                assertEquals(TABS[t] + " " + c, "مشكل در برقراري ارتباط با سرور!!!", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void aFailedFetchShowsTheToastAndReloadsTheCityFromTheDatabase() throws Exception {
        for (int t = 0; t < 4; t++) {
            View view = tab(t);
            App.settle();
            // The service goes off only after the tab has loaded, so the city change and the later
            // scroll both fail and the list must come from the database.
            App.useNoService();
            ((Spinner) view.findViewById(SPINNERS[t])).setSelection(Arrays.asList(new Stores().List_City(context)).indexOf("اصفهان"));
            App.settle();
            ListView lv = App.list(view);
            if (t == 1) {
                // A row written straight into the database for store 2; seeing it after the failed
                // scroll proves the tab reloaded the city from the database.
                new NewCollections().Insert_NC("90" + t, "2", "stored offline", "a", "b", context);
            } else {
                new Sales().Insert_Sale("90" + t, "2", "stored offline", "1", "2", "a", "b", TYPES[t], context);
            }
            ShadowToast.reset();
            scrollToEnd(lv);
            App.settle();

            assertEquals("مشكل در برقراري ارتباط با سرور!!!", ShadowToast.getTextOfLatestToast());
            List<String> rows = App.rows(App.list(tab(t)));
            assertTrue(TABS[t], rows.stream().anyMatch(row -> row.contains("stored offline")));
            assertTrue(TABS[t], rows.stream().allMatch(row -> row.contains(" | اصفهان | ")));
            // Turning the service back on lets the next tab start online.
            App.useService();
        }
    }

    @Test
    public void aRowOpensItsStoresDetail() throws Exception {
        String[] screens = {Detail.class.getName(), Detail.class.getName(), DetailGroupSale.class.getName(),
                DetailGroupSale.class.getName()};
        for (int t = 0; t < 4; t++) {
            ListView lv = App.list(tab(t));
            // Clicks the second row: tabs 0 and 1 must open Detail with no SaleType, and tabs 2
            // and 3 open DetailGroupSale with their type.
            lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
            Intent intent = shadowOf(main).getNextStartedActivity();

            assertEquals(screens[t], intent.getComponent().getClassName());
            String store = t == 1 ? ((NewCollectionsList) lv.getAdapter().getItem(1)).getstoreID()
                    : ((SalesList) lv.getAdapter().getItem(1)).getstoreID();
            assertEquals(store, intent.getStringExtra("StoreID"));
            assertEquals(t < 2 ? null : TYPES[t], intent.getStringExtra("SaleType"));
        }
    }

    @Test
    public void theUserSalesButtonOpensSaleRegistration() throws Exception {
        tab(2).findViewById(R.id.mainTabLastUserSalesRegBtn).performClick();

        assertEquals(SaleReg.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGroupSalesFetchStoresTheStoresEmail() throws Exception {
        // Sale 108 and store 3 are removed before the tab loads; after the end-of-list fetch the
        // list holds four rows and store 3's email is stored again.
        new Data().Delete_data("Sales", "saleID", "108", context);
        new Data().Delete_data("Stores", "storeID", "3", context);
        ListView lv = App.list(tab(3));
        scrollToEnd(lv);
        App.settle();

        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("contact@khanenow.example", new Stores().List_show(context, "3").getemail());
    }
}
