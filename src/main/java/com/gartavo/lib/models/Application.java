/*
 * A Gson model in which each field reads the snake-case key of its annotation. Gson leaves missing
 * keys null. MoreAppAdapter shows the name, decodes appIcon from Base64 for the cell image, and
 * uses packageName in the store link.
 */
package com.gartavo.lib.models;

import com.google.gson.annotations.SerializedName;

/**
 * One listed app: its name, its icon as Base64 image data and its package name.
 */
public class Application {

    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_icon")
    private String appIcon;
    @SerializedName("package_name")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
