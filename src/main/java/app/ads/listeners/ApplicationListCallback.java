/*
 * Fills MainActivity's moreAppGrid from the application-list reply. Only an HTTP 200 reply with a
 * non-null body whose status is DWIConst.SUCEESS sets a MoreAppAdapter over the result. Other
 * replies leave the grid as it was, and failures are only logged.
 */
package app.ads.listeners;

import android.util.Log;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.utils.DWIConst;

import app.adapters.MoreAppAdapter;

public final class ApplicationListCallback implements retrofit2.Callback<ApplicationList> {
    public final MainActivity activity;

    public ApplicationListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ApplicationList> call, retrofit2.Response<ApplicationList> response) {
        if (response.code() == 200 && response.body() != null) {
            if (response.body().getStatus().equals(DWIConst.SUCEESS)) {
                activity.moreAppGrid.setAdapter(new MoreAppAdapter(activity,
                        response.body().getResult()));
                // Runs after setAdapter so that the height is measured from the new items rather
                // than the old ones.
                DataBinder.setListViewHeightBasedOnItemsGrid(activity.moreAppGrid);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ApplicationList> call, Throwable throwable) {
        Log.d("Error", throwable.getMessage());
    }
}
