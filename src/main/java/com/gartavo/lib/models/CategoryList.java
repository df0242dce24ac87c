package com.gartavo.lib.models;

import java.util.List;

import o8.b_2;

/**
 * Response wrapper for the category list. The result starts as null, so callers get null until a
 * list is set.
 */
public class CategoryList {

    @b_2("message")
    private String message;
    @b_2("result")
    private List<Category> result = null;
    @b_2("status")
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
