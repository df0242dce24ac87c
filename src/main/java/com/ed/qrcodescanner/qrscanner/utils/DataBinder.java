/*
 * Static helpers that share no state and can be called in any order. One builds the list of code
 * types offered for generation, one asks the media scanner to index a saved file, one resizes a
 * GridView to the height of all its rows, and one reports whether the device has a connected
 * network.
 */
package com.ed.qrcodescanner.qrscanner.utils;

import com.google.zxing.client.result.ParsedResultType;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.GenerateQRModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataBinder {


    /**
     * Builds a new list on every call, and the add order is the display order. Several entries
     * share ParsedResultType.URI and differ only by icon, colour and label.
     */
    public static List<GenerateQRModel> getGenerateQRList() {
        List<GenerateQRModel> generateQRModelList = new ArrayList<GenerateQRModel>();
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_text, R.color.text, "Text", ParsedResultType.TEXT));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_email, R.color.email, "Email", ParsedResultType.EMAIL_ADDRESS));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_url, R.color.url, "URL", ParsedResultType.URI));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_phone, R.color.phone, "Phone", ParsedResultType.TEL));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_sms, R.color.sms, "SMS", ParsedResultType.SMS));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_contact, R.color.contact, "Contact", ParsedResultType.ADDRESSBOOK));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_wifi, R.color.wifi, "Wifi", ParsedResultType.WIFI));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_location, R.color.location, "Location", ParsedResultType.GEO));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_youtube, R.color.youtube, "YouTube", ParsedResultType.URI));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_facebook, R.color.facebook, "Facebook", ParsedResultType.URI));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_twitter, R.color.twitter, "Twitter", ParsedResultType.URI));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_instagram, R.color.instagram, "Instagram", ParsedResultType.URI));
        generateQRModelList.add(new GenerateQRModel(R.drawable.ic_whatsapp, R.color.whatsapp, "Whatsapp", ParsedResultType.URI));
        return generateQRModelList;
    }

    /**
     * Requests indexing twice, once through the scan-file broadcast and once through
     * MediaScannerConnection.scanFile. The null MIME type there lets the scanner infer the type
     * from the file extension, and MediaScanListener receives the scan-completed callback.
     */
    public static void refreshMediaStore(Context ctx, File filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(filePath));
        ctx.sendBroadcast(mediaScanIntent);
        MediaScannerConnection.scanFile(ctx, new String[]{filePath.getPath()}, null, new MediaScanListener());
    }

    /**
     * Sizes the grid so it shows every row without scrolling. It assumes three columns whatever
     * the GridView's own column setting, and returns false without changing anything when no
     * adapter is set.
     */
    public static boolean setListViewHeightBasedOnItemsGrid(GridView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int desiredWidth = 0;
            // Example: 7 items give count 2 and rem 1, so totalCount is 3 rows.
            int count = listAdapter.getCount() / 3;
            int rem = listAdapter.getCount() % 3;
            // number of rows in a three-column grid
            int totalCount = count + (rem > 0 ? 1 : 0);
            int totalHeight = listView.getPaddingBottom() + listView.getPaddingTop();
            for (int index = 0; index <totalCount; index++) {
                // The item at position index stands in for row index, so each row is taken to be
                // as tall as that one item. A null convertView makes getView build a fresh view.
                View listItem = listAdapter.getView(index, null, listView);
                // A spec of 0 means UNSPECIFIED, so the view reports its natural height.
                listItem.measure(desiredWidth, desiredWidth);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            //adding dividers height in between giving vertical space of 10px
            params.height = totalHeight + (totalCount- 1) * 10;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives false rather than an exception.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
}
