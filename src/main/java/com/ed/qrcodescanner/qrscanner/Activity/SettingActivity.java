/*
 * Shows the settings screen. Two check boxes persist sound and vibration flags in the "demo1"
 * preferences. A row and three cards open share, about, privacy and store-rating intents, and a
 * banner ad is added below them. Each flag reads as on when absent and is written back through one
 * shared editor as soon as its box changes. The banner is built in a runnable posted to its
 * container, so it exists only after that runnable runs, and the lifecycle methods forward pause,
 * resume and destroy to it only once it is set.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n;
import androidx.cardview.widget.CardView;

import app.ads.listeners.SettingsAdShownCallback;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends AppCompatActivity
{

    public CheckBox soundCheck, vibrationCheck;
    public LinearLayout shareAppLayout;
    public CardView aboutCard, privacyCard, rateCard;
    public SharedPreferences preferences;
    /**
     * One editor, made in onCreate and reused by both check-box listeners; each change calls
     * apply, which writes in the background.
     */
    public SharedPreferences.Editor editor;

    public FrameLayout adContainer;
    /**
     * Null until the posted runnable in onCreate runs, which is why every lifecycle method checks
     * it first.
     */
    public AdView adView;
    public final static int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        preferences = getSharedPreferences("demo1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Setting");
        setSupportActionBar((Toolbar) toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        shareAppLayout = findViewById(R.id.llShareApp);
        aboutCard = findViewById(R.id.cardviewAboutus);
        rateCard = findViewById(R.id.cardviewRateus);
        privacyCard = findViewById(R.id.cardviewPrivacy);
        soundCheck = findViewById(R.id.soundCheck);
        vibrationCheck = findViewById(R.id.vibrationCheck);

        // A missing key reads as true, so both options start enabled on a fresh install.
        boolean sound = preferences.getBoolean("int_sound", true);
        if (sound)
        {
            soundCheck.setChecked(true);
        } else
        {
            soundCheck.setChecked(false);
        }
        boolean vibration = preferences.getBoolean("int_vibration", true);
        if (vibration)
        {
            vibrationCheck.setChecked(true);
        } else
        {
            vibrationCheck.setChecked(false);
        }


        shareAppLayout.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text is the store page URL built from this app's package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            SettingActivity.this.startActivity(sendIntent);
        });

        aboutCard.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, ActivityAbout.class);
            SettingActivity.this.startActivity(intent);
        });

        privacyCard.setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
            SettingActivity.this.startActivity(intent);
        });

        // Attached only after the boxes are restored above, so restoring them does not fire these
        // listeners and rewrite the same values.
        soundCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editor.putBoolean("int_sound", isChecked);
            editor.apply();
        });

        vibrationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editor.putBoolean("int_vibration", isChecked);
            editor.apply();
        });

        rateCard.setOnClickListener(v -> {
            try
            {
                Uri uri = Uri.parse("market://details?id=" + SettingActivity.this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and the document and
                // multiple-task flags open it as a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // Fall back to the web store page when no market app is installed
                try
                {
                    startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            } catch (Exception e)
            {
                // Any other failure is logged, and the click then does nothing.
                Log.d("UpdateAppTag", "onClick: " + e);
            }

        });

        n.c(this, new NoOpCallback());
        List<String> testDeviceIds = Arrays.asList("");
        ArrayList<String> testDeviceIdList = new ArrayList<>();
        testDeviceIdList.clear();
        if (testDeviceIds != null)
        {
            testDeviceIdList.addAll(testDeviceIds);
        }
        n.e(new TestDeviceConfig(testDeviceIdList));
        adContainer = findViewById(R.id.ad_view_container);
        // Posting waits until the container has been laid out, so its measured width is normally
        // available inside run.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create an ad view.
                adView = new AdView(SettingActivity.this);
                adView.setAdUnitId(getString(R.string.history_setting_screen_banner_placement));
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Determine the screen width to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                float adWidth = widthPixels;

                // If the ad hasn't been laid out, default to the full screen width.
                if (adContainer.getWidth() != 0)
                {
                    adWidth = adContainer.getWidth();
                }

                // Get the adaptive ad size for that width and set it on the ad view.
                AdSize adSize = AdSize.create(SettingActivity.this, (int) (adWidth / density));
                adView.setAdSize(adSize);

                // Check for an internet connection
                if (DataBinder.checkInternet(SettingActivity.this))
                {
                    AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                    adView.loadAd(adRequest);

                    SettingsAdShownCallback adListener = new SettingsAdShownCallback(SettingActivity.this);
                    adView.setAdListener(adListener);
                } else
                {
                    // This local LinearLayout shadows the field of the same name and hides the
                    // placeholder; the field still holds the AdView, so the lifecycle methods keep
                    // pausing, resuming and destroying it.
                    LinearLayout adView = findViewById(R.id.ad_view_placeholder);
                    adView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public final void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        // The ad resumes after super.onResume, the reverse of onPause, where the ad pauses before
        // super.onPause.
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow behaves like back, and the item still reaches the superclass.
        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
