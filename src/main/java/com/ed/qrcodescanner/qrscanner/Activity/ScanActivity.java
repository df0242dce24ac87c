/*
 * Scans codes either live through a CodeScanner bound to the layout's scanner view or from a
 * gallery image decoded with ZXing's MultiFormatReader, then records the result and shows it.
 * setupScanner hands the scanner a DecodeCallback, which reposts camera results to the UI thread.
 * Gallery images come back through onActivityResult under request code 111. On the gallery path
 * classifyResult runs before saveAndOpenResult, because it sets the shared qrModel that
 * saveAndOpenResult reads to choose between the Wi-Fi screen and the generic result screen. Camera
 * permission is requested with code 100, and setupScanner runs only once it is granted.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ads.listeners.ScanExitListener;

import com.google.zxing.common.HybridBinarizer;

import decoder.DecoderWrapper;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.GenerateQRModel;
import com.ed.qrcodescanner.qrscanner.model.TextModel;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import database.QrHistoryStore;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;

/**
 * Holds the scanner, sound and preference handles for the activity's lifetime; the scanner and the
 * sound player are made in onCreate, and onResume, onPause and onDestroy assume they exist.
 */
public class ScanActivity extends AppCompatActivity
{

    public CodeScannerView scannerView;
    public CodeScanner codeScanner;
    public CameraManager cameraManager;
    /**
     * Opened on the "demo1" file, the same file SettingActivity writes its int_sound and
     * int_vibration flags to.
     */
    public SharedPreferences preferences;
    public Vibrator vibrator;
    /**
     * Created in onCreate from the scan_1 raw resource and released in onDestroy; it must not be
     * used after that.
     */
    public MediaPlayer scanSound;
    /**
     * Null until classifyResult first runs; classifyResult sets it and saveAndOpenResult reads it
     * for the same scan.
     */
    public GenerateQRModel qrModel;
    /**
     * Index of the first element, used for the first permission result and the first e-mail
     * recipient.
     */
    public final static int INITIAL_INDEX = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(" QR Code Scanner");
        setSupportActionBar((Toolbar) toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("demo1", Context.MODE_PRIVATE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        QrHistoryStore databaseHelper = new QrHistoryStore(this);

        scanSound = MediaPlayer.create(this, R.raw.scan_1);
        scannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.d(true);
        codeScanner.f(true);


        Button btnGallery = findViewById(R.id.btnGallery);
        // Gallery images take a separate path: openGallery, then onActivityResult with request
        // code 111.
        btnGallery.setOnClickListener(v -> openGallery());

        // Without the permission the scanner gets no callback here; onRequestPermissionsResult
        // calls setupScanner once the code 100 request comes back granted.
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED)
        {
            setupScanner();
        }
        else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }

        final PackageManager pm = getApplicationContext().getPackageManager();
        final boolean hasCameraFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        Button btnFlash = findViewById(R.id.flashButton);
        // Toggles by reading w and passing its opposite to f; any exception from either call is
        // caught inside the listener, so it cannot escape the click handler.
        btnFlash.setOnClickListener(v -> {
            try
            {

                if (codeScanner.w)
                {
                    codeScanner.f(false);
                } else
                {
                    codeScanner.f(true);
                }


            } catch (Exception e)
            {
                e.getMessage();
            }
        });

        // Shown when the system reports no FEATURE_CAMERA_FLASH; the OK button is handled by a
        // ScanExitListener built on this activity.
        if (!hasCameraFlash)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
            alertDialog.setTitle("Oops!");
            alertDialog.setMessage("Flash not available in this device...");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new ScanExitListener(ScanActivity.this));
            alertDialog.show();

        }


        // Only logs each camera id under the debug tag; a CameraAccessException is printed and
        // onCreate carries on.
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try
        {

            String[] ids = cameraManager.getCameraIdList();

            for (int index = 0; index < ids.length; index++)
            {
                String id = ids[index];
                Log.d("12156415184816", "CAMERA ID : " + id);
            }


            String cameraId = cameraManager.getCameraIdList()[0];


        } catch (CameraAccessException e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Installs a new DecodeCallback as the scanner's listener. The write to q, the check of t and
     * the read of r all happen while holding a's monitor. When t is set and r is non-null, the
     * same callback is also stored in r.b.e, so both places hold one listener. Calling this again
     * replaces the callback with a fresh instance.
     */
    public final void setupScanner()
    {
        CodeScanner codeScanner1 = this.codeScanner;
        DecodeCallback decodeCallback = new DecodeCallback(this);
        synchronized (codeScanner1.a)
        {
            codeScanner1.q = decodeCallback;
            if (codeScanner1.t)
            {
                DecoderWrapper scanTask = codeScanner1.r;
                if (scanTask != null)
                {
                    scanTask.b.e = decodeCallback;
                }
            }
        }

        // Tapping the scanner view calls g(), the same call onResume makes.
        scannerView.setOnClickListener(view -> codeScanner.g());
    }

    @Override
    public final void onPause()
    {
        // Nothing is done to the scanner unless t is set; when z is also set, callback f is
        // removed from e and i(false) is called before b().
        if (this.codeScanner.t)
        {
            if (this.codeScanner.z && this.codeScanner.t && this.codeScanner.z)
            {
                this.codeScanner.e.removeCallback(this.codeScanner.f);
                this.codeScanner.i(false);
            }
            this.codeScanner.b();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy()
    {
        // Frees the MediaPlayer created in onCreate; scanSound must not be used after this point.
        scanSound.release();
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every return to the foreground, and after onCreate on first launch, whether or
        // not camera permission has been granted yet.
        this.codeScanner.g();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case 100:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading it; only CAMERA was asked for, so index 0 holds its
                // result.
                if ((grantResults.length > 0) && (grantResults[(INITIAL_INDEX)] == PackageManager.PERMISSION_GRANTED))
                {
                    Toast.makeText(getApplicationContext(),
                            getResources().getText(R.string.strPermissionGranted), Toast.LENGTH_SHORT).show();
                    setupScanner();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.strPermissionDenied), Toast.LENGTH_SHORT).show();
                    // The dialog's OK asks for the permission again with code 100, so the answer
                    // comes back to this same method; Cancel only closes the dialog and leaves the
                    // scanner without a callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        {

                            DialogInterface.OnClickListener listener = (dialog, which) ->
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                                }
                            };
                            new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("You need to allow access of camera to use this features. Please goto apps setting and allow camera access.")
                                    .setPositiveButton("OK", listener)
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show();
                        }
                    }
                }
                return;
        }
    }

    /**
     * Opens an image picker on the external media store; the choice comes back to onActivityResult
     * under code 111, which must stay in step with the check there.
     */
    private void openGallery()
    {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, 111);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Result decodeResult;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 111)
        {
            // Backing out of the picker returns no Intent or no data Uri, so nothing is decoded.
            if (intent == null || intent.getData() == null)
            {
                Log.e("TAG", "The uri is null, probably the user cancelled the image selection process using the back button.");
                return;
            }
            Uri data = intent.getData();
            // try-with-resources closes the stream on every exit, including the early return
            // below.
            try (InputStream stream = getContentResolver().openInputStream(data))
            {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // decodeStream returns null when the content is not an image format BitmapFactory
                // can read.
                if (bitmap == null)
                {
                    Log.e("TAG", "uri is not a bitmap," + data.toString());
                    return;
                }

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // One ARGB int per pixel: a 1080 x 1920 image needs 2,073,600 ints, about 8 MB,
                // held alongside the bitmap until it is recycled.
                int[] pixels = new int[(width * height)];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // The bitmap is freed as soon as its pixels are copied, because decoding works
                // only from the int array.
                bitmap.recycle();
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                // The luminance source turns the ARGB pixels into grey levels, and HybridBinarizer
                // turns those into the black and white matrix the reader scans.
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                MultiFormatReader qrReader = new MultiFormatReader();
                try
                {
                    // With no hints the reader tries its default set of formats.
                    qrReader.setHints(null);
                    decodeResult = qrReader.decode(binaryBitmap);
                    Log.d("%%%%%%%%%%%", decodeResult.getText() + "");
                    // classifyResult must come first because it sets qrModel, which
                    // saveAndOpenResult reads.
                    ParsedResult parsedResult = classifyResult(decodeResult);
                    saveAndOpenResult(parsedResult, decodeResult);
                } catch (NotFoundException e)
                {
                    Log.e("TAG", "decode exception", e);
                }
            } catch (IOException e)
            {
                Log.e("TAG", "can not open file" + data.toString(), e);
            }
        }
    }

    /**
     * Stores one history row for the scan, then starts the matching result screen. Precondition:
     * qrModel was set by classifyResult for this same result, since it decides both the screen and
     * the extras.
     */
    public final void saveAndOpenResult(ParsedResult result, Result decodeResult)
    {
        // Day-first with a 24-hour clock, formatted in the device's default locale and time zone.
        String timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        TextModel textModel = new TextModel();
        textModel.setDisplayData(result.getDisplayResult());
        textModel.setFormat(result.getType().toString());
        textModel.setData(decodeResult.getText());
        textModel.setTimestamp(timeStamp);
        QrHistoryStore databaseHelper = new QrHistoryStore(ScanActivity.this);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // The connection is closed on both the success path and the exception path.
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("data", textModel.getData());
            // The type stored is the ParsedResultType constant name, for example URI or WIFI.
            contentValues.put("formate", textModel.getFormat());
            contentValues.put("display_data", textModel.getDisplayData());
            contentValues.put("time_stamp", textModel.getTimestamp());
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than by
            // throwing.
            long table_qr_data = sqLiteDatabase.insert("table_qr_data", null, contentValues);
            sqLiteDatabase.close();
        } catch (Exception e)
        {
            String message = e.getMessage();
            sqLiteDatabase.close();
        }

        // The WifiParsedResult cast holds only while the list entry whose mode is WIFI is given to
        // Wi-Fi results and to nothing else.
        if (qrModel.getQrMode() == ParsedResultType.WIFI)
        {
            WifiParsedResult wifiResult = (WifiParsedResult) result;
            String ssid = wifiResult.getSsid();
            String pass = wifiResult.getPassword();
            // ShowWifiActivity receives these values under the keys given here; renaming a key
            // changes what it receives.
            Intent intent = new Intent(ScanActivity.this, ShowWifiActivity.class);
            intent.putExtra("int_ssid", ssid);
            intent.putExtra("int_pass", pass);
            intent.putExtra("int_content", result.getDisplayResult());
            intent.putExtra("int_result", decodeResult.getText());
            ScanActivity.this.startActivity(intent);
        } else
        {
            // The generic screen takes its icon, colour, label and type from qrModel, plus both
            // the display text and the raw decoded text.
            Intent intent = new Intent(ScanActivity.this, ShowActivity.class);
            intent.putExtra("int_logo", qrModel.getIcon());
            intent.putExtra("int_color", qrModel.getColor());
            intent.putExtra("int_text", qrModel.getName());
            intent.putExtra("int_type", qrModel.getQrMode().toString());
            intent.putExtra("int_content", result.getDisplayResult());
            intent.putExtra("int_content1", decodeResult.getText());
            ScanActivity.this.startActivity(intent);
        }
    }

    /**
     * Classifies the decoded text and points qrModel at an entry of
     * DataBinder.getGenerateQRList(). ResultParser.parseResult tries its parsers in order and the
     * first match wins; text no parser matches becomes a TextParsedResult.
     */
    public final ParsedResult classifyResult(Result decodeResult)
    {
        ParsedResult tr = null;
        // Reset on every call. Types with no case below (ordinals 2, 8 and anything above 9) are
        // shown as text rather than with the previous scan's model.
        qrModel = DataBinder.getGenerateQRList().get(0);

        tr = ResultParser.parseResult(decodeResult);
        String content = tr.getDisplayResult();
        Log.d("12156415184816", "TYPE: " + tr.getType().toString());
        Log.d("12156415184816", "CONTENT: " + content);
        // the result type is matched by its position in the type enum
        switch (tr.getType().ordinal())
        {
            // Each cast below depends on its ordinal matching that type's position in ZXing's enum
            // order; a reordered enum would send results to the wrong case and fail the cast.
            case 0: // address book
                Log.d("12156415184816", "ADDRESSBOOK: " + tr.getDisplayResult());
                qrModel = DataBinder.getGenerateQRList().get(5);
                break;
            case 1: // e-mail
                Log.d("12156415184816", "EMAIL_ADDRESS: " + tr.getDisplayResult());
                EmailAddressParsedResult emailResult = (EmailAddressParsedResult) tr;
                qrModel = DataBinder.getGenerateQRList().get(1);
                // Only the first recipient is logged, and only when there is at least one.
                if (emailResult.getTos().length > 0)
                {
                    String emailLog = "E-mail: " + Arrays.asList(emailResult.getTos()).get(INITIAL_INDEX) + " Subject: " + emailResult.getSubject() + " Body: " + emailResult.getBody();
                    Log.d("12156415184816", emailLog);
                }
                break;
            case 3: // URI
                URIParsedResult urlResult = (URIParsedResult) tr;
                if (urlResult.getURI().startsWith("https://www.facebook.com/") || urlResult.getURI().startsWith("fb://profile?id"))
                {
                    Log.d("12156415184816", "FACEBOOK_TYPE");
                    qrModel = DataBinder.getGenerateQRList().get(9);
                } else if (urlResult.getURI().startsWith("instagram://user?username="))
                {
                    Log.d("12156415184816", "INSTAGRAM_TYPE");
                    qrModel = DataBinder.getGenerateQRList().get(11);
                } else if (urlResult.getURI().startsWith("twitter://user?screen_name"))
                {
                    Log.d("12156415184816", "TWITTER_TYPE");
                    qrModel = DataBinder.getGenerateQRList().get(10);
                } else if (urlResult.getURI().startsWith("https://www.youtube.com"))
                {
                    Log.d("12156415184816", "YOUTUBE_TYPE");
                    qrModel = DataBinder.getGenerateQRList().get(8);
                } else if (urlResult.getURI().startsWith("http://api.whatsapp.com/send?phone="))
                {
                    Log.d("12156415184816", "WHATSAPP_TYPE");
                    qrModel = DataBinder.getGenerateQRList().get(12);
                } else
                {
                    qrModel = DataBinder.getGenerateQRList().get(2);
                    String urlLog = "URL_TYPE";
                    Log.d("12156415184816", urlLog);
                }
                break;
            case 4: // text
                TextParsedResult txtResult = (TextParsedResult) tr;
                Log.d("12156415184816", ("TEXT: " + txtResult.getText()));
                qrModel = DataBinder.getGenerateQRList().get(0);
                break;
            case 5: // geo location
                GeoParsedResult geoResult = (GeoParsedResult) tr;
                qrModel = DataBinder.getGenerateQRList().get(7);
                // Logs the coordinates as parsed; for example, geo:48.85,2.35 gives "GEO: 48.85 :
                // 2.35".
                String geoLog = "GEO: " + geoResult.getLatitude() + " : " + geoResult.getLongitude();
                Log.d("12156415184816", geoLog);
                break;
            case 6: // telephone
                TelParsedResult telResult = (TelParsedResult) tr;
                qrModel = DataBinder.getGenerateQRList().get(3);
                String telLog = "TEL: " + telResult.getNumber();
                Log.d("12156415184816", telLog);
                break;
            case 7: // SMS
                Log.d("12156415184816", "SMS: " + decodeResult.getText());
                SMSParsedResult smsResult = (SMSParsedResult) tr;
                qrModel = DataBinder.getGenerateQRList().get(4);
                String smsLog = "SMS: NUMBER" + Arrays.toString(smsResult.getNumbers()) + " SUBJECT : " + smsResult.getSubject() + " BODY : " + smsResult.getBody();
                Log.d("12156415184816", smsLog);
                break;
            case 9: // Wi-Fi
                WifiParsedResult wifiResult = (WifiParsedResult) tr;

                // For saveAndOpenResult to open the Wi-Fi screen, entry 6 must carry mode WIFI.
                qrModel = DataBinder.getGenerateQRList().get(6);
                String wifiLog = "WIFI: " + wifiResult.getIdentity() + " : " + wifiResult.getNetworkEncryption() + " : " + wifiResult.getPassword();
                Log.d("12156415184816", wifiLog);
                break;
        }
        return tr;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Treats the toolbar's up arrow like the back button, then still passes the item to the
        // superclass.
        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
