package app.ads.listeners;

import android.util.Log;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.utils.DWIConst;

import app.adapters.MoreAppAdapter;

public final class ApplicationListCallback implements pb.d_2<ApplicationList> {
    public final MainActivity activity;

    public ApplicationListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(pb.b_2<ApplicationList> call, pb.d0_2<ApplicationList> response) {
        if (response.a.x == 200 && response.b != null) {
            if (response.b.getStatus().equals(DWIConst.SUCEESS)) {
                // The grid keeps its previous adapter unless the response is 200 with a body and a
                // success status.
                activity.moreAppGrid.setAdapter(new MoreAppAdapter(activity,
                        response.b.getResult()));
                DataBinder.setListViewHeightBasedOnItemsGrid(activity.moreAppGrid);
            }
        }
    }

    @Override
    public void a(pb.b_2<ApplicationList> call, Throwable throwable) {
        // A failure only logs; the grid is left as it was.
        Log.d("Error", throwable.getMessage());
    }
}
