package com.gartavo.lib.utils;

import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.models.CategoryList;

import pb.b_2;

import rb.c_2;
import rb.e_2;
import rb.f_2;
import rb.o_2;

/**
 * Each string is a server path relative to the base address. Both posting methods take app_acc_id,
 * so the caller passes the account id with every such request.
 */
public interface ApiInterface {

    @f_2("Admin/api/getAppCategory.php")
    b_2<CategoryList> getAppCategory();

    @e_2
    @o_2("Admin/api/getAppListByCategoryId.php")
    b_2<ApplicationList> getAppListByCatId(@c_2("cat_id") String catId, @c_2("app_acc_id") String appAccId);


    @f_2("darkshadowservice/image_fetch.php")
    b_2<String> getAppList();


    @e_2
    @o_2("Admin/api/AppDownloadInfo.php")
    b_2<AppCount> postApplicationCount(
            @c_2("app_name") String appName,
            @c_2("app_icon") String appIcon,
            @c_2("package_name") String packageName,
            @c_2("app_acc_id") String appAccId);
}
