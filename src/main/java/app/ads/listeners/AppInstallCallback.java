package app.ads.listeners;

import android.content.Context;
import android.util.Log;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.utils.DWIConst;

public final class AppInstallCallback implements pb.d_2<AppCount> {
    public final MainActivity activity;

    public AppInstallCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(pb.b_2<AppCount> call, pb.d0_2<AppCount> response) {
        // The install is recorded only for 200 with a body and a success status; a null
        // getStatus() would throw here.
        if (response.a.x == 200 && response.b != null) {
            if (response.b.getStatus().equals(DWIConst.SUCEESS)) {
                Log.d("Response", "App Install  : " + response.b.getMessage());
                activity.preferences = activity.getSharedPreferences(DWIConst.PRFS_NAME, Context.MODE_PRIVATE);
                activity.preferencesEditor = activity.preferences.edit();
                activity.preferencesEditor.putString(DWIConst.PRFS_INSTALL_COUNT, DWIConst.PRFS_INSTALLED);
                // commit() writes synchronously and returns a result that is ignored here.
                activity.preferencesEditor.commit();
            }
        }
    }

    /**
     * Failures leave the install preference unset.
     */
    @Override
    public void a(pb.b_2<AppCount> call, Throwable throwable) {

    }
}
