/*
 * Declares four backend calls for Retrofit to implement. Two are GETs, one for categories and one
 * whose body comes back as a String. Two are form POSTs: one fetches apps by category and account
 * id, and one reports an app download with its name, icon, package and account id.
 */
package com.gartavo.lib.utils;

import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.models.CategoryList;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @GET("Admin/api/getAppCategory.php")
    Call<CategoryList> getAppCategory();

    /**
     * FormUrlEncoded is required for Field parameters; each argument is sent as a form field under
     * the given name.
     */
    @FormUrlEncoded
    @POST("Admin/api/getAppListByCategoryId.php")
    Call<ApplicationList> getAppListByCatId(@Field("cat_id") String catId, @Field("app_acc_id") String appAccId);


    @GET("darkshadowservice/image_fetch.php")
    Call<String> getAppList();


    @FormUrlEncoded
    @POST("Admin/api/AppDownloadInfo.php")
    Call<AppCount> postApplicationCount(
            @Field("app_name") String appName,
            @Field("app_icon") String appIcon,
            @Field("package_name") String packageName,
            @Field("app_acc_id") String appAccId);
}
