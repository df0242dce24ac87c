/*
 * Binds a list of Application records to grid cells. The count, the items and the ids come
 * straight from the list. Each cell shows the decoded icon and the name, and a tap launches the
 * store page of that package. The list is kept by reference, not copied.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ed.qrcodescanner.qrscanner.R;
import com.gartavo.lib.models.Application;

import java.util.List;

/**
 * The more-apps grid on the home screen: each app's name and icon; a tap opens its store page.
 */
public class MoreAppAdapter extends BaseAdapter {
    /**
     * Used both to inflate cells and to start the store activity. Starting an activity from a
     * non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
     */
    public final Context context;
    public final List<Application> apps;

    public MoreAppAdapter(Context context, List<Application> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Application getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. A new one is inflated with attachToRoot false,
        // because the AdapterView adds the cell itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false);
        Application app = apps.get(position);
        ((TextView) view.findViewById(R.id.txtAppName)).setText(app.getAppName());
        // The icon field holds Base64 text, which is decoded to bytes and then to a bitmap on
        // every bind.
        byte[] icon = Base64.decode(app.getAppIcon(), Base64.DEFAULT);
        ((ImageView) view.findViewById(R.id.ivAppIcon)).setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        // The listener is set again on every bind, so a recycled cell opens the package at its
        // current position.
        view.setOnClickListener(v -> openStorePage(app.getPackageName()));
        return view;
    }

    public void openStorePage(String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the market: scheme. The same package id then goes
            // to the web store URL.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
