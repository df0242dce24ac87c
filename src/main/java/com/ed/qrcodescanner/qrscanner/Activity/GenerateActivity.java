/*
 * Builds a three-column grid from DataBinder's generate list. The adapter's click callback passes
 * the tapped model's name through screenFor and starts the class it returns. The banner is
 * requested last, after the grid is in place.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.Adapter.ItemAddAdapter;
import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;

import app.ads.listeners.GenerateAdLoadedCallback;

/**
 * The generate menu: one tile per QR type of DataBinder.getGenerateQRList(); a tap opens that
 * type's generator screen.
 */
public class GenerateActivity extends BannerActivity {
    public RecyclerView generateList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
        setToolbar("Generate QR");

        ItemAddAdapter adapter = new ItemAddAdapter(DataBinder.getGenerateQRList(), this);
        // Clicks come back from the adapter through this callback, not through listeners set in
        // this class.
        adapter.setOnGenerateClick(model -> startActivity(new Intent(this, screenFor(model.getName()))));
        generateList = findViewById(R.id.rvGenerate);
        generateList.setLayoutManager(new GridLayoutManager(this, 3));
        generateList.setAdapter(adapter);
        showBanner(R.string.generate_screen_banner_placement, new GenerateAdLoadedCallback(this));
    }

    /** The generator screen for a menu entry, by its label. */
    public static Class<?> screenFor(String name) {
        // Labels must match exactly, including case. Any other label, even a misspelled one, opens
        // TextActivity. A null name throws NullPointerException in the switch. Renaming a label in
        // the list means changing its case here too.
        switch (name) {
            case "Email": return EmailActivity.class;
            case "URL": return URLActivity.class;
            case "Phone": return PhoneActivity.class;
            case "SMS": return SMSActivity.class;
            case "Contact": return ContactActivity.class;
            case "Wifi": return WIFIActivity.class;
            case "Location": return LocationActivity.class;
            case "YouTube": return YoutubeActivity.class;
            case "Facebook": return FacebookActivity.class;
            case "Twitter": return TwitterActivity.class;
            case "Instagram": return InstagramActivity.class;
            case "Whatsapp": return WhatsappActivity.class;
            default: return TextActivity.class;
        }
    }
}
