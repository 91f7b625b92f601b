/*
 * Opens the store detail screens directly with intent extras, against the service that
 * App.useService starts on its shipped data. Each test first runs the app's launcher path through
 * App.start. Tests select tabs with tab, read list rows with App.rows and compare them with fixed
 * expected texts from that data. assertContacts checks store 1's contact tab on both screens.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store detail screens. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The launcher path runs before each test, and App waits for its background work, so the
        // detail screens open only after it has finished.
        App.useService();
        App.start();
    }

    /**
     * Selects the tab and runs the pending fragment transaction. It then finds the fragment by the
     * tab's text, which the detail screens pass to TabListener as its tag, and returns that
     * fragment's view.
     */
    static View tab(Activity activity, int index) {
        ActionBar bar = activity.getActionBar();
        bar.selectTab(bar.getTabAt(index));
        App.idle();
        return activity.getFragmentManager().findFragmentByTag(bar.getTabAt(index).getText().toString()).getView();
    }

    /**
     * Finds a list by its id inside a tab's view, for tabs that hold more than one list.
     */
    static List<String> rows(View view, int list) {
        return App.rows((ListView) view.findViewById(list));
    }

    static void assertContacts(View contacts) {
        List<String> texts = new ArrayList<String>();
        App.texts(contacts, texts);
        // The expected order is the order in which the TextViews appear in the view tree, because
        // App.texts walks the children depth-first.
        assertEquals(Arrays.asList("فروشگاه آفتاب", "پوشاک", "تهران", "پوشاک مردانه و زنانه", "خیابان ولیعصر پلاک 12",
                "02188001122", "09121110001", "http://aftab.example", "info@aftab.example"), texts);
        // Checks that the store picture view holds a bitmap-backed drawable.
        assertTrue(((ImageView) contacts.findViewById(R.id.detailStorePic)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void detailShowsTheStoresSalesCollectionsAndContacts() throws Exception {
        Activity detail = App.open(new Intent(context, Detail.class).putExtra("StoreID", "1"));

        View sales = tab(detail, 0);
        // The sales tab's view also contains the new-collections list, so both lists are read from
        // it. The second tab shows the same collection row.
        assertEquals(Arrays.asList("پالتو | 15% | 30% | 1405/08/27 | 1405/09/17",
                "شلوار جین | 10% | 25% | 1405/08/10 | 1405/08/30",
                "خرید گروهی کاپشن | 30% | 50% | 1405/08/20 | 1405/09/01"), rows(sales, R.id.DetailTabSalesLV));
        assertEquals(Arrays.asList("کالکشن پاییزه | 1405/08/05"), rows(sales, R.id.DetailTabNCLV));
        assertEquals(Arrays.asList("کالکشن پاییزه | 1405/08/05"), rows(tab(detail, 1), R.id.DetailTabNCLV));
        assertContacts(tab(detail, 2));
    }

    @Test
    public void groupSaleDetailShowsTheStoresEntriesOfItsType() throws Exception {
        // SaleType "3" limits the first tab to the store's entries of that type, which gives one
        // row here.
        Activity detail = App.open(new Intent(context, DetailGroupSale.class).putExtra("StoreID", "1")
                .putExtra("SaleType", "3"));

        assertEquals(Arrays.asList("کت زمستانی | 20% | 20% | 1405/08/17 | 1405/08/27"),
                rows(tab(detail, 0), R.id.DetailGroupSaleTabLV));
        assertContacts(tab(detail, 1));
    }

    @Test
    public void upGoesBackToTheMainScreen() throws Exception {
        for (Class<?> screen : new Class<?>[]{Detail.class, DetailGroupSale.class}) {
            // Both screens get both extras. Each is opened fresh, and its Up item must be handled,
            // returning true.
            Activity detail = App.open(new Intent(context, screen).putExtra("StoreID", "1").putExtra("SaleType", "2"));
            assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));

            // Up's target comes from the screen's declared parent, which must be MainActivity for
            // both screens.
            assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(detail).getComponent().getClassName());
        }
    }
}
