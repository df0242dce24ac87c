package com.gartavo.lib.models;

import o8.b_2;

/**
 * One category entry. Both the id and the name are kept as strings.
 */
public class Category {

    @b_2("app_cat_id")
    private String appCatId;
    @b_2("category_name")
    private String categoryName;

    public String getAppCatId() {
        return appCatId;
    }

    public void setAppCatId(String appCatId) {
        this.appCatId = appCatId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
