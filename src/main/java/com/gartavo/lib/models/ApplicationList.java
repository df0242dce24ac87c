package com.gartavo.lib.models;

import java.util.List;

import o8.b_2;

/**
 * Response wrapper holding a message, a status and the application list. The list starts as null
 * and stays null until it is set.
 */
public class ApplicationList {

    @b_2("message")
    private String message;
    @b_2("result")
    private List<Application> result = null;
    @b_2("status")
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
