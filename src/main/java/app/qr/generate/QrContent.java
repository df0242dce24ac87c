/*
 * Turns user input for one of several share types into a text payload and renders it as a QR code
 * bitmap. The constructor picks a branch from the type string and reads either the raw string or
 * named Bundle entries. It builds a URI, a WiFi string or a vCard into content, and valid records
 * whether anything was produced. toBitmap then encodes content with ZXing at the stored square
 * size, painting with onColor and offColor, which callers may change before calling it. escape and
 * trimToNull are shared helpers used by the branches.
 */
package app.qr.generate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.zxing.common.BitMatrix;

/**
 * Model class for User content - User can share anything like PHONE, Contact, WIFI, TEXT, URL, etc.
 */
public final class QrContent {
    /**
     * ARGB colors that toBitmap paints for unset and set modules; the defaults give black on
     * white.
     */
    public int offColor = Color.WHITE;
    public int onColor = Color.BLACK;

    /**
     * Stays null when the type matches no case or its inputs are blank; valid is derived from it
     * at the end of the constructor.
     */
    public String content = null;
    public boolean valid = false;
    public BarcodeFormat format;
    /**
     * Requested size in pixels, passed to the encoder as both width and height.
     */
    public int dimension;

    /**
     * raw is used by the single-value types and data by the multi-field types. A type string
     * matching no case leaves content null. A null type throws NullPointerException, because
     * switching on a null String does. Branches that check data do nothing when it is null.
     */
    public QrContent(String raw, final Bundle data, final String type, final int size) {
        dimension = size;
        format = BarcodeFormat.QR_CODE;

        switch (type) {
            case "PHONE_TYPE":
                // Whitespace-only input becomes null here, so "  555 " yields "tel:555" and "   "
                // leaves content null.
                raw = trimToNull(raw);
                if (raw != null) {
                    content = "tel:" + raw;
                    PhoneNumberUtils.formatNumber(raw);
                }
                break;

            // Reads WhatsNumber and Message from data and places them in the phone and text query
            // parameters.
            case "WHATSAPP_TYPE":
                if (data != null) {
                    final String number = data.getString("WhatsNumber");
                    final String message = data.getString("Message");
                    content = "http://api.whatsapp.com/send?phone=" + number + "&text=" + message;
                }
                break;

            case "EMAIL_TYPE":
                if (data != null) {
                    // The local builder shadows the field, and this.content is assigned only at
                    // the end. description collects the raw parts and serves only to tell whether
                    // any field was present.
                    final StringBuilder content = new StringBuilder(100);
                    final StringBuilder description = new StringBuilder(100);
                    content.append("mailto:");

                    // escape puts a backslash before each colon and semicolon in the address.
                    String name = data.getString("email");
                    name = trimToNull(name);
                    if (name != null) {
                        content.append(escape(name));
                        description.append(name);
                    }

                    // name is reused for cc, so after this line it is non-null exactly when a cc
                    // was written; the separator choice below relies on this.
                    name = data.getString("cc");
                    name = trimToNull(name);
                    if (name != null) {
                        content.append("?cc=");
                        content.append(escape(name));
                        description.append(name);
                    }

                    String subject = null;
                    String body = null;
                    subject = data.getString("subject");
                    subject = trimToNull(subject);
                    body = data.getString("body");
                    body = trimToNull(body);
                    // When ?cc= was written, subject and body follow with &. Otherwise the first
                    // of them takes ?; both are percent-encoded. For example, email a@b with subject s gives
                    // "mailto:a@b?subject=s", and adding cc c gives "mailto:a@b?cc=c&subject=s".
                    if (name != null) {
                        if (subject != null) {
                            content.append("&subject=");
                            content.append(Uri.encode(subject));
                            description.append(subject);
                        }
                        if (body != null) {
                            content.append("&body=");
                            content.append(Uri.encode(body));
                            description.append(body);
                        }
                    } else if (subject != null) {
                        content.append("?subject=");
                        content.append(Uri.encode(subject));
                        description.append(subject);
                        if (body != null) {
                            content.append("&body=");
                            content.append(Uri.encode(body));
                            description.append(body);
                        }
                    } else if (body != null) {
                        content.append("?body=");
                        content.append(Uri.encode(body));
                        description.append(body);
                    }

                    // With no field present, content stays null, so a bare "mailto:" is never
                    // produced.
                    if (description.length() > 0) {
                        this.content = content.toString();
                    }
                }
                break;

            case "SMS_TYPE":
                if (data != null) {
                    // Produces sms:PHONE:TEXT. For example, phone 123 and text hi give
                    // "sms:123:hi", text alone gives "sms::hi", and phone alone gives "sms:123".
                    final StringBuilder content = new StringBuilder(100);
                    final StringBuilder description = new StringBuilder(100);
                    content.append("sms:");

                    String phone = data.getString("phone");
                    phone = trimToNull(phone);
                    if (phone != null) {
                        content.append(phone);
                        description.append(phone);
                    }

                    String text = data.getString("text");
                    text = trimToNull(text);
                    if (text != null) {
                        content.append(':');
                        content.append(text);
                        description.append(text);
                    }

                    if (description.length() > 0) {
                        this.content = content.toString();
                    }
                }
                break;

            case "WIFI_TYPE":
                if (data != null) {
                    final StringBuilder content = new StringBuilder(100);
                    final StringBuilder description = new StringBuilder(100);
                    // Fields are written in the order T, S, P, each ending with ';', and a final
                    // ';' closes the string. For example, WPA, net and pw give
                    // "WIFI:T:WPA;S:net;P:pw;;".
                    content.append("WIFI:");

                    String encryption = data.getString("encryption");
                    encryption = trimToNull(encryption);
                    if (encryption != null) {
                        content.append("T:");
                        content.append(escape(encryption));
                        content.append(';');
                        description.append(encryption);
                    }

                    String network = data.getString("my_network");
                    network = trimToNull(network);
                    if (network != null) {
                        content.append("S:");
                        content.append(escape(network));
                        content.append(';');
                        description.append('\n');
                        description.append(network);
                    }

                    String password = data.getString("password");
                    password = trimToNull(password);
                    if (password != null) {
                        content.append("P:");
                        content.append(escape(password));
                        content.append(';');
                        description.append('\n');
                        description.append(password);
                    }

                    if (description.length() > 0) {
                        content.append(';');
                        this.content = content.toString();
                    }
                }
                break;

            case "TWITTER_TYPE":
                raw = trimToNull(raw);
                if (raw != null) {
                    content = "twitter://user?screen_name=" + raw;
                }
                break;

            case "TEXT_TYPE":
                // Text is kept as typed, without trimming, so surrounding spaces are encoded.
                // Whitespace-only text is accepted here, and only null or empty input is rejected.
                if (raw != null && raw.length() > 0) {
                    content = raw;
                }
                break;

            case "FACEBOOK_TYPE":
                raw = trimToNull(raw);
                if (raw != null) {
                    content = "https://www.facebook.com/" + raw + "/";
                }
                break;

            case "INSTAGRAM_TYPE":
                raw = trimToNull(raw);
                if (raw != null) {
                    content = "instagram://user?username=" + raw;
                }
                break;

            case "LOCATION_TYPE":
                if (data != null) {
                    final String lat = data.getString("latitude");
                    final String lng = data.getString("longitude");
                    content = "geo:" + lat + "," + lng;
                }
                break;

            case "YOUTUBE_TYPE":
                raw = trimToNull(raw);
                if (raw != null) {
                    content = "https://www.youtube.com/channel/" + raw;
                }
                break;

            case "CONTACT_TYPE":
                if (data != null) {
                    final StringBuilder content = new StringBuilder(100);
                    // Builds lines from BEGIN:VCARD onward, each present field on its own line and
                    // each blank field omitted.
                    final StringBuilder description = new StringBuilder(100);

                    content.append("BEGIN:VCARD\n");

                    String name = data.getString("name");
                    name = trimToNull(name);
                    if (name != null) {
                        content.append("N:").append(escape(name)).append(';');
                        description.append(name);
                        content.append("\n");
                    }
                    String postal = data.getString("postal");
                    postal = trimToNull(postal);
                    if (postal != null) {
                        content.append("ADR;TYPE=home:").append(escape(postal)).append("\n");
                        description.append('\n');
                        description.append(postal);
                    }

                    // The set drops a number entered under more than one of the three keys, so it
                    // yields one TEL line. HashSet gives no fixed order for the resulting lines.
                    final Set<String> phones = new HashSet<>(3);
                    for (int x = 0; x < ContactKeys.PHONE_KEYS.length; ++x) {
                        String phone = data.getString(ContactKeys.PHONE_KEYS[x]);
                        phone = trimToNull(phone);
                        if (phone != null) {
                            phones.add(phone);
                        }
                    }
                    for (final String phone : phones) {
                        content.append("TEL:").append(escape(phone)).append("\n");
                        description.append('\n');
                        // The card keeps the number as entered, while description receives the
                        // formatted form.
                        description.append(PhoneNumberUtils.formatNumber(phone));
                    }

                    final Set<String> emails = new HashSet<>(3);
                    for (int x = 0; x < ContactKeys.EMAIL_KEYS.length; ++x) {
                        String email = data.getString(ContactKeys.EMAIL_KEYS[x]);
                        email = trimToNull(email);
                        if (email != null) {
                            emails.add(email);
                        }
                    }
                    // Emails get the same treatment as phones: duplicates collapse to one EMAIL
                    // line, in HashSet order.
                    for (final String email : emails) {
                        content.append("EMAIL;TYPE=INTERNET:").append(escape(email)).append("\n");
                        description.append('\n');
                        description.append(email);
                    }

                    String company = data.getString("company");
                    company = trimToNull(company);
                    if (company != null) {
                        content.append("ORG:").append(company).append("\n");
                        description.append('\n');
                        description.append(company);
                    }

                    String url = data.getString("data");
                    url = trimToNull(url);
                    if (url != null) {
                        content.append("URL:").append(url).append("\n");
                        description.append('\n');
                        description.append(url);
                    }

                    String note = data.getString("notes");
                    note = trimToNull(note);
                    if (note != null) {
                        content.append("NOTE:").append(escape(note)).append("\n");
                        description.append('\n');
                        description.append(note);
                    }
                    // The card is closed and stored only when at least one field was present.
                    // Otherwise content stays null even though BEGIN:VCARD was written to the
                    // local builder.
                    if (description.length() > 0) {
                        content.append("END:VCARD").append(';');
                        this.content = content.toString();
                    }
                }
                break;

            case "URL_TYPE":
                raw = trimToNull(raw);
                if (raw != null) {
                    // The trimmed input is used as the payload as it stands.
                    content = raw;
                }
                break;
        }
        // toBitmap returns null unless this is true.
        valid = content != null && content.length() > 0;
    }

    /**
     * Returns null when content is invalid or when encoding or bitmap creation throws. Callers
     * must therefore handle null rather than an exception.
     */
    public Bitmap toBitmap() {
        if (!valid) {
            return null;
        }
        try {
            final Map<EncodeHintType, Object> hints;
            // Need a codec that works with UTF-8.
            String encoding = null;
            final String content = this.content;
            final int len = content.length();
            // Finding any character above 0xFF switches to a UTF-8 character-set hint. Otherwise
            // hints stay null and the encoder uses its default charset; for example, "café" keeps
            // the default while "日本" gets UTF-8.
            for (int i = 0; i < len; ++i) {
                if (content.charAt(i) > 0xff) {
                    encoding = "UTF-8";
                    break;
                }
            }
            if (encoding != null) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            } else {
                hints = null;
            }

            // Width and height are read back from the matrix rather than taken from dimension,
            // because the encoder may return a different size.
            final BitMatrix result = new QRCodeWriter()
                    .encode(content, format, dimension, dimension, hints);
            final int width = result.getWidth();
            final int height = result.getHeight();
            final int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels are stored row-major, so module (x, y) lands at y*width+x. This is the
                // layout setPixels reads with a stride of width.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? onColor : offColor;
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception ex) {
            return null;
        }
    }

    // Prefixes each ':' and ';' with a backslash.
    public static String escape(final String text) {
        // Null and text without ':' or ';' are returned as the same instance, avoiding a copy.
        // Otherwise each such character gets a backslash; for example, "a:b;c" becomes a\:b\;c.
        if (text == null || (text.indexOf(':') < 0 && text.indexOf(';') < 0)) {
            return text;
        }
        final int length = text.length();
        final StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; ++i) {
            final char ch = text.charAt(i);
            if (ch == ':' || ch == ';') {
                result.append('\\');
            }
            result.append(ch);
        }
        return result.toString();
    }

    /**
     * Returns the trimmed text, or null when the input is null, empty or only whitespace. For
     * example, " x " gives "x" and "  " gives null.
     */
    public static String trimToNull (final String text) {
        if (text == null) {
            return null;
        }
        final String result = text.trim();
        return result.length() != 0 ? result : null;
    }
}
