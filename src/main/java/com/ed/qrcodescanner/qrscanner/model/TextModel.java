/*
 * Mutable record of five values: an int id and four strings for the raw data, the text to display,
 * the format and a timestamp. Fields are public and also have getters and setters, so both routes
 * read and write the same storage.
 */
package com.ed.qrcodescanner.qrscanner.model;

public class TextModel {

    public int qr_code_id;
    public String data;
    public String displayData;
    public String format;
    /**
     * Kept as a plain string; no date format is parsed or checked here.
     */
    public String timestamp;

    public int getQr_code_id() {
        return qr_code_id;
    }

    public String getData() {
        return data;
    }

    public String getDisplayData() {
        return displayData;
    }

    public String getFormat() {
        return format;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setQr_code_id(int qr_code_id) {
        this.qr_code_id = qr_code_id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDisplayData(String displayData) {
        this.displayData = displayData;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
