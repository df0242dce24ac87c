/*
 * Gson fills both fields from the JSON keys in the annotations, so the Java names can change but
 * the keys cannot. status is a string, answered as "1" or "0".
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.SerializedName;

/**
 * Response to an install report: a status and a message.
 */
public class AppCount {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
