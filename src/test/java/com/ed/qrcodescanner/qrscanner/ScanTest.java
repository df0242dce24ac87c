/*
 * Runs the scan screen end to end. A QR picture is made with QrContent, then fed in either as a
 * gallery pick or as the camera frame named by CodeScanner.FRAME_PROPERTY. The tests check which
 * result screen opens with which extras, the row added to QrHistoryStore, and the sound,
 * vibration, toast, permission and flash behaviour around a scan. setUp gives every test a camera
 * with flash, a playable scan sound and camera permission; single tests then take away what they
 * need to.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.budiyev.android.codescanner.CodeScanner;
import com.ed.qrcodescanner.qrscanner.Activity.DecodeCallback;
import com.ed.qrcodescanner.qrscanner.Activity.ScanActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ShowActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ShowWifiActivity;
import com.ed.qrcodescanner.qrscanner.model.TextModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.qr.generate.QrContent;
import database.QrHistoryStore;

/** Jobs 5 and 6: scanning a picture and scanning with the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * The application context, used for system services, preferences and the history store.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host's part: a camera with a flash, the scan sound, the permission.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The flash feature is set here because one test turns it off to reach the no-flash
        // dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Every media source reports a 200 ms duration and no preparation delay, so the scan sound
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // The camera tests set this property to a picture path; clearing it keeps one test's frame
        // from feeding the next.
        System.clearProperty(CodeScanner.FRAME_PROPERTY);
    }

    /**
     * Uses TEXT_TYPE, which keeps the text as typed, so the picture holds the exact string given,
     * such as a full Wi-Fi record.
     */
    static File qrFile(String text) throws Exception {
        return pngFile(new QrContent(text, null, "TEXT_TYPE", 300).toBitmap());
    }

    static File pngFile(Bitmap bitmap) throws Exception {
        // The file is deleted when the JVM exits. PNG is lossless, so the quality value of 100
        // does not change the pixels.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Clicks the gallery button, checks that a pick was requested, and delivers RESULT_OK with the
     * given data. It returns the activity the result opened, or null when none opened.
     */
    private Intent pick(ScanActivity activity, Intent data) {
        activity.findViewById(R.id.btnGallery).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // startActivityForResult is also recorded as a plain start. Taking it off that queue here
        // keeps it from being mistaken for the screen the result opens.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK, data);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickedPictureIsDecodedStoredAndShown() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A URL is stored and shown as type "URI", with "URL" as the menu text.
        Intent shown = pick(activity, new Intent().setData(Uri.fromFile(qrFile("https://example.com/page"))));
        assertEquals(ShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("URI", shown.getStringExtra("int_type"));
        assertEquals("URL", shown.getStringExtra("int_text"));
        assertEquals("https://example.com/page", shown.getStringExtra("int_content1"));
        // The new history row is the last one loaded.
        List<TextModel> rows = new QrHistoryStore(app).loadData();
        assertEquals("https://example.com/page", rows.get(rows.size() - 1).getData());
        assertEquals("URI", rows.get(rows.size() - 1).getFormat());
    }

    @Test
    public void pickedWifiCodeOpensTheWifiScreen() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A Wi-Fi record opens the Wi-Fi screen with the network name and password taken out of
        // it.
        Intent shown = pick(activity, new Intent().setData(Uri.fromFile(qrFile("WIFI:T:WPA;S:Home;P:secret;;"))));
        assertEquals(ShowWifiActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("Home", shown.getStringExtra("int_ssid"));
        assertEquals("secret", shown.getStringExtra("int_pass"));
    }

    @Test
    public void cancelledPickAndNonPictureAreOnlyLogged() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The history size before the three failed picks, compared at the end to show nothing was
        // stored.
        int before = new QrHistoryStore(app).loadData().size();
        // Null data stands for a cancelled pick.
        assertNull(pick(activity, null));
        File text = File.createTempFile("note", ".txt");
        text.deleteOnExit();
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        assertNull(pick(activity, new Intent().setData(Uri.fromFile(text))));
        // A blank 50×50 picture decodes but holds no code.
        assertNull(pick(activity, new Intent().setData(Uri.fromFile(pngFile(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888))))));
        assertEquals(before, new QrHistoryStore(app).loadData().size());
    }

    @Test
    public void cameraFrameIsDecodedWithBeepAndVibration() throws Exception {
        // The property is set before the activity is built, so the frame file is in place when the
        // scanner starts.
        System.setProperty(CodeScanner.FRAME_PROPERTY, qrFile("tel:5551234").getPath());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertTrue(activity.codeScanner.q instanceof DecodeCallback);
        // The assertTrue fails if Host.idleUntil reports that no started activity ever appeared.
        assertTrue(Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals("TEL", shown.getStringExtra("int_type"));
        // The decoded text is also shown as a toast.
        assertEquals("tel:5551234", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.scanSound).getState());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The pattern vibrates before the cancel at 200 ms.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern()[0] < 200);
    }

    @Test
    public void settingsTurnBeepAndVibrationOff() throws Exception {
        // Preferences file "demo1" with sound and vibration off. commit() writes synchronously, so
        // the values are there when the activity reads them.
        app.getSharedPreferences("demo1", Context.MODE_PRIVATE).edit()
                .putBoolean("int_sound", false).putBoolean("int_vibration", false).commit();
        System.setProperty(CodeScanner.FRAME_PROPERTY, qrFile("hello").getPath());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The scan still opens its result; only the beep and the vibration are skipped.
        assertEquals("TEXT", shadowOf(activity).getNextStartedActivity().getStringExtra("int_type"));
        assertFalse(activity.scanSound.isPlaying());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void deniedCameraAsksAgainFromTheDialog() {
        // Denying the permission means the activity asks for it with request code 100 when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(activity.codeScanner.q);
        // A denied result brings up an androidx AlertDialog, unlike the platform AlertDialog of
        // the no-flash case below.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        // The positive button must make a new permission request. assertNotSame compares the
        // request objects, because both use code 100.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before checking for the new request.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.codeScanner.q instanceof DecodeCallback);
    }

    @Test
    public void flashButtonTogglesAndNoFlashDialogClosesTheScreen() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // codeScanner.w starts true and flips with each click of the flash button.
        assertTrue(activity.codeScanner.w);
        activity.findViewById(R.id.flashButton).performClick();
        assertFalse(activity.codeScanner.w);
        activity.findViewById(R.id.flashButton).performClick();
        assertTrue(activity.codeScanner.w);

        // Turning the feature off before building a second activity leads it to the "Oops!"
        // dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        ScanActivity noFlash = Robolectric.buildActivity(ScanActivity.class).setup().get();
        AlertDialog oops = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oops!", shadowOf(oops).getTitle().toString());
        // The positive button finishes the screen once the main looper runs.
        oops.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noFlash.isFinishing());
    }

    /** classifyResult picks the menu entry by parsed type, and by prefix among URLs. */
    @Test
    public void classifyResultPicksTheEntryByTypeAndPrefix() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        String[][] cases = {
                {"just words", "Text"}, {"mailto:a@b.co", "Email"}, {"https://example.com", "URL"},
                {"tel:123", "Phone"}, {"sms:123:hi", "SMS"}, {"BEGIN:VCARD\nN:Doe;\nEND:VCARD", "Contact"},
                {"WIFI:T:WPA;S:Net;P:pw;;", "Wifi"}, {"geo:1.5,2.5", "Location"},
                {"https://www.youtube.com/channel/abc", "YouTube"}, {"https://www.facebook.com/abc/", "Facebook"},
                {"fb://profile?id=42", "Facebook"}, {"twitter://user?screen_name=abc", "Twitter"},
                {"instagram://user?username=abc", "Instagram"},
                {"http://api.whatsapp.com/send?phone=9112345&text=hi", "Whatsapp"},
        };
        for (String[] c : cases) {
            activity.classifyResult(new Result(c[0], null, null, BarcodeFormat.QR_CODE));
            assertEquals(c[0], c[1], activity.qrModel.getName());
        }
        // A type with no entry is shown as text.
        Result isbn = new Result("9780201379624", null, null, BarcodeFormat.EAN_13);
        activity.saveAndOpenResult(activity.classifyResult(isbn), isbn);
        assertEquals("TEXT", shadowOf(activity).getNextStartedActivity().getStringExtra("int_type"));
    }
}
