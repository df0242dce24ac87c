/*
 * Drives the result screens as a scan leaves them. ShowActivity gets a type name and the scanned
 * content, and each test checks the title and visible panel, the filled fields, or the intent a
 * button starts. ShowWifiActivity gets the network name, the password and the full text, and its
 * buttons copy to the clipboard or share. Every screen is built fresh through Robolectric, and
 * button clicks are read back from the activity's queue of started intents.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ed.qrcodescanner.qrscanner.Activity.ShowActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ShowWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: the result screens. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    /** Opens ShowActivity with the extras ScanActivity gives it. */
    private static ShowActivity show(String type, String content) {
        // The same content goes under both int_content and int_content1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("int_type", type).putExtra("int_content", content).putExtra("int_content1", content);
        // setup() runs create, start and resume, so the panels are filled before the test reads
        // them.
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    private static String text(ShowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes and removes the next started intent, so a click must start exactly one
     * activity. Chooser intents are unwrapped so the asserts see the intent inside.
     */
    private static Intent click(ShowActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // If the click started nothing, started is null and getAction throws.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    @Test
    public void eachTypeGetsItsTitleAndPanel() {
        // Each row holds a scan type name, the content, the expected title and the panel that must
        // become visible. All URI rows share the social panel, and their titles are chosen by the
        // content's prefix.
        Object[][] cases = {
                {"ADDRESSBOOK", "BEGIN:VCARD\nN:Doe;\nEND:VCARD;", "Contact", R.id.llViewContact},
                {"EMAIL_ADDRESS", "mailto:a@b.co", "Email", R.id.llShowEmail},
                {"TEXT", "hello", "Text", R.id.llViewText},
                {"TEL", "tel:123", "phone", R.id.llViewPhone},
                {"SMS", "sms:123:hi", "SMS", R.id.llViewSms},
                {"WIFI", "WIFI:S:x;;", "WIFI", R.id.llViewWifi},
                {"GEO", "geo:1,2", "Location", R.id.llViewLocation},
                {"URI", "https://www.facebook.com/abc/", "Facebook", R.id.llViewSocial},
                {"URI", "instagram://user?username=abc", "Instagram", R.id.llViewSocial},
                {"URI", "twitter://user?screen_name=abc", "Twitter", R.id.llViewSocial},
                {"URI", "https://www.youtube.com/channel/abc", "YouTube", R.id.llViewSocial},
                {"URI", "http://api.whatsapp.com/send?phone=1&text=hi", "Whatsapp", R.id.llViewSocial},
                {"URI", "https://example.com", "URL", R.id.llViewSocial},
        };
        for (Object[] c : cases) {
            ShowActivity activity = show((String) c[0], (String) c[1]);
            assertEquals(c[1].toString(), c[2], text(activity, R.id.txtTitle));
            assertEquals(c[1].toString(), View.VISIBLE, activity.findViewById((Integer) c[3]).getVisibility());
            // The icon tint is set for every type, so its tint list is never null here.
            assertTrue(activity.iconImage.getBackgroundTintList() != null);
        }
    }

    @Test
    public void contactEmailAndSmsTextsFillTheirFields() {
        // The vCard's N, TEL, ADR, EMAIL, ORG and URL values each land in their own field. The
        // expected array follows the field order below.
        ShowActivity contact = show("ADDRESSBOOK", "BEGIN:VCARD\nVERSION:3.0\nN:John Doe;\nADR;TYPE=home:1 Main St\nTEL:555\n"
                + "EMAIL;TYPE=INTERNET:jd@ex.com\nORG:Acme\nURL:acme.com\nEND:VCARD;");
        // With a contact, the edit layout replaces the plain content text.
        assertEquals(View.VISIBLE, contact.editContactLayout.getVisibility());
        assertEquals(View.GONE, contact.contentText.getVisibility());
        String[] expected = {"John Doe", "555", "1 Main St", "jd@ex.com", "Acme", "acme.com"};
        EditText[] fields = {contact.nameEdit, contact.numberEdit, contact.addressEdit, contact.emailEdit, contact.companyEdit, contact.websiteEdit};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(expected[i], fields[i].getText().toString());
        }

        // The mailto is split at "?" and "&". The body keeps its inner space, "Hello there".
        ShowActivity email = show("EMAIL_ADDRESS", "mailto:rebecca@b.co?cc=c@d.co&subject=Hi&body=Hello there");
        assertEquals("rebecca@b.co", email.emailIdEdit.getText().toString());
        assertEquals("c@d.co", email.ccEdit.getText().toString());
        assertEquals("Hi", email.subjectEdit.getText().toString());
        assertEquals("Hello there", email.bodyEdit.getText().toString());

        ShowActivity sms = show("SMS", "sms:12345:Hello");
        assertEquals("12345", sms.mobileNumberEdit.getText().toString());
        assertEquals("Hello", sms.messageEdit.getText().toString());
        // A message part is optional: only the number is filled.
        assertEquals("", show("SMS", "sms:777").messageEdit.getText().toString());
    }

    @Test
    public void buttonsStartTheirIntents() {
        ShowActivity text = show("TEXT", "hello");
        Intent search = click(text, R.id.btnTextSearch);
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("hello", search.getStringExtra(SearchManager.QUERY));
        assertEquals("hello", click(text, R.id.btnTextShare).getStringExtra(Intent.EXTRA_TEXT));

        ShowActivity phone = show("TEL", "tel:123");
        // The call intent puts "tel:" in front of the whole content, so content that already
        // starts with "tel:" gives "tel:tel:123". Add-to-contacts passes the content unchanged as
        // the phone.
        assertEquals("tel:tel:123", click(phone, R.id.btnPhoneCall).getData().toString());
        assertEquals("tel:123", click(phone, R.id.btnPhoneAdd).getStringExtra(ContactsContract.Intents.Insert.PHONE));

        ShowActivity email = show("EMAIL_ADDRESS", "mailto:a@b.co?cc=c@d.co&subject=Hi");
        // The mailto is rebuilt from the fields, so a missing body still comes back as an empty
        // "&body=".
        assertEquals("mailto:a@b.co?cc=c@d.co&subject=Hi&body=", click(email, R.id.btnEmail).getData().toString());

        ShowActivity contact = show("ADDRESSBOOK", "BEGIN:VCARD\nN:Ann;\nTEL:555\nEMAIL;TYPE=INTERNET:a@b.co\nEND:VCARD;");
        Intent insert = click(contact, R.id.btnContactAdd);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Ann", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // The contact's call button dials the TEL value from the vCard, here 555.
        assertEquals("tel:555", click(contact, R.id.btnContactCall).getData().toString());

        ShowActivity sms = show("SMS", "sms:123:hi");
        // The SMS content is split into the number, which goes in the sms: data, and the message,
        // which goes in the sms_body extra.
        Intent send = click(sms, R.id.btnSmaSearch);
        assertEquals("sms:123", send.getData().toString());
        assertEquals("hi", send.getStringExtra("sms_body"));

        // GEO content is passed without a scheme. The map intent repeats the coordinates as the
        // query, so "12.5,77.6" gives "geo:12.5,77.6?q=12.5,77.6".
        assertEquals("geo:12.5,77.6?q=12.5,77.6", click(show("GEO", "12.5,77.6"), R.id.btnMap).getData().toString());

        ShowActivity facebook = show("URI", "https://www.facebook.com/abc/");
        assertEquals("https://www.facebook.com/abc/", click(facebook, R.id.btnSocialOpen).getData().toString());
        ShowActivity twitter = show("URI", "twitter://user?screen_name=abc");
        // Twitter's app link opens as the web profile. The YouTube channel URL opens as
        // "vnd.youtube:" plus the channel name. Other URLs open unchanged.
        assertEquals("https://twitter.com/abc", click(twitter, R.id.btnSocialOpen).getData().toString());
        ShowActivity youtube = show("URI", "https://www.youtube.com/channel/abc");
        assertEquals("vnd.youtube:abc", click(youtube, R.id.btnSocialOpen).getData().toString());
        assertEquals("https://example.com", click(show("URI", "https://example.com"), R.id.btnSocialOpen).getData().toString());
    }

    @Test
    public void wifiScreenShowsCopiesAndShares() {
        // The Wi-Fi screen takes the network name as its title and the password as its content.
        // int_content carries the text that the copy and share buttons use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWifiActivity.class)
                .putExtra("int_ssid", "Home").putExtra("int_pass", "secret").putExtra("int_content", "Home\nsecret");
        ShowWifiActivity activity = Robolectric.buildActivity(ShowWifiActivity.class, intent).setup().get();
        assertEquals("Home", activity.txtTitle.getText().toString());
        assertEquals("secret", activity.txtContent.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Copying the password also opens the system Wi-Fi settings.
        activity.btnPasswordCopy.performClick();
        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Copying the network puts the full text on the clipboard and shows it as a toast.
        activity.btnCopyWifi.performClick();
        assertEquals("Home\nsecret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Home\nsecret", ShadowToast.getTextOfLatestToast());

        activity.btnShareWifi.performClick();
        // Sharing goes through a chooser, so the text is read from the wrapped intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Home\nsecret", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
