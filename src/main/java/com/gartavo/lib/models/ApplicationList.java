/*
 * Gson mapping target for a response envelope: a message string, a status string and a list of
 * Application entries under the JSON key result, with each field bound by its SerializedName key.
 * result starts null and stays null when the key is absent.
 */
package com.gartavo.lib.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ApplicationList {

    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private List<Application> result = null;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Application> getResult() {
        return result;
    }

    public void setResult(List<Application> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
