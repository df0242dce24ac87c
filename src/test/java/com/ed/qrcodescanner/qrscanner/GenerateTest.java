/*
 * Exercises the generate menu and each generator screen with native graphics, so the code drawn
 * into qr_image has real pixels that ZXing can read back. Most per-type tests go through
 * generate(), which checks in turn the empty-field error, the decoded text, the share intent, the
 * saved picture with its media scan, and reset. Host.storage() runs before every test. tearDown
 * clears the ads SDK's fill flag, which only the interstitial test sets.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.Activity.ContactActivity;
import com.ed.qrcodescanner.qrscanner.Activity.EmailActivity;
import com.ed.qrcodescanner.qrscanner.Activity.FacebookActivity;
import com.ed.qrcodescanner.qrscanner.Activity.GenerateActivity;
import com.ed.qrcodescanner.qrscanner.Activity.InstagramActivity;
import com.ed.qrcodescanner.qrscanner.Activity.LocationActivity;
import com.ed.qrcodescanner.qrscanner.Activity.PhoneActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SMSActivity;
import com.ed.qrcodescanner.qrscanner.Activity.TextActivity;
import com.ed.qrcodescanner.qrscanner.Activity.TwitterActivity;
import com.ed.qrcodescanner.qrscanner.Activity.URLActivity;
import com.ed.qrcodescanner.qrscanner.Activity.WIFIActivity;
import com.ed.qrcodescanner.qrscanner.Activity.WhatsappActivity;
import com.ed.qrcodescanner.qrscanner.Activity.YoutubeActivity;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.ads.listeners.TextAdLoader;
import app.ads.listeners.TextFullScreenCallback;
import app.ads.listeners.UrlAdLoader;
import app.ads.listeners.UrlFullScreenCallback;
import d4.AdError;
import k4.AdsSdk;

/** Jobs 9-22: the generate menu and the thirteen generators. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateTest {

    @Before
    public void setUp() throws Exception {
        Host.storage();
    }

    @After
    public void tearDown() {
        AdsSdk.getInstance().fill = false;
    }

    /**
     * Copies the ARGB pixels into an array of width × height entries (for example, 300 × 300 gives
     * 90000) and lets MultiFormatReader locate and read the code. If no code is found it throws
     * NotFoundException, which fails the test.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * list() returns null when the folder is missing or unreadable, and that case becomes an empty
     * list.
     */
    private static List<String> savedPictures() {
        String[] names = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        return names == null ? Arrays.asList() : Arrays.asList(names);
    }

    /**
     * Inputs come in pairs of view id and text, for example R.id.txtUrl, "a.com". An odd count
     * throws ArrayIndexOutOfBoundsException at the last id.
     */
    private static void type(Activity activity, Object... inputs) {
        for (int i = 0; i < inputs.length; i += 2) {
            ((EditText) activity.findViewById((Integer) inputs[i])).setText((String) inputs[i + 1]);
        }
    }

    /**
     * Create with empty fields sets the error on errorField; with the inputs it makes the code;
     * share sends it as a content URI; save writes it and toasts; reset clears the first input.
     */
    private static <T extends Activity> T generate(Class<T> screen, String type, String expected, int errorField, Object... inputs) throws Exception {
        // setup() runs create, start and resume, so the screen is ready for clicks.
        T activity = Robolectric.buildActivity(screen).setup().get();
        View create = activity.findViewById(R.id.btnCreate);
        View row = activity.findViewById(R.id.llSaveAndShare);
        // An errorField of 0 skips the empty-field check; the WhatsApp test passes 0.
        if (errorField != 0) {
            create.performClick();
            assertNotNull(((EditText) activity.findViewById(errorField)).getError());
            // A refused create makes no code, so the save-and-share row must still be gone.
            assertEquals(View.GONE, row.getVisibility());
        }
        type(activity, inputs);
        create.performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        // The drawable must be a BitmapDrawable. Reading it back must give exactly the expected
        // text, so any change in field order or separators fails here.
        assertEquals(expected, decode(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap()));

        activity.findViewById(R.id.btnShare).performClick();
        // The share is wrapped in a chooser, and the real ACTION_SEND intent sits in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the package name plus .provider, as BitmapFileSaver builds it.
        assertEquals("com.ed.qrcodescanner.qrscanner.provider", stream.getAuthority());

        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.strSaveImage), ShadowToast.getTextOfLatestToast());
        // Matches the type_time.png name that saveImage writes. The media scanner shadow must also
        // have received a path with that prefix.
        assertTrue(savedPictures().stream().anyMatch(name -> name.startsWith(type + "_") && name.endsWith(".png")));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(path -> path.contains(type + "_")));

        activity.findViewById(R.id.btnReset).performClick();
        // Only the first input is checked after reset.
        assertEquals("", ((EditText) activity.findViewById((Integer) inputs[0])).getText().toString());
        return activity;
    }

    @Test
    public void menuOpensEachGenerator() {
        GenerateActivity activity = Robolectric.buildActivity(GenerateActivity.class).setup().get();
        RecyclerView list = activity.generateList;
        // Item i of this list must be the class that tile i opens, so its order follows
        // DataBinder.getGenerateQRList().
        List<Class<?>> screens = Arrays.asList(TextActivity.class, EmailActivity.class, URLActivity.class,
                PhoneActivity.class, SMSActivity.class, ContactActivity.class, WIFIActivity.class,
                LocationActivity.class, YoutubeActivity.class, FacebookActivity.class, TwitterActivity.class,
                InstagramActivity.class, WhatsappActivity.class);
        // The tile count must equal the list size. The loop then clicks only the thirteen tiles
        // listed above.
        assertEquals(DataBinder.getGenerateQRList().size(), list.getAdapter().getItemCount());
        for (int i = 0; i < screens.size(); i++) {
            // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so
            // each tile is scrolled to and idled first.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens.get(i).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void text() throws Exception {
        // Arguments are the screen, the type prefix of the file name, the expected text, the field
        // that must show an error when empty, and then id and text pairs.
        generate(TextActivity.class, "TEXT_TYPE", "hello world", R.id.txtText, R.id.txtText, "hello world");
    }

    @Test
    public void email() throws Exception {
        // The expected mailto: text lists cc, subject and body in that order, so reordering the
        // generator breaks the comparison.
        generate(EmailActivity.class, "EMAIL_TYPE", "mailto:a@b.co?cc=c@d.co&subject=Hi&body=Yo", R.id.txtEmail,
                R.id.txtEmail, "a@b.co", R.id.txtCC, "c@d.co", R.id.txtSubject, "Hi", R.id.txtBody, "Yo");
    }

    @Test
    public void url() throws Exception {
        generate(URLActivity.class, "URL_TYPE", "https://example.com/page", R.id.txtUrl, R.id.txtUrl, "https://example.com/page");
    }

    @Test
    public void phone() throws Exception {
        generate(PhoneActivity.class, "PHONE_TYPE", "tel:5551234", R.id.txtPhone, R.id.txtPhone, "5551234");
    }

    @Test
    public void sms() throws Exception {
        // After reset the message field must be empty too, not only the phone field that
        // generate() checks.
        SMSActivity activity = generate(SMSActivity.class, "SMS_TYPE", "sms:555:hi", R.id.txtPhone, R.id.txtPhone, "555", R.id.txtMessage, "hi");
        assertEquals("", activity.messageEdit.getText().toString());
    }

    @Test
    public void contact() throws Exception {
        // Compared as an exact string: the line order, the semicolon after Ann and the one after
        // END:VCARD must all match.
        generate(ContactActivity.class, "CONTACT_TYPE",
                "BEGIN:VCARD\nN:Ann;\nADR;TYPE=home:Main St\nTEL:555\nEMAIL;TYPE=INTERNET:a@b.co\nORG:Acme\nURL:acme.com\nEND:VCARD;",
                R.id.txtEmailId, R.id.txtName, "Ann", R.id.txtNumber, "555", R.id.txtAddress, "Main St",
                R.id.txtEmailId, "a@b.co", R.id.txtCompanyName, "Acme", R.id.txtWebsite, "acme.com");
    }

    @Test
    public void wifi() throws Exception {
        // This first instance only checks that security choice 0 hides the password field with id
        // show. generate() then builds a fresh instance, and setText on show works while it is
        // hidden.
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        Spinner security = activity.findViewById(R.id.SpnSecurity);
        security.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.show).getVisibility());
        generate(WIFIActivity.class, "WIFI_TYPE", "WIFI:T:nopass;S:Home;P:pw;;", R.id.txtSSID, R.id.txtSSID, "Home", R.id.show, "pw");
    }

    @Test
    public void location() throws Exception {
        // The coordinates appear exactly as typed.
        generate(LocationActivity.class, "LOCATION_TYPE", "geo:12.5,77.6", R.id.txtLatitude, R.id.txtLatitude, "12.5", R.id.txtLongitude, "77.6");
    }

    @Test
    public void youtube() throws Exception {
        // Only the handle is typed. The expected text shows the channel URL that the screen builds
        // around it.
        generate(YoutubeActivity.class, "YOUTUBE_TYPE", "https://www.youtube.com/channel/abc", R.id.etYoutube, R.id.etYoutube, "abc");
    }

    @Test
    public void facebook() throws Exception {
        // The expected text ends in a slash after the handle.
        generate(FacebookActivity.class, "FACEBOOK_TYPE", "https://www.facebook.com/abc/", R.id.etFacebook, R.id.etFacebook, "abc");
    }

    @Test
    public void twitter() throws Exception {
        generate(TwitterActivity.class, "TWITTER_TYPE", "twitter://user?screen_name=abc", R.id.etTwitter, R.id.etTwitter, "abc");
    }

    @Test
    public void instagram() throws Exception {
        InstagramActivity activity = generate(InstagramActivity.class, "INSTAGRAM_TYPE", "instagram://user?username=abc", R.id.etInstagram, R.id.etInstagram, "abc");
        // The hint text must still be the Instagram hint string after create and reset.
        assertEquals(activity.getString(R.string.strInstagramHint), activity.hintText.getText().toString());
    }

    @Test
    public void whatsappTakesTheCountryCodeFromThePicker() throws Exception {
        // The expected phone 1555 is the picker's default code 1 followed by the typed 555.
        generate(WhatsappActivity.class, "WHATSAPP_TYPE", "http://api.whatsapp.com/send?phone=1555&text=hi", 0,
                R.id.txtPhone, "555", R.id.txtMessage, "hi");
    }

    /** Invalid input: the first failing rule's field gets the error and no code is made. */
    @Test
    public void invalidInputIsRefused() {
        // Each row holds a screen, the field that must get the error, and the inputs. For example,
        // the LocationActivity row types only a latitude and expects the error on the empty
        // longitude, and the second EmailActivity row expects a blank cc to be refused.
        Object[][] cases = {
                {URLActivity.class, R.id.txtUrl, new Object[]{R.id.txtUrl, "a.com/index.html"}},
                {EmailActivity.class, R.id.txtEmail, new Object[]{R.id.txtEmail, "not-an-address", R.id.txtCC, "c@d.co"}},
                {EmailActivity.class, R.id.txtCC, new Object[]{R.id.txtEmail, "a@b.co", R.id.txtCC, ""}},
                {ContactActivity.class, R.id.txtWebsite, new Object[]{R.id.txtName, "Ann", R.id.txtEmailId, "a@b.co", R.id.txtWebsite, "no site"}},
                {ContactActivity.class, R.id.txtName, new Object[]{R.id.txtName, "", R.id.txtEmailId, "a@b.co", R.id.txtWebsite, "acme.com"}},
                {LocationActivity.class, R.id.txtLongitude, new Object[]{R.id.txtLatitude, "12.5"}},
                {SMSActivity.class, R.id.txtMessage, new Object[]{R.id.txtMessage, "hi"}},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            type(activity, (Object[]) c[2]);
            activity.findViewById(R.id.btnCreate).performClick();
            // The message names the screen and the field id, so a failing row can be told apart.
            assertNotNull(c[0] + " " + c[1], ((EditText) activity.findViewById((Integer) c[1])).getError());
            assertEquals(View.GONE, activity.findViewById(R.id.llSaveAndShare).getVisibility());
        }
    }

    /** With an interstitial loaded, save waits behind the dialog, shows the ad, and saves on its dismissal. */
    @Test
    public void saveGoesThroughTheInterstitialWhenOneHasLoaded() throws Exception {
        AdsSdk.getInstance().fill = true;
        Object[][] screens = {
                {TextActivity.class, "TEXT_TYPE", new Object[]{R.id.txtText, "a"}},
                {EmailActivity.class, "EMAIL_TYPE", new Object[]{R.id.txtEmail, "a@b.co", R.id.txtCC, "c@d.co"}},
                {URLActivity.class, "URL_TYPE", new Object[]{R.id.txtUrl, "example.com"}},
                {PhoneActivity.class, "PHONE_TYPE", new Object[]{R.id.txtPhone, "1"}},
                {SMSActivity.class, "SMS_TYPE", new Object[]{R.id.txtPhone, "1"}},
                {ContactActivity.class, "CONTACT_TYPE", new Object[]{R.id.txtName, "Ann", R.id.txtEmailId, "a@b.co", R.id.txtWebsite, "acme.com"}},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // The idle lets the ad load finish before interstitialAd is read. getField finds only
            // public fields, so that field must stay public on each screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(screen[1].toString(), activity.getClass().getField("interstitialAd").get(activity));
            type(activity, (Object[]) screen[2]);
            activity.findViewById(R.id.btnCreate).performClick();
            activity.findViewById(R.id.btnSave).performClick();
            // Right after save, the progress dialog is showing and no picture of that type exists
            // yet.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(savedPictures().stream().noneMatch(name -> name.startsWith(screen[1] + "_")));
            // One second of looper time and then an idle run the pending steps. Afterwards the
            // dialog must be hidden, interstitialAd null, the toast shown and the picture saved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            assertNull(activity.getClass().getField("interstitialAd").get(activity));
            assertEquals(activity.getString(R.string.strSaveImage), ShadowToast.getTextOfLatestToast());
            assertTrue(screen[1].toString(), savedPictures().stream().anyMatch(name -> name.startsWith(screen[1] + "_")));
        }
        // A failed show drops the ad and still saves the image.
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(text, R.id.txtText, "a");
        text.findViewById(R.id.btnCreate).performClick();
        // Baseline count: only create was clicked on this screen, so nothing of its own is saved
        // yet.
        int saved = savedPictures().size();
        // The callback is called directly with a show error. It must clear the ad and still save
        // exactly one picture.
        new TextFullScreenCallback(new TextAdLoader(text)).onAdFailedToShowFullScreenContent(new AdError("failed"));
        assertNull(text.interstitialAd);
        assertEquals(saved + 1, savedPictures().size());
        URLActivity url = Robolectric.buildActivity(URLActivity.class).setup().get();
        type(url, R.id.txtUrl, "example.com");
        url.findViewById(R.id.btnCreate).performClick();
        // The same path on URLActivity, which makes the total saved + 2.
        new UrlFullScreenCallback(new UrlAdLoader(url)).onAdFailedToShowFullScreenContent(new AdError("failed"));
        assertEquals(saved + 2, savedPictures().size());
    }
}
