/*
 * Gson mapping target for one category, holding its id and name as strings read from the JSON keys
 * app_cat_id and category_name.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("app_cat_id")
    private String appCatId;
    @SerializedName("category_name")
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
