/*
 * Robolectric tests that drive the history and settings screens end to end. Scans are stored
 * through ScanActivity's own classify and save methods, so HistoryActivity reads real records from
 * QrHistoryStore. Rows are then clicked or long-pressed, and the test checks the next started
 * Intent, the adapter's selection fields and the store. The settings tests toggle check boxes and
 * read the "demo1" shared preferences back, rebuild the screen to show the values persist, then
 * follow each card to the screen or Intent it starts. The main looper is idled after each action
 * so posted RecyclerView layout and adapter work lands before asserting.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ed.qrcodescanner.qrscanner.Activity.ActivityAbout;
import com.ed.qrcodescanner.qrscanner.Activity.HistoryActivity;
import com.ed.qrcodescanner.qrscanner.Activity.PrivacyPolicyActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ScanActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SettingActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ShowActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ShowWifiActivity;
import com.ed.qrcodescanner.qrscanner.Adapter.HistoryAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import database.QrHistoryStore;

/** Jobs 23 and 24: history and settings. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndSettingsTest {
    /**
     * Application context, taken again in setUp for each test; used to reach shared preferences,
     * the package manager, string resources and a fresh QrHistoryStore.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Stores scans the way ScanActivity does. */
    private void scan(String... texts) {
        // Only built, never set up, since just its classify and save methods are called; each loop
        // pass stores one record in order, and the first text becomes row 0 of the history list.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).get();
        for (String text : texts) {
            // A bare Result with no raw bytes or points is enough, because the assertions show
            // classification goes by the text: "hello" is titled TEXT and the WIFI: strings open
            // the Wi-Fi screen.
            Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
            scanner.saveAndOpenResult(scanner.classifyResult(result), result);
        }
    }

    /**
     * Idles first so the RecyclerView has laid out and bound its rows;
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, which
     * would make this throw a NullPointerException.
     */
    private static View row(HistoryActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.historyList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        // No scans are stored in this test, so the adapter is empty and the empty layout is
        // visible after create, start and resume.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.llEmpty.getVisibility());
        assertEquals(0, activity.historyAdapter.getItemCount());
    }

    @Test
    public void rowsOpenTheirResult() {
        // Three records: plain text, a WPA network with a password, and an open network with only
        // an SSID, covering both target screens and a missing password.
        scan("hello", "WIFI:S:Home;T:WPA;P:abc123;;", "WIFI:S:Open;;");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.GONE, activity.llEmpty.getVisibility());
        // The row title shows the classified type, TEXT, not the scanned content.
        assertEquals("TEXT", ((TextView) row(activity, 0).findViewById(R.id.txtHistoryTittle)).getText().toString());

        row(activity, 0).performClick();
        // getNextStartedActivity removes the Intent from Robolectric's queue, so each click is
        // checked against exactly the Intent it started.
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("hello", text.getStringExtra("int_content1"));

        row(activity, 1).performClick();
        Intent wifi = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWifiActivity.class.getName(), wifi.getComponent().getClassName());
        // SSID and password come out of the S and P fields of the WIFI: string, Home and abc123
        // here.
        assertEquals("Home", wifi.getStringExtra("int_ssid"));
        assertEquals("abc123", wifi.getStringExtra("int_pass"));
        row(activity, 2).performClick();
        // The open network has no P field, yet its SSID still reaches the Wi-Fi screen.
        assertEquals("Open", shadowOf(activity).getNextStartedActivity().getStringExtra("int_ssid"));
    }

    @Test
    public void selectAllThenDeleteEmptiesListAndStore() {
        // Three stored rows give select all a known count of 3.
        scan("one", "two", "tel:3");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryAdapter adapter = activity.historyAdapter;
        // selectList ends at 2 after three long presses, so this first press only starts the
        // action mode (isEnable on, modex created) without selecting its row.
        row(activity, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isEnable);
        assertNotNull(adapter.modex);
        // Long presses in the mode select rows, and the rebind keeps them.
        row(activity, 1).performLongClick();
        row(activity, 2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.selectList.size());
        assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.check_box)).isChecked());

        // Menu clicks go straight to the adapter's ActionMode callback with a RoboMenuItem
        // carrying the menu id. Select all with two of three rows picked selects every row, and
        // the title reports the count as "3 Selected".
        adapter.callback.onActionItemClicked(adapter.modex, new RoboMenuItem(R.id.menu_select_all));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 Selected", adapter.modex.getTitle().toString());
        // A second select all clears isSelectAll and empties the selection, so the item is a
        // toggle rather than idempotent.
        adapter.callback.onActionItemClicked(adapter.modex, new RoboMenuItem(R.id.menu_select_all));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.isSelectAll);
        assertTrue(adapter.selectList.isEmpty());
        // Selected all once more so delete acts on every row.
        adapter.callback.onActionItemClicked(adapter.modex, new RoboMenuItem(R.id.menu_select_all));
        adapter.callback.onActionItemClicked(adapter.modex, new RoboMenuItem(R.id.menu_delete));
        shadowOf(Looper.getMainLooper()).idle();

        // Delete must empty the adapter, show the empty view, end the action mode and remove the
        // records from storage, checked through a new QrHistoryStore instead of the adapter's own
        // list.
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.llEmpty.getVisibility());
        assertTrue(new QrHistoryStore(app).loadData().isEmpty());
        assertFalse(adapter.isEnable);
    }

    @Test
    public void settingsPersistAndOpenTheirScreens() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh preference file starts with sound checked.
        assertTrue(activity.soundCheck.isChecked());
        activity.soundCheck.performClick();
        activity.vibrationCheck.performClick();
        // Reading with true as the fallback means a missing key cannot pass; each click must
        // already have written false.
        assertFalse(app.getSharedPreferences("demo1", Context.MODE_PRIVATE).getBoolean("int_sound", true));
        assertFalse(app.getSharedPreferences("demo1", Context.MODE_PRIVATE).getBoolean("int_vibration", true));
        // A second instance takes its check box states from the stored preferences, not from the
        // first activity.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(again.soundCheck.isChecked());
        assertFalse(again.vibrationCheck.isChecked());

        // The share text must end with the running package name, so the link follows whatever
        // package the app is installed under.
        activity.shareAppLayout.performClick();
        Intent shareApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shareApp.getAction());
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        activity.aboutCard.performClick();
        assertEquals(ActivityAbout.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.privacyCard.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Built on its own to check that its text view shows the full strPrivacyText resource.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(app.getString(R.string.strPrivacyText), ((TextView) privacy.findViewById(R.id.txtInfo)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreElseTheWebPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Robolectric starts any Intent without looking for a handler by default, so the first
        // click records the store URI for this package.
        activity.rateCard.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // No store app: only a browser can take it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, an Intent no activity resolves is refused, so the store Intent
        // fails and the click falls back to the web address. This component gets a VIEW filter for
        // http in the DEFAULT category, which implicit starts require, so only that address
        // resolves.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.rateCard.performClick();
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        // The fallback uses plain http, matching the one registered scheme; an https address would
        // find no handler here.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), page.toString());
    }
}
