/*
 * Shared constants: a directory path, four request-method codes numbered 0 to 3, and the intent
 * extra keys that pass category titles, data and ids between activities.
 */
package com.utils;

public interface AppConstants {

    String YOUTUBE_IMG_DIR = "/youtube_img/";

    int GET_METHOD = 0;
    int POST_METHOD = 1;
    int PUT_METHOD = 2;
    int DELETE_METHOD = 3;

    String CATEGORY_TITAL = "Category_tital";
    String CATEGORY_DATA = "Category_data";
    String PARENT_CATEGORY_TITAL = "Parent_Category_tital";
    String SUB_CATEGORY_ID = "Sub_category_Id";

}
