/*
 * Checks the home screen's server traffic: one install report stored in preferences, none when
 * offline, the more-apps grid and its store link, nothing changed on status 0 or failure, and a
 * reply from each endpoint. setUp gets the server from Host and builds the app's own ApiInterface,
 * so the direct calls use the same client code as the app.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.models.CategoryList;
import com.gartavo.lib.utils.ApiClient;
import com.gartavo.lib.utils.ApiInterface;
import com.gartavo.lib.utils.DWIConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.ads.listeners.AppInstallCallback;
import app.ads.listeners.ApplicationListCallback;
import backend.BackendServer;
import retrofit2.Response;

/** Jobs 3, 4 and 31: the install report, the more-apps grid and the backend's four endpoints. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private BackendServer backend;
    private SharedPreferences prefs;
    private ApiInterface api;

    @Before
    public void setUp() throws IOException {
        backend = Host.backend();
        // The preferences file named by DWIConst, so assertions read what the activity wrote.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(DWIConst.PRFS_NAME, Context.MODE_PRIVATE);
        api = ApiClient.getSkylightClient().create(ApiInterface.class);
    }

    @Test
    public void installIsReportedOnceThenStored() throws Exception {
        // Counted from a baseline, so installs the server recorded earlier do not matter.
        int before = backend.installs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until the stored install flag equals PRFS_INSTALLED. The default empty string
        // means no report has been stored yet.
        assertTrue(Host.idleUntil(() -> DWIConst.PRFS_INSTALLED.equals(prefs.getString(DWIConst.PRFS_INSTALL_COUNT, ""))));
        List<Map<String, String>> installs = backend.installs();
        assertEquals(before + 1, installs.size());
        Map<String, String> install = installs.get(installs.size() - 1);
        assertEquals("QR Code Scanner", install.get("app_name"));
        assertEquals("com.ed.qrcodescanner.qrscanner", install.get("package_name"));
        assertEquals(DWIConst.STR_ACC_GARTAVO, install.get("app_acc_id"));
        // The icon is checked only by its prefix.
        assertTrue(install.get("app_icon").startsWith("/9j/"));

        // With the flag already stored, a second home screen must not post again. Waiting for its
        // grid gives any extra report time to arrive before the count is compared.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> again.moreAppGrid.getAdapter() != null));
        assertEquals(before + 1, backend.installs().size());
    }

    @Test
    public void offlineHomeReportsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, no install is posted, yet the grid still gets its adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = backend.installs().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> main.moreAppGrid.getAdapter() != null));
        assertEquals(before, backend.installs().size());
    }

    @Test
    public void moreAppsGridShowsTheServersAppsAndOpensTheirStorePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> main.moreAppGrid.getAdapter() != null));
        // The server lists three apps. getView with a null convertView inflates a fresh cell.
        assertEquals(3, main.moreAppGrid.getAdapter().getCount());
        android.view.View first = main.moreAppGrid.getAdapter().getView(0, null, main.moreAppGrid);
        assertEquals("PDF Reader", ((TextView) first.findViewById(R.id.txtAppName)).getText().toString());
        // Robolectric records started intents without resolving them, so the market: intent
        // succeeds and the web URL is never used.
        first.performClick();
        assertEquals("market://details?id=com.gartavo.pdfreader", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void statusZeroAndFailuresLeavePreferenceAndGridAlone() throws Exception {
        // Built but not set up, so onCreate has not run. The test supplies preferences and the
        // grid itself and calls the callbacks directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.preferences = prefs;
        // This request is answered with status 0. Neither that reply nor a network failure may
        // store the install flag.
        Response<AppCount> refused = api.postApplicationCount("", "icon", "pkg", DWIConst.STR_ACC_GARTAVO).execute();
        assertEquals("0", refused.body().getStatus());
        // The Call argument is null, which works only while the callbacks leave it unused.
        new AppInstallCallback(main).onResponse(null, refused);
        new AppInstallCallback(main).onFailure(null, new IOException("offline"));
        assertEquals("", prefs.getString(DWIConst.PRFS_INSTALL_COUNT, ""));

        main.moreAppGrid = new android.widget.GridView(main);
        // Category 99 also answers status 0. Like the failure, it must leave the new GridView
        // without an adapter.
        Response<ApplicationList> none = api.getAppListByCatId("99", DWIConst.STR_ACC_GARTAVO).execute();
        assertEquals("0", none.body().getStatus());
        new ApplicationListCallback(main).onResponse(null, none);
        new ApplicationListCallback(main).onFailure(null, new IOException("offline"));
        assertNull(main.moreAppGrid.getAdapter());
    }

    @Test
    public void allFourEndpointsAnswer() throws Exception {
        // One synchronous execute() per endpoint, outside any activity: categories, apps by
        // category, the plain list and the install count.
        CategoryList categories = api.getAppCategory().execute().body();
        assertEquals("1", categories.getStatus());
        assertEquals("13", categories.getResult().get(0).getAppCatId());
        ApplicationList apps = api.getAppListByCatId(DWIConst.CAT_SHARE_SCREEN, DWIConst.STR_ACC_GARTAVO).execute().body();
        assertEquals("File Manager", apps.getResult().get(0).getAppName());
        // The plain list is checked only for containing one package name.
        assertTrue(api.getAppList().execute().body().contains("com.gartavo.filemanager"));
        // This post adds to the server's install list. The install test allows for that by
        // counting from a baseline.
        AppCount count = api.postApplicationCount("App", "aWNvbg==", "com.example.app", "28").execute().body();
        assertEquals("1", count.getStatus());
    }
}
