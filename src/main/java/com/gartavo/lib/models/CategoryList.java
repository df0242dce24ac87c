/*
 * Gson mapping target with the same message, result and status envelope as the application list
 * response, but its result holds Category entries. result stays null if the JSON lacks that key.
 */
package com.gartavo.lib.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryList {

    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private List<Category> result = null;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Category> getResult() {
        return result;
    }

    public void setResult(List<Category> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
