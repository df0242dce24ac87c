/*
 * Checks how QrContent turns raw text, or a Bundle of named fields, into the string to encode for
 * each type name, and that toBitmap draws a code that decodes back to that string. Each test
 * builds a QrContent and reads its content, its valid flag or its bitmap. Native graphics mode
 * lets Robolectric draw and read real pixels.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.qr.generate.QrContent;

/** The content rules of QrContent, and that toBitmap encodes for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrContentTest {

    /**
     * Builds a QrContent at size 200 and returns only its content. Pairs alternate key and value,
     * so their count must be even. With no pairs the Bundle stays null, which is how the
     * single-value types are called.
     */
    private static String content(String raw, String type, String... pairs) {
        Bundle data = null;
        if (pairs.length > 0) {
            data = new Bundle();
            for (int i = 0; i < pairs.length; i += 2) {
                data.putString(pairs[i], pairs[i + 1]);
            }
        }
        return new QrContent(raw, data, type, 200).content;
    }

    @Test
    public void singleValueTypesAreTrimmedAndPrefixed() {
        // Leading and trailing spaces are trimmed before the scheme is added, so " 555 " gives
        // "tel:555".
        assertEquals("tel:555", content(" 555 ", "PHONE_TYPE"));
        assertEquals("twitter://user?screen_name=abc", content("abc", "TWITTER_TYPE"));
        assertEquals("https://www.facebook.com/abc/", content("abc", "FACEBOOK_TYPE"));
        assertEquals("instagram://user?username=abc", content("abc", "INSTAGRAM_TYPE"));
        assertEquals("https://www.youtube.com/channel/abc", content("abc", "YOUTUBE_TYPE"));
        assertEquals("https://example.com", content("https://example.com", "URL_TYPE"));
        // Text is kept as typed, spaces included.
        assertEquals("  ", content("  ", "TEXT_TYPE"));
        // Blank input, or a type no rule knows, gives no content and no bitmap.
        for (String type : new String[]{"PHONE_TYPE", "TWITTER_TYPE", "URL_TYPE", "OTHER_TYPE"}) {
            // A single space with a null Bundle checks that blank text and an unknown type both
            // leave valid false and toBitmap null.
            QrContent blank = new QrContent(" ", null, type, 200);
            assertFalse(type, blank.valid);
            assertNull(type, blank.toBitmap());
        }
    }

    @Test
    public void emailJoinsItsPartsWithTheRightSeparators() {
        // The first present part after the address opens with "?" and each later part adds "&".
        // With cc missing, subject takes the "?", and with both missing, body does.
        assertEquals("mailto:a@b.co?cc=c@d.co&subject=Hi&body=Yo", content(null, "EMAIL_TYPE", "email", "a@b.co", "cc", "c@d.co", "subject", "Hi", "body", "Yo"));
        assertEquals("mailto:a@b.co?subject=Hi&body=Yo", content(null, "EMAIL_TYPE", "email", "a@b.co", "subject", "Hi", "body", "Yo"));
        assertEquals("mailto:a@b.co?body=Yo", content(null, "EMAIL_TYPE", "email", "a@b.co", "body", "Yo"));
        // A colon in the address is escaped with a backslash, so "a:b" becomes "mailto:a\:b". A
        // blank address gives null, not "mailto:".
        assertEquals("mailto:a\\:b", content(null, "EMAIL_TYPE", "email", "a:b"));
        assertNull(content(null, "EMAIL_TYPE", "email", " "));
    }

    @Test
    public void bundleTypesBuildTheirRecords() {
        assertEquals("sms:555:hi", content(null, "SMS_TYPE", "phone", "555", "text", "hi"));
        assertEquals("sms:555", content(null, "SMS_TYPE", "phone", "555"));
        // In the Wi-Fi record, ";" and ":" inside values get a backslash. "p;w:" becomes "p\;w\:".
        // A missing encryption drops the whole "T:" part, as the open network shows.
        assertEquals("WIFI:T:WPA;S:My\\;Net;P:p\\;w\\:;;", content(null, "WIFI_TYPE", "encryption", "WPA", "my_network", "My;Net", "password", "p;w:"));
        assertEquals("WIFI:S:Open;;", content(null, "WIFI_TYPE", "my_network", "Open"));
        assertEquals("geo:1.5,2.5", content(null, "LOCATION_TYPE", "latitude", "1.5", "longitude", "2.5"));
        assertEquals("http://api.whatsapp.com/send?phone=91555&text=hi", content(null, "WHATSAPP_TYPE", "WhatsNumber", "91555", "Message", "hi"));
        // The expected record has a single TEL line, so a secondary phone that trims to the
        // primary number adds nothing. The ";" in the name is escaped as "\;".
        assertEquals("BEGIN:VCARD\nN:Doe\\;Jo;\nTEL:555\nEMAIL;TYPE=INTERNET:a@b.co\nURL:https://acme.com\nNOTE:n\nEND:VCARD;",
                content(null, "CONTACT_TYPE", "name", "Doe;Jo", "phone", "555", "secondary_phone", " 555 ", "email", "a@b.co", "data", "https://acme.com", "notes", "n"));
        // A contact whose only field is empty notes gives null content.
        assertNull(content(null, "CONTACT_TYPE", "notes", ""));
    }

    @Test
    public void bitmapDecodesToTheContentEvenOutsideLatin1() throws Exception {
        // The text is outside Latin-1, so decoding it back proves the encoder keeps non-Latin-1
        // characters. The bitmap width equals the size passed, 300.
        QrContent qr = new QrContent("Grüße 你好", null, "TEXT_TYPE", 300);
        assertEquals("Grüße 你好", GenerateTest.decode(qr.toBitmap()));
        assertEquals(300, qr.toBitmap().getWidth());
    }
}
