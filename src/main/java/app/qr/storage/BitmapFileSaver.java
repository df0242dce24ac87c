/*
 * Both public methods go through writePng, which turns a null bitmap or a failed write into a null
 * result, so callers must check for null. saveImage then asks DataBinder to refresh the media
 * store for the new file. getShareUri always writes the same cache file, so each share overwrites
 * the previous one.
 */
package app.qr.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ed.qrcodescanner.qrscanner.utils.DataBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes generated QR bitmaps as PNG files: into the pictures folder to keep, or into the cache to
 * share through the app's FileProvider.
 */
public final class BitmapFileSaver {

    /** Saves the bitmap as "<type>_<time>.png" in the pictures folder and has the media scanner index it. */
    public static File saveImage(Context context, String type, Bitmap bitmap) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond time keeps names apart, for example TEXT_TYPE_123.png.
        File file = new File(folder, type + "_" + System.currentTimeMillis() + ".png");
        if (!writePng(bitmap, file)) {
            return null;
        }
        DataBinder.refreshMediaStore(context, file);
        return file;
    }

    /** Writes the bitmap to the cache and returns a content URI that other apps may be granted. */
    public static Uri getShareUri(Context context, Bitmap bitmap) {
        File file = new File(new File(context.getCacheDir(), "images"), "shared_qr.png");
        if (!writePng(bitmap, file)) {
            return null;
        }
        // FileProvider.getUriForFile throws IllegalArgumentException unless the file lies under a
        // path configured for this authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static boolean writePng(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        // If the folder cannot be created, opening the stream throws and the method returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for lossless PNG. compress returns false when it cannot
            // encode.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapFileSaver", "can not write " + file, e);
            return false;
        }
    }
}
