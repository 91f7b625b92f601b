/*
 * Drives the app's secondary screens under Robolectric: help and about with their contact-us
 * buttons and up navigation, the contact screen's text, the newsletter and sale registration
 * forms, and the main screen's options menu. The static helpers serve every test: text gathers an
 * activity's visible strings, type fills an EditText, and chosen unwraps the intent a form handed
 * to a chooser. Each form is first submitted empty, expecting a toast and nothing started. It is
 * then submitted filled, and the test checks the send intent's action, recipient and body.
 */
package ir.nordario.takhfifkadeh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Help, about, contact, the newsletter and sale registrations, and the menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Read once per test instance and used to build intents and to resolve string resources.
     */
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Joins with newlines every string App.texts finds under the content root, so tests can check
     * containment without knowing which view holds a text.
     */
    static String text(Activity activity) {
        List<String> texts = new ArrayList<String>();
        App.texts(activity.findViewById(android.R.id.content), texts);
        return String.join("\n", texts);
    }

    /**
     * Replaces a field's text by view id; the cast throws ClassCastException if the id names a
     * view that is not an EditText.
     */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** The intent handed to the chooser, or null when nothing was started. */
    static Intent chosen(Activity activity) {
        // getNextStartedActivity consumes the queued intent, so a second call after one click
        // returns null; the chooser carries the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void helpAndAboutShowTheirTextAndReachContactUs() throws Exception {
        // Each row pairs a screen class with the string resource its text must include and the id
        // of its contact-us button; both rows go through the same checks.
        Object[][] screens = {{Help.class, R.string.help, R.id.btn_contact_us_help},
                {CompanyIntroductionActivity.class, R.string.company_introduction, R.id.btn_contact_us_info}};
        for (Object[] screen : screens) {
            Activity activity = App.open(new Intent(context, (Class<?>) screen[0]));
            assertTrue(text(activity).contains(context.getString((Integer) screen[1])));

            // The click queues an intent, which App.open turns into the contact screen checked on
            // the next line.
            activity.findViewById((Integer) screen[2]).performClick();
            Activity contact = App.open(shadowOf(activity).getNextStartedActivity());
            assertTrue(contact instanceof ContactUsActivity);

            // Both the source screen and the contact screen must handle the home item and name
            // MainActivity as parent, which NavUtils reads from the manifest.
            for (Activity up : new Activity[]{activity, contact}) {
                assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
                assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(up).getComponent().getClassName());
            }
        }
    }

    @Test
    public void contactUsShowsTheCompanysDetails() throws Exception {
        // Only the rendered text is searched, so the details may sit in any view of the layout.
        String text = text(App.open(new Intent(context, ContactUsActivity.class)));

        assertTrue(text, text.contains("info@dealhouse.example") && text.contains("http://www.dealhouse.example"));
    }

    @Test
    public void theNewsletterNeedsAnEmailAndSendsAMailDraft() throws Exception {
        Activity reg = App.open(new Intent(context, NewsLetterReg.class));
        // With the email field empty, the click must show this toast and start nothing, which is
        // why chosen returns null.
        reg.findViewById(R.id.newLetterRegBtn).performClick();
        assertEquals("لطفا ایمیل خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertNull(chosen(reg));

        type(reg, R.id.newLetterRegEmailET, "user@mail.example");
        type(reg, R.id.newLetterRegMobileET, "09120000000");
        reg.findViewById(R.id.newLetterRegBtn).performClick();
        Intent mail = chosen(reg);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@dealhouse.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is the email, a run of asterisks, then the mobile number, in that order; any
        // change to the separator breaks this exact match.
        assertEquals("user@mail.example********09120000000", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saleRegistrationNeedsTheStoreNameAndSendsByEmailOrSms() throws Exception {
        Activity reg = App.open(new Intent(context, SaleReg.class));
        reg.findViewById(R.id.saleRegBtn).performClick();
        assertEquals("لطفا نام فروشگاه را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertNull(chosen(reg));

        // Ten fields filled with value0 to value9; with single-digit indices no value is a prefix
        // of another, so each containment check below proves its own field reached the body.
        int[] fields = {R.id.saleRegStoreNameEt, R.id.saleRegStoreTypeEt, R.id.saleRegStoreAddressEt,
                R.id.saleRegStoretelEt, R.id.saleRegSenderNameEt, R.id.saleRegSaleFPercentEt, R.id.saleRegSaleTPercentEt,
                R.id.saleRegSaleFdateEt, R.id.saleRegSaleTDateEt, R.id.saleRegDescEt};
        for (int f = 0; f < fields.length; f++) {
            type(reg, fields[f], "value" + f);
        }
        reg.findViewById(R.id.saleRegBtn).performClick();
        Intent mail = chosen(reg);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@dealhouse.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        for (int f = 0; f < fields.length; f++) {
            assertTrue(text, text.contains("value" + f));
        }

        // The SMS radio button turns the same submit into a SENDTO intent with an empty smsto:
        // address, and its sms_body must equal the email body captured above.
        reg.findViewById(R.id.saleRegSMSRB).performClick();
        reg.findViewById(R.id.saleRegBtn).performClick();
        Intent sms = chosen(reg);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    @Test
    public void everyMenuItemOpensWhatItNames() throws Exception {
        // The main screen is started with the service on; the PopupMenu only supplies an empty
        // Menu for onCreateOptionsMenu to fill.
        App.useService();
        Activity main = App.start();
        Menu menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);

        // Each pair is a menu item id and the activity class that selecting it must start.
        Object[][] items = {{R.id.menu_SaleReg, SaleReg.class}, {R.id.menu_NewLetterReg, NewsLetterReg.class},
                {R.id.menu_Help, Help.class}, {R.id.menu_AnoutUs, CompanyIntroductionActivity.class},
                {R.id.menu_ContactUs, ContactUsActivity.class}};
        for (Object[] item : items) {
            assertNotNull(menu.findItem((Integer) item[0]));
            assertTrue(main.onOptionsItemSelected(menu.findItem((Integer) item[0])));
            // The queue is consumed for each item, so every item is checked against its own
            // started intent only.
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The site item starts no screen of the app but an ACTION_VIEW intent for the company's
        // web address.
        main.onOptionsItemSelected(menu.findItem(R.id.menu_Takhfifkadeh));
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.dealhouse.example", site.getDataString());

        // the market links: a toast while no app takes them, the market intent once one does
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, an intent that nothing resolves is not started, so each market
        // item must fall back to a toast; resetting first ties the toast to that item.
        for (int id : new int[]{R.id.menu_ninihooshdemo, R.id.menu_ninihoosh1, R.id.menu_ninihoosh2}) {
            ShadowToast.reset();
            main.onOptionsItemSelected(menu.findItem(id));
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Registering a handler for this exact market URI makes only that intent resolvable;
        // menu_ninihoosh1 must then start it with no toast.
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.example.babyland"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "market.example";
        app.activityInfo.name = "Market";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, app);
        ShadowToast.reset();
        main.onOptionsItemSelected(menu.findItem(R.id.menu_ninihoosh1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}
