/*
 * Checks the search result screen: a query sent as the main screen's search intent lists the
 * matching stores, pages in more when scrolled to the end, and opens a store's detail. When the
 * fetch fails, the screen falls back to stores already stored, with a toast. search() builds the
 * intent as the search view would: it reads MainActivity's default_searchable meta-data, resolves
 * an ACTION_SEARCH intent inside the package, and asserts that the handler it resolves is the
 * named activity. Stores are deleted after the first sync, so only the search can bring them back
 * into the database.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import ir.nordario.classes.Data;
import ir.nordario.classes.Stores;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search by store name. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * What the main screen's search view sends (Robolectric's SearchManager knows no searchable
     * activity): a SEARCH intent to the activity that MainActivity's manifest entry names.
     */
    Intent search(String query) throws Exception {
        PackageManager pm = context.getPackageManager();
        // The assertion below compares the package name joined to this value, so it only holds for
        // a value written relative to the package, as .X giving p.X.
        String searchable = pm.getActivityInfo(new ComponentName(context, MainActivity.class), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(context.getPackageName())
                .putExtra(SearchManager.QUERY, query);
        // resolveActivity returns null when nothing in the package handles SEARCH, and reading
        // activityInfo then fails the test here.
        ActivityInfo handler = pm.resolveActivity(intent, 0).activityInfo;
        assertEquals(context.getPackageName() + searchable, handler.name);
        return intent.setClassName(context, handler.name);
    }

    @Test
    public void aSearchListsTheServicesMatchingStores() throws Exception {
        App.useService();
        App.start();
        // Store 1 is removed after the sync, so finding its email after the search proves the
        // search fetched and stored it.
        new Data().Delete_data("Stores", "storeID", "1", context);
        Activity result = App.open(search("آفتاب"));
        App.settle();

        ListView lv = App.list(result.findViewById(android.R.id.content));
        assertEquals(Arrays.asList("فروشگاه آفتاب | پوشاک | تهران | پوشاک مردانه و زنانه"), App.rows(lv));
        assertEquals("info@aftab.example", new Stores().List_show(context, "1").getemail());
        // With a single row, scrolling to the end finds no further page and must leave the loading
        // text hidden.
        TabsTest.scrollToEnd(lv);
        App.settle();
        assertEquals(View.GONE, result.findViewById(R.id.searchResultLoadingTV).getVisibility());

        // Clicking position 0 must start Detail with that row's store id as the StoreID extra.
        lv.performItemClick(null, 0, 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("StoreID"));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPagesStores() throws Exception {
        App.useService();
        App.start();
        for (String store : new String[]{"1", "2", "3"}) {
            new Data().Delete_data("Stores", "storeID", store, context);
        }
        Activity result = App.open(search("ا"));
        App.settle();
        ListView lv = App.list(result.findViewById(android.R.id.content));
        // the first page has stores 6, 5 and 4; the rest come when the list is at its end
        TabsTest.scrollToEnd(lv);
        App.settle();

        // Three first-page rows plus three from the next page make six, and store 1's row comes
        // last at index 5.
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals("فروشگاه آفتاب | پوشاک | تهران | پوشاک مردانه و زنانه", App.rows(lv).get(5));
        assertEquals("info@aftab.example", new Stores().List_show(context, "1").getemail());
        // No toast means the paging fetch did not fail.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchThatFindsNothingShowsNoConnectionToast() throws Exception {
        App.useService();
        App.start();
        // A query that matches no store still shows no toast, so an empty result is not reported
        // as a connection failure.
        App.open(search("کتاب"));
        App.settle();

        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineItShowsTheToastAndTheStoredStores() throws Exception {
        App.useService();
        App.start();
        // The first start syncs with the service on; turning it off afterwards makes the search's
        // fetch fail, so the rows come from stored stores.
        App.useNoService();
        Activity result = App.open(search("خانه"));
        App.settle();

        assertEquals("مشكل در برقراري ارتباط با سرور!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("خانه نو | لوازم خانگی | تهران | لوازم خانگی برقی"),
                App.rows(App.list(result.findViewById(android.R.id.content))));
    }
}
