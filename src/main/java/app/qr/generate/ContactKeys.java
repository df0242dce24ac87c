/*
 * Bundle keys that QrContent reads for a contact's three phones and three emails.
 */
package app.qr.generate;

public final class ContactKeys {
    public static final String[] PHONE_KEYS = {"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] EMAIL_KEYS = {"email", "secondary_email", "tertiary_email"};
}
