/*
 * Holds public, non-final string constants for account ids, category ids, a success code and
 * preference names. It also has helpers that set a ListView or GridView height to fit all its
 * content, so the view does not scroll on its own. These helpers measure items through the
 * adapter, write the total into the layout params and request a new layout.
 */
package com.gartavo.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

public class DWIConst {

    public static String STR_ACC_SKYLIGHT = "29";
    public static String STR_ACC_DARKSHADOW = "27";
    public static String STR_ACC_DREAMPHOTLAB = "26";
    public static String STR_ACC_GARTAVO = "28";


    public static String CAT_HOME_SCREEN = "13";
    public static String CAT_SHARE_SCREEN = "17";
    public static String SUCEESS = "1";

    //HEIGHT CALCULATION
    public static boolean setListViewHeightBasedOnItems(ListView listView, Context context) {
        // Unlike the grid helper, this measures every item, adds one divider between each pair and
        // pads the result by 50dp. It returns false without changes when no adapter is set.
        android.widget.ListAdapter listAdapter = ((android.widget.ListView) listView).getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three 100px items, 2px dividers and density 2.0 give 300 + 4 + 100 = 404px.
            params.height = totalItemsHeight + totalDividersHeight + DWIConst.toPixels(50, context.getResources().getDisplayMetrics());
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * applyDimension multiplies dp by metrics.density and the cast truncates: 50dp at density
     * 2.625 is 131.25, stored as 131.
     */
    public static int toPixels(int dp, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Same three-column row estimate as the DataBinder helper: the item at each row index is
     * measured unconstrained and used as that row's height.
     */
    public static boolean setListViewHeightBasedOnItemsGrid(GridView listView) {
        android.widget.ListAdapter listAdapter = (listView).getAdapter();
        if (listAdapter != null) {
            int count = listAdapter.getCount() / 3;
            int rem = listAdapter.getCount() % 3;
            // number of rows in a three-column grid
            int totalCount = count + (rem > 0 ? 1 : 0);
            int totalHeight = listView.getPaddingBottom() + listView.getPaddingTop();
            for (int index = 0; index < totalCount; index++) {
                View listItem = listAdapter.getView(index, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            //adding dividers height in between giving vertical space of 10px
            params.height = totalHeight + (totalCount- 1) * 10;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }

    public static String PRFS_NAME = "MyAppPrfs";
    public static String PRFS_INSTALL_COUNT = "installCount";
    public static String PRFS_INSTALLED = "installed";



}
