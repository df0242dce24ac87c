/*
 * Handles the reply to the install-count request. Only an HTTP 200 reply with a non-null body
 * whose status equals DWIConst.SUCEESS records the install, by writing DWIConst.PRFS_INSTALLED
 * under PRFS_INSTALL_COUNT in the activity's private preferences. Any other reply, and any
 * failure, leaves the preferences unchanged.
 */
package app.ads.listeners;

import android.content.Context;
import android.util.Log;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.utils.DWIConst;

public final class AppInstallCallback implements retrofit2.Callback<AppCount> {
    public final MainActivity activity;

    public AppInstallCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<AppCount> call, retrofit2.Response<AppCount> response) {
        if (response.code() == 200 && response.body() != null) {
            if (response.body().getStatus().equals(DWIConst.SUCEESS)) {
                Log.d("Response", "App Install  : " + response.body().getMessage());
                // The preferences and editor are stored in the activity's own fields, so later
                // reads of those fields get these instances.
                activity.preferences = activity.getSharedPreferences(DWIConst.PRFS_NAME, Context.MODE_PRIVATE);
                activity.preferencesEditor = activity.preferences.edit();
                activity.preferencesEditor.putString(DWIConst.PRFS_INSTALL_COUNT, DWIConst.PRFS_INSTALLED);
                // commit writes synchronously on the calling thread and returns only once the
                // value is saved.
                activity.preferencesEditor.commit();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AppCount> call, Throwable throwable) {

    }
}
