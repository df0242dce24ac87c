/*
 * Displays one decoded QR payload handed in through Intent extras and offers actions on it, such
 * as dialing, mailing, texting, mapping, sharing and opening social links. onCreate binds every
 * view, starts a banner ad once the ad container has been laid out, and then reads the "int_type"
 * extra. For contact, email and SMS payloads it fills editable fields by splitting the raw text,
 * and for all other types it shows the plain text. It then switches on the parsed type's ordinal
 * to pick the icon, tint, title and action row. Button taps reach onClick, or a separate listener
 * for the social button, which build platform Intents from the current field or text contents.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import com.google.zxing.client.result.ParsedResultType;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n;
import androidx.core.content.ContextCompat;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.GenerateQRModel;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.FrameJsonReader;
import app.ads.listeners.ShowAdLoadedCallback;

import database.QrHistoryStore;

import i4.OnCloseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Activity itself is the click listener for most action buttons, so onClick tells them apart
 * by view id; only the social-open button has its own listener.
 */
public class ShowActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw payload from the "int_content1" extra, used only for splitting into the contact, email
     * and SMS edit fields; the displayed text and the social links read the separate "int_content"
     * extra.
     */
    public String qrContent;
    /**
     * Log tag, used only when a URI result falls into the generic URL branch.
     */
    public String tag = "dsd";
    public QrHistoryStore qrHistoryStore;

    /**
     * Editable contact fields; they stay empty unless the type is ADDRESSBOOK, and onClick reads
     * them back, so user edits flow into the Intents.
     */
    public LinearLayout editContactLayout;
    public EditText nameEdit, numberEdit,addressEdit,emailEdit,companyEdit,websiteEdit;

    public LinearLayout editEmailLayout;
    public EditText emailIdEdit,ccEdit,subjectEdit,bodyEdit;

    public LinearLayout editSmsLayout;
    public EditText mobileNumberEdit,messageEdit;

    /**
     * Per-type action rows, all presumably hidden by the layout; the ordinal switch makes at most
     * one of them visible.
     */
    public LinearLayout textLayout, emailLayout, phoneLayout, smsLayout, contactLayout, wifiLayout, locationLayout ,socialLayout;

    public TextView contentText, titleText, socialNameText;
    public ImageView iconImage, socialImage;

    /**
     * Button references wired in onCreate; each id except btnSocialOpen is matched by a branch in
     * onClick.
     */
    public RelativeLayout textSearchButton, textShareButton , emailButton, emailShareButton , phoneAddButton,
            phoneCallButton ,phoneShareButton, smsSearchButton, smaShareButton , contactOpenButton,
            contactAddButton, contactCallButton, contactEmailButton, contactShareButton, mapShareButton,
            socialOpenButton,socialShareButton,mapButton;


    /**
     * Holds the banner; its children are cleared before the AdView is added so a repeated post
     * cannot stack two banners.
     */
    public FrameLayout adContainer;
    /**
     * Stays null until the posted runnable in onCreate runs, which is why every lifecycle callback
     * checks it before use.
     */
    public AdView adView;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Order matters here: the layout is inflated first, then views are bound, the ad is scheduled,
     * listeners are attached, and only then is the payload parsed and the type-specific UI chosen.
     * The "int_type" extra must be present and must name a ParsedResultType constant; otherwise
     * equals throws on null or valueOf throws IllegalArgumentException.
     */
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_data_parsing);

        // A custom toolbar TextView carries the title, because the built-in title is turned off
        // below.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText("QR Code Scanner");

        // The toolbar must be installed as the action bar before getSupportActionBar() returns it;
        // otherwise the three calls that follow would have nothing to act on.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The store is opened with this Activity as its context.
        qrHistoryStore = new QrHistoryStore(this);
        qrContent = getIntent().getStringExtra("int_content1");

        nameEdit = findViewById(R.id.editName);
        numberEdit = findViewById(R.id.editNumber);
        addressEdit = findViewById(R.id.editAddress);
        emailEdit = findViewById(R.id.editEmail);
        companyEdit = findViewById(R.id.editCompany);
        websiteEdit = findViewById(R.id.editWebsite);

        editContactLayout = findViewById(R.id.llEditContact);
        textLayout = findViewById(R.id.llViewText);
        emailLayout = findViewById(R.id.llShowEmail);
        phoneLayout = findViewById(R.id.llViewPhone);
        smsLayout = findViewById(R.id.llViewSms);
        contactLayout = findViewById(R.id.llViewContact);
        wifiLayout = findViewById(R.id.llViewWifi);
        locationLayout = findViewById(R.id.llViewLocation);
        socialLayout = findViewById(R.id.llViewSocial);

        contentText = findViewById(R.id.txtContent);
        titleText = findViewById(R.id.txtTitle);
        iconImage = findViewById(R.id.ivIcon);
        socialImage = findViewById(R.id.btnSocial);
        socialNameText = findViewById(R.id.txtSocialName);


        textSearchButton = findViewById(R.id.btnTextSearch);
        textShareButton = findViewById(R.id.btnTextShare);
        emailButton = findViewById(R.id.btnEmail);
        emailShareButton = findViewById(R.id.btnEmailShare);
        phoneAddButton =findViewById(R.id.btnPhoneAdd);
        phoneCallButton = findViewById(R.id.btnPhoneCall);
        phoneShareButton = findViewById(R.id.btnPhoneShare);
        smsSearchButton = findViewById(R.id.btnSmaSearch);
        smaShareButton = findViewById(R.id.btnSmaShare);
        contactOpenButton = findViewById(R.id.btnContactOpen);
        contactAddButton =findViewById(R.id.btnContactAdd);
        contactCallButton = findViewById(R.id.btnContactCall);
        contactEmailButton = findViewById(R.id.btnContactEmail);
        contactShareButton = findViewById(R.id.btnContactShare);
        socialOpenButton =findViewById(R.id.btnSocialOpen);
        socialShareButton = findViewById(R.id.btnSocialShare);
        mapButton = findViewById(R.id.btnMap);



        editEmailLayout = findViewById(R.id.llEditEmail);
        emailIdEdit = findViewById(R.id.editEmailId);
        ccEdit = findViewById(R.id.editCC);
        subjectEdit = findViewById(R.id.editSubject);
        bodyEdit = findViewById(R.id.editBody);

        editSmsLayout = findViewById(R.id.llEditSMS);
        mobileNumberEdit = findViewById(R.id.editMobileNumber);
        messageEdit = findViewById(R.id.editMessage);

        mapShareButton = findViewById(R.id.btnMapShare);




        // The listener passed here has an empty body, so any close event it receives has no effect
        // in this screen.
        n.c(this, new OnCloseListener() {
            @Override
            public void onClose() {

            }
        });


        // The test-device ids are copied into a fresh mutable ArrayList before being wrapped in
        // TestDeviceConfig, so the config never holds the fixed-size list that Arrays.asList
        // returns.
        ArrayList<String> deviceIdsArrayList = new ArrayList<>();
        List<String> testDeviceIds = Arrays.asList("");
        deviceIdsArrayList.clear();
        if (testDeviceIds != null) {
            deviceIdsArrayList.addAll(testDeviceIds);
        }
        TestDeviceConfig configuration = new TestDeviceConfig(deviceIdsArrayList);
        n.e(configuration);

        // Banner setup is posted to the container so that it runs after layout, when getWidth()
        // usually reports a real size.
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(() -> {
            adView = new AdView(ShowActivity.this);
            adView.setAdUnitId(getString(R.string.show_screen_banner_placement));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            Display display = ShowActivity.this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // The display density converts physical pixels into the density-independent width that
            // AdSize.create expects.
            float density = outMetrics.density;

            float adWidthPixels = adContainer.getWidth();

            // the container is not laid out yet, fall back to the screen width
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            // The cast truncates: a 1080-pixel container at density 2.75 gives 392.7, so the ad is
            // sized at 392 dp and never wider than the space available.
            int adWidth = (int) (adWidthPixels / density);
            AdSize adSize = AdSize.create(ShowActivity.this, adWidth);
            adView.setAdSize(adSize);

            // The ad is requested only when DataBinder reports a connection; without one, the
            // placeholder view is hidden so the reserved slot does not show as an empty box.
            if (DataBinder.checkInternet(ShowActivity.this)) {
                AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                adView.loadAd(adRequest);
                // The listener is attached after loadAd is called; ShowAdLoadedCallback receives
                // this Activity as its argument.
                adView.setAdListener(new ShowAdLoadedCallback(ShowActivity.this));
            } else {
                findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);
            }
        });


        String.valueOf(qrHistoryStore.loadData());

        // All of these buttons share the single onClick below, which dispatches on the view id.
        textSearchButton.setOnClickListener(this);
        textShareButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        emailShareButton.setOnClickListener(this);
        phoneAddButton.setOnClickListener(this);
        phoneCallButton.setOnClickListener(this);
        phoneShareButton.setOnClickListener(this);
        smsSearchButton.setOnClickListener(this);
        smaShareButton.setOnClickListener(this);
        contactOpenButton.setOnClickListener(this);
        contactAddButton.setOnClickListener(this);
        contactCallButton.setOnClickListener(this);
        contactEmailButton.setOnClickListener(this);
        contactShareButton.setOnClickListener(this);
        mapShareButton.setOnClickListener(this);
        // The social button has its own listener, which picks a target from the prefix of the
        // "int_content" extra; that extra must be non-null, or startsWith throws. The branches are
        // tested in order, so the first matching prefix wins.
        socialOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qrData = ShowActivity.this.getIntent().getStringExtra("int_content");
                if (qrData.startsWith("https://www.facebook.com/")) {
                    ShowActivity.this.openFacebookPage(qrData.substring(qrData.indexOf(".com/") + 5));
                } else if (qrData.startsWith("fb://profile?id")) {
                    ShowActivity.this.openFacebookPage(qrData.substring(qrData.indexOf("?id") + 4));
                } else if (qrData.startsWith("twitter://user?screen_name=")) {
                    // getPackageInfo throws when the package is absent, and the catch below turns
                    // that into the web fallback; either way, exactly one Intent reaches
                    // startActivity.
                    Intent intent;
                    try {
                        // open in the Twitter app when it is installed
                        ShowActivity.this.getPackageManager().getPackageInfo("com.twitter.android", 0);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrData));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e) {
                        // no Twitter app, fall back to the browser
                        String twitHandler = qrData.substring(qrData.indexOf("=") + 1);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + twitHandler));
                    }
                    ShowActivity.this.startActivity(intent);
                } else if (qrData.startsWith("instagram://user?username=")) {
                    String instaId = qrData.substring(qrData.indexOf("=") + 1);
                    Intent likeIng = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("instagram://user?username=" + instaId));
                    // Pinning the package makes the first attempt open only in that app; if the
                    // app is missing, ActivityNotFoundException triggers a second try with the
                    // same URI and no package set.
                    likeIng.setPackage("com.instagram.android");
                    try {
                        ShowActivity.this.startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        ShowActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("instagram://user?username=" + instaId)));
                    }
                } else if (qrData.startsWith("http://") || (qrData.startsWith("https://") && !qrData.startsWith("https://www.youtube.com/channel/"))) {
                    // Web links open in the browser; YouTube channels keep their own branch below.
                    try {
                        ShowActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrData)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ShowActivity.this, ShowActivity.this.getResources().getString(R.string.strNoBrowserError), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (qrData.startsWith("http://api.whatsapp.com/send?phone=")) {
                    String phone = qrData.substring(qrData.indexOf("=") + 1);
                    Intent whatsapp = new Intent(Intent.ACTION_VIEW);
                    whatsapp.setData(Uri.parse(phone));
                    ShowActivity.this.startActivity(whatsapp);
                } else if (qrData.startsWith("https://www.youtube.com/channel/")) {
                    // The channel id is whatever follows "channel/"; for example,
                    // ".../channel/UC123" gives "UC123", which is used in both the app URI and the
                    // web URL.
                    String youtubeId = qrData.split("channel/")[1];
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeId));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/channel/" + youtubeId));
                    try {
                        // The app scheme is tried first, and the web page opens only when no
                        // activity can handle "vnd.youtube:".
                        ShowActivity.this.startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        ShowActivity.this.startActivity(webIntent);
                    }
                }
            }
        });
        socialShareButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        // Each parse block below guards with contains and catches IndexOutOfBoundsException, so a
        // missing or reordered field leaves just that EditText empty while the others still fill.
        if (this.getIntent().getStringExtra("int_type").equals("ADDRESSBOOK")) {
            String contact = qrContent;
            if (contact.contains("N:")) {
                try {

                    // The name is read from the line that starts with "N:", with semicolons
                    // removed: "N:Doe;John" gives "DoeJohn". If no line starts with "N:", the
                    // index throws and the catch leaves the field empty.
                    String name = contact.split("\nN:")[1].split("\n")[0].replace(";", "").trim();
                    nameEdit.setText(name);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            if (contact.contains("TEL:")) {
                try {
                    // The number is the text between the first "TEL:" and the next "EMAIL;"; if no
                    // "EMAIL;" follows, it runs to the end of the payload and is then trimmed.
                    String number = contact.split("TEL:")[1].split("EMAIL;")[0];
                    numberEdit.setText(number.trim());
                } catch (IndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                }
            }
            if (contact.contains("home:")) {
                try {
                    // The address is taken from after the first "home:" up to the next "TEL:", so
                    // it depends on the address preceding the phone line in the payload.
                    String address = contact.split("home:")[1].split("TEL:")[0];
                    addressEdit.setText(address.trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            // The guard checks for "INTERNET" but the split needs "INTERNET:"; if the colon is
            // missing, index 1 does not exist, the catch fires, and the email field stays blank.
            if (contact.contains("INTERNET")){
                try {
                    String email = contact.split("INTERNET:")[1].split("ORG:")[0];
                    emailEdit.setText(email.trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if (contact.contains("ORG:")){
                try {
                    // When a URL: line exists, the company text ends there; otherwise it runs to
                    // "END:". In both cases only the text after the first "ORG:" is used.
                    if (contact.contains("URL:")){
                        String company = contact.split("ORG:")[1].split("URL:")[0];
                        companyEdit.setText(company.trim());
                    } else {
                        String company = contact.split("ORG:")[1].split("END:")[0];
                        companyEdit.setText(company.trim());
                    }

                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if (contact.contains("URL:")){
                try {
                    // The website is the text between the first "URL:" and "END:", trimmed of line
                    // breaks.
                    String website = contact.split("URL:")[1].split("END:")[0];
                    websiteEdit.setText(website.trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            // In contact mode the raw text is hidden and the editable contact form is shown; the
            // other two edit forms are hidden so that only one form is visible at a time.
            contentText.setVisibility(View.GONE);
            editContactLayout.setVisibility(View.VISIBLE);
            editEmailLayout.setVisibility(View.GONE);
            editSmsLayout.setVisibility(View.GONE);
        } else if (this.getIntent().getStringExtra("int_type").equals("EMAIL_ADDRESS")){
            String email = qrContent;
            if (email.contains("mailto:")){
                try {
                    String emailId = email.split("mailto:")[1].split("\\?cc")[0];
                    emailIdEdit.setText(emailId.trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if (email.contains("cc=")){
                try {
                    String editCC = email.split("cc=")[1].split("&subject")[0];
                    ccEdit.setText(editCC.trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if (email.contains("subject=")){
                try {
                    // The subject stops at "&body" and is percent-decoded, so "Hi%20there" becomes
                    // "Hi there".
                    String editSubject = email.split("subject=")[1].split("&body")[0];
                    subjectEdit.setText(Uri.decode(editSubject).trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            if (email.contains("body=")){
                try {
                    // The body is everything after "body=", including any later "&" parameters; like the
                    // subject, it is percent-decoded.
                    String editBody = email.split("body=")[1];
                    bodyEdit.setText(Uri.decode(editBody).trim());
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            contentText.setVisibility(View.GONE);
            editContactLayout.setVisibility(View.GONE);
            editEmailLayout.setVisibility(View.VISIBLE);
            editSmsLayout.setVisibility(View.GONE);
        } else if (this.getIntent().getStringExtra("int_type").equals("SMS")) {
            try {
                // For "sms:5551234:Hello", the number is "5551234". It is set before the message
                // split, so a payload with no message still fills the number before the catch
                // runs.
                String number = qrContent.split("sms:")[1].split(":")[0];
                mobileNumberEdit.setText(number.trim());
                // Only the text between the second and third colon is taken, so "sms:555:a:b"
                // shows the message "a".
                String message = qrContent.split("sms:")[1].split(":")[1];
                messageEdit.setText(message.trim());
            } catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }

            contentText.setVisibility(View.GONE);
            editContactLayout.setVisibility(View.GONE);
            editEmailLayout.setVisibility(View.GONE);
            editSmsLayout.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            editEmailLayout.setVisibility(View.GONE);
            editContactLayout.setVisibility(View.GONE);
            editSmsLayout.setVisibility(View.GONE);
        }

        // The logo and colour fall back to the ic_text drawable and the teal_200 colour when those
        // extras are missing; the type name is turned back into the ParsedResultType enum here.
        GenerateQRModel generateQRModel = new GenerateQRModel(getIntent().getExtras().getInt("int_logo", R.drawable.ic_text),
                getIntent().getExtras().getInt("int_color", R.color.teal_200),
                getIntent().getExtras().getString("int_text"),
                ParsedResultType.valueOf(getIntent().getExtras().getString("int_type")));

        // This title from the model is kept only for types that no case below handles, because
        // every listed case overwrites it.
        titleText.setText(generateQRModel.getName());
        contentText.setText(getIntent().getStringExtra("int_content"));

        // switch on the ordinal of the parsed result type
        switch (generateQRModel.getQrMode().ordinal()) {
            // The case numbers follow the declaration order of ZXing's ParsedResultType: 0 for
            // ADDRESSBOOK, 1 for EMAIL_ADDRESS, 3 for URI, 4 for TEXT, 5 for GEO, 6 for TEL, 7 for
            // SMS and 9 for WIFI. Reordering that enum would change which case matches.
            case 0:
                titleText.setText("Contact");
                contactLayout.setVisibility(View.VISIBLE);
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_contact, iconImage);
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_contact, socialImage);
                socialNameText.setText("Contact");
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.contact));
                break;
            case 1:
                titleText.setText("Email");
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_email, iconImage);
                emailLayout.setVisibility(View.VISIBLE);
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_email, socialImage);
                socialNameText.setText("Email");
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.email));
                break;
            case 4:
                titleText.setText("Text");
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_text, iconImage);
                textLayout.setVisibility(View.VISIBLE);
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_text, socialImage);
                socialNameText.setText("Text");
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.text));
                break;
            case 6:
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_phone, iconImage);
                titleText.setText("phone");
                phoneLayout.setVisibility(View.VISIBLE);
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_phone, socialImage);
                socialNameText.setText("Phone");
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.phone));
                break;
            case 7:
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_sms, iconImage);
                titleText.setText("SMS");
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_sms, socialImage);
                socialNameText.setText("SMS");
                smsLayout.setVisibility(View.VISIBLE);
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.sms));
                break;
            case 9:
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_wifi, iconImage);
                titleText.setText("WIFI");
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_wifi, socialImage);
                socialNameText.setText("WIFI");
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.wifi));
                wifiLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_location, iconImage);
                titleText.setText("Location");
                FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_location, socialImage);
                socialNameText.setText("Location");
                locationLayout.setVisibility(View.VISIBLE);
                iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.location));
                break;
            // Unlisted ordinals, such as 2 or 8, change neither icon nor action row, leaving the
            // title from the model and the raw text.
            default:
                break;
            // URI results are sorted further by prefix into a specific social service or a generic
            // URL. The row and icon chosen here must agree with the prefix tests in the
            // social-open listener.
            case 3:
                String qrData = getIntent().getStringExtra("int_content");
                if (qrData.startsWith("https://www.facebook.com/") || qrData.startsWith("fb://profile?id")) {
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_facebook, iconImage);
                    titleText.setText("Facebook");
                    socialLayout.setVisibility(View.VISIBLE);
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_facebook, socialImage);
                    socialNameText.setText("Facebook");
                    iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.facebook));
                    // Each branch of this case returns from onCreate instead of breaking; that is
                    // equivalent today, but anything added after the switch would be skipped for
                    // URI results.
                    return;}

                else if (qrData.startsWith("instagram://user?username=")) {
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_instagram, iconImage);
                    titleText.setText("Instagram");
                    socialLayout.setVisibility(View.VISIBLE);
                    iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.instagram));
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_instagram, socialImage);
                    socialNameText.setText("Instagram");
                    return;
                }
                else if (qrData.startsWith("twitter://user?screen_name=")) {
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_twitter, iconImage);
                    titleText.setText("Twitter");
                    socialLayout.setVisibility(View.VISIBLE);
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_twitter, socialImage);
                    socialNameText.setText("Twitter");
                    iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.twitter));
                    return;
                }
                else if (qrData.startsWith("https://www.youtube.com/channel/")) {
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_youtube, iconImage);
                    titleText.setText("YouTube");
                    socialLayout.setVisibility(View.VISIBLE);
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_youtube, socialImage);
                    socialNameText.setText("YouTube");
                    iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.youtube));
                    return;
                }
                else if (qrData.startsWith("http://api.whatsapp.com/send?phone=")) {
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_whatsapp, iconImage);
                    titleText.setText("Whatsapp");
                    socialLayout.setVisibility(View.VISIBLE);
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_whatsapp, socialImage);
                    socialNameText.setText("Whatsapp");
                    iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.whatsapp));
                    return;
                } else {
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_url, iconImage);
                    titleText.setText("URL");
                    socialLayout.setVisibility(View.VISIBLE);
                    FrameJsonReader.setDrawableFromResource(ShowActivity.this, R.drawable.ic_url, socialImage);
                    socialNameText.setText("URL");
                    iconImage.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.url));
                    Log.d(tag,"URL_TYPE");
                    return;
                }
        }
    }

    public void openFacebookPage(String str) {
        Intent intent;
        String facebookUrl = "https://www.facebook.com/".concat(str);
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, and that
            // is the case handled by the catch below.
            if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://facewebmodal/f?href=".concat(facebookUrl)));
            } else {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + str));
            }
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(facebookUrl));
        }
        startActivity(intent);
    }


    /**
     * Dispatches on the view id. Most branches read the current EditText or contentText values
     * rather than the original payload, so user edits are what get sent.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.btnMap) {
            String locationQR = this.contentText.getText().toString();
            // The displayed text must contain at least one comma, or split[1] throws. For
            // "12.5,77.6", the URI is "geo:12.5,77.6?q=12.5,77.6", with the query marking the
            // point.
            String[] split = locationQR.split(",");
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("geo:" + split[0] + "," + split[1] + "?q=" + split[0] + "," + split[1])));
        } else if (id == R.id.btnMapShare) {
            // The whole displayed text is appended as the start-address parameter of a maps link
            // and shared as plain text through a chooser.
            String share = "http://maps.google.com/maps?saddr=" + this.contentText.getText().toString();
            Intent share1 = new Intent(android.content.Intent.ACTION_SEND);
            share1.setType("text/plain");
            share1.putExtra(android.content.Intent.EXTRA_SUBJECT, "Here is my location");
            share1.putExtra(android.content.Intent.EXTRA_TEXT, share);
            startActivity(Intent.createChooser(share1, "Share via"));
        } else if (id == R.id.btnPhoneShare || id == R.id.btnTextShare || id == R.id.btnSocialShare) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.contentText.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, ""));
        } else if (id == R.id.btnContactEmail) {
            Intent CE = new Intent(android.content.Intent.ACTION_SENDTO);
            CE.setData(Uri.parse("mailto:" + this.emailEdit.getText().toString()));
            startActivity(Intent.createChooser(CE, "Send mail"));
        } else if (id == R.id.btnContactCall) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent CallE = new Intent(Intent.ACTION_DIAL);
            CallE.setData(Uri.parse("tel:" + this.numberEdit.getText().toString().trim()));
            startActivity(CallE);
        } else if (id == R.id.btnEmail) {
            Intent B1 = new Intent(android.content.Intent.ACTION_SENDTO);
            // The address is not trimmed, but cc, subject and body are. Because the values are
            // concatenated without encoding, a "&" typed in the subject would split it into
            // another parameter.
            B1.setData(Uri.parse("mailto:" + this.emailIdEdit.getText().toString() + "?cc=" + this.ccEdit.getText().toString().trim() + "&subject=" + this.subjectEdit.getText().toString().trim() + "&body=" + this.bodyEdit.getText().toString().trim()));
            startActivity(Intent.createChooser(B1, "Send mail"));
        } else if (id == R.id.btnPhoneCall) {
            Intent CallPhone = new Intent(Intent.ACTION_DIAL);
            CallPhone.setData(Uri.parse("tel:" + this.contentText.getText().toString()));
            startActivity(CallPhone);
        } else if (id == R.id.btnSmaSearch) {
            Intent BS = new Intent(Intent.ACTION_VIEW);
            BS.setData(Uri.parse("sms:" + this.mobileNumberEdit.getText().toString()));
            BS.putExtra("sms_body", this.messageEdit.getText().toString());
            this.startActivity(BS);
        } else if (id == R.id.btnTextSearch) {
            Intent B6 = new Intent(Intent.ACTION_WEB_SEARCH);
            B6.putExtra(SearchManager.QUERY, contentText.getText().toString());
            startActivity(B6);
        } else if (id == R.id.btnContactOpen) {
            Intent openWebsite = new Intent(Intent.ACTION_WEB_SEARCH);
            openWebsite.putExtra(SearchManager.QUERY, this.websiteEdit.getText().toString());
            startActivity(openWebsite);
        } else if (id == R.id.btnPhoneAdd) {
            Intent addPhone = new Intent(Intent.ACTION_INSERT);
            addPhone.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            addPhone.putExtra(ContactsContract.Intents.Insert.PHONE, this.contentText.getText().toString());
            startActivity(addPhone);
        } else if (id == R.id.btnContactAdd) {
            intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, this.nameEdit.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, this.numberEdit.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, this.emailEdit.getText().toString());
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, this.websiteEdit.getText().toString());
            startActivity(intent);
        } else if (id == R.id.btnContactShare) {
            Intent CS = new Intent();
            CS.setAction(Intent.ACTION_SEND);
            CS.putExtra(Intent.EXTRA_TEXT, "Name : " + this.nameEdit.getText().toString() + "\nNumber : " + this.numberEdit.getText().toString() + "\nAddress : " + this.addressEdit.getText().toString() + "\nEmailId : " + this.emailEdit.getText().toString() + "\nCompany Name : " + this.companyEdit.getText().toString() + "\nWebsite : " + this.websiteEdit.getText().toString());
            CS.setType("text/plain");
            startActivity(Intent.createChooser(CS, ""));
        } else if (id == R.id.btnEmailShare) {
            Intent ES = new Intent();
            ES.setAction(Intent.ACTION_SEND);
            ES.putExtra(Intent.EXTRA_TEXT, "Email : " + this.emailIdEdit.getText().toString() + "\nCC : " + this.ccEdit.getText().toString() + "\nSubject : " + this.subjectEdit.getText().toString() + "\nBody : " + this.bodyEdit.getText().toString());
            ES.setType("text/plain");
            startActivity(Intent.createChooser(ES, ""));
        } else if (id == R.id.btnSmaShare) {
            Intent SMSS = new Intent();
            SMSS.setAction(Intent.ACTION_SEND);
            SMSS.putExtra(Intent.EXTRA_TEXT, "Number : " + this.mobileNumberEdit.getText().toString() + "\nMessage : " + this.messageEdit.getText().toString());
            SMSS.setType("text/plain");
            startActivity(Intent.createChooser(SMSS, ""));
        }
    }

    /**
     * The ad is paused before the superclass pauses the Activity.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The ad is resumed only after the superclass has resumed the Activity, the mirror image of
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The AdView is destroyed before super.onDestroy so it stops its work while the Activity is
     * still valid; the null check covers a teardown before the posted setup ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * The home arrow enabled in onCreate arrives as android.R.id.home and is treated as Back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }

        // The superclass is still consulted after handling Home, so its result is returned for
        // every item, handled or not.
        return super.onOptionsItemSelected(item);
    }
}
