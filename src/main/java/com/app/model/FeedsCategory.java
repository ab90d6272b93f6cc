/*
 * Holds one feed category, filled either by Gson from server JSON through the SerializedName keys
 * or from rows of the local CATEGORY table. It also carries the static SQLite code that reads,
 * upserts and summarises those rows. Each public static method opens the database through
 * DbHelper.sharedDbHelper() and closes it before returning. insertCategoryData writes the server
 * list keyed by _id. getLastIdFromDatabase and getLastUpdatedDate return the newest _id and
 * creaded_on values, which ApiModelForRequest turns into the last_id and last_updat request
 * parameters.
 */
package com.app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.dao.DbHelper;
import com.google.gson.annotations.SerializedName;
import com.utils.Logger;

import java.util.ArrayList;

public class FeedsCategory
{

    /**
     * Not written to or read from the CATEGORY table by any method here.
     */
    private boolean isSelected;
    /**
     * Row key, read from and written to the _id column; insertCategoryData uses it to decide
     * between insert and update.
     */
    private String id;
    /**
     * Kept only in memory, because no method here stores or loads it.
     */
    @SerializedName("updated_on")
    private String updatedOn;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("title")
    private String categoryTitle;
    /**
     * Filled from the JSON key desctiption but stored in and read from the description column.
     */
    @SerializedName("desctiption")
    private String categorySubTitle;
    @SerializedName("image_url")
    private String categoryCoverImageUrl;
    /**
     * Has no SerializedName key and insertCategoryData never writes it, so it only comes from the
     * local_image_path column, and an update leaves that stored value in place.
     */
    private String categoryCoverImageLocalPath;
    /**
     * Stored in the creaded_on column, which getLastUpdatedDate reads back as a long.
     */
    @SerializedName("created_on")
    private String categoryDate;

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public String getUpdatedOn()
    {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn)
    {
        this.updatedOn = updatedOn;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle()
    {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle)
    {
        this.categoryTitle = categoryTitle;
    }

    public String getCategorySubTitle()
    {
        return categorySubTitle;
    }

    public void setCategorySubTitle(String categorySubTitle)
    {
        this.categorySubTitle = categorySubTitle;
    }

    public String getCategoryCoverImageUrl()
    {
        return categoryCoverImageUrl;
    }

    public void setCategoryCoverImageUrl(String categoryCoverImageUrl)
    {
        this.categoryCoverImageUrl = categoryCoverImageUrl;
    }

    public String getCategoryCoverImageLocalPath()
    {
        return categoryCoverImageLocalPath;
    }

    public void setCategoryCoverImageLocalPath(String categoryCoverImageLocalPath)
    {
        this.categoryCoverImageLocalPath = categoryCoverImageLocalPath;
    }

    public String getCategoryDate()
    {
        return categoryDate;
    }

    public void setCategoryDate(String categoryDate)
    {
        this.categoryDate = categoryDate;
    }

    /**
     * Returns the rows whose category_id equals the argument, or whose category_id is NULL when
     * the argument is null, in no set order; any exception ends reading and the rows collected so
     * far are returned.
     */
    public static ArrayList<FeedsCategory> getCategoryListFromDatabase(String categoryId)
    {
        ArrayList<FeedsCategory> feedCategoryList = new ArrayList<FeedsCategory>();
        String querry;
        String[] selectionArgs = null;
        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();
        Cursor cursor = null;
        try
        {

            // rawQuery cannot bind a null argument, so the null case is written as IS NULL with no
            // arguments.
            if (categoryId == null)
            {
                querry = "SELECT * FROM  CATEGORY where category_id IS NULL";
            }
            else
            {
                querry = "SELECT * FROM  CATEGORY where category_id = ?";
                selectionArgs = new String[] { categoryId };
            }

            cursor = db.rawQuery(querry, selectionArgs);

            // A query with no matches gives a count of 0, so the list comes back empty rather than
            // null.
            if (cursor != null && cursor.getCount() > 0)
            {
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    // Each row maps to one new object; isSelected and updatedOn keep their
                    // defaults because no column is read for them.
                    FeedsCategory category = new FeedsCategory();
                    category.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    category.setCategoryTitle(cursor.getString(cursor.getColumnIndex("title")));
                    category.setCategorySubTitle(cursor.getString(cursor.getColumnIndex("description")));
                    category.setCategoryCoverImageLocalPath(cursor.getString(cursor
                            .getColumnIndex("local_image_path")));
                    category.setCategoryCoverImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                    category.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    category.setCategoryDate(cursor.getString(cursor.getColumnIndex("creaded_on")));
                    feedCategoryList.add(category);
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            // Runs even after the catch above has swallowed an error, so cursor and database are
            // released on every path inside the try.
            db.close();
        }
        return feedCategoryList;
    }
    
    /**
     * Uses the same row mapping as getCategoryListFromDatabase, but a non-null argument returns
     * the newest creaded_on first, while the null case stays unordered.
     */
    public static ArrayList<FeedsCategory> getCategoryDataListFromDatabase(String categoryId)
    {
        ArrayList<FeedsCategory> feedCategoryList = new ArrayList<FeedsCategory>();
        String querry;
        String[] selectionArgs = null;
        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();
        Cursor cursor = null;
        try
        {

            if (categoryId == null)
            {
                querry = "SELECT * FROM  CATEGORY where category_id IS NULL";
            }
            else
            {
                querry = "SELECT * FROM  CATEGORY where category_id = ? order by creaded_on desc";
                selectionArgs = new String[] { categoryId };
            }

            cursor = db.rawQuery(querry, selectionArgs);

            if (cursor != null && cursor.getCount() > 0)
            {
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    FeedsCategory category = new FeedsCategory();
                    category.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    category.setCategoryTitle(cursor.getString(cursor.getColumnIndex("title")));
                    category.setCategorySubTitle(cursor.getString(cursor.getColumnIndex("description")));
                    category.setCategoryCoverImageLocalPath(cursor.getString(cursor
                            .getColumnIndex("local_image_path")));
                    category.setCategoryCoverImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                    category.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    category.setCategoryDate(cursor.getString(cursor.getColumnIndex("creaded_on")));
                    feedCategoryList.add(category);
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
        }
        return feedCategoryList;
    }

    /**
     * Upserts each category by _id: new ids are inserted with their _id, and known ids have title,
     * description, image_url, category_id and creaded_on overwritten. No transaction is used, so
     * an exception stops the loop with the earlier rows already written.
     */
    public static void insertCategoryData(ArrayList<FeedsCategory> feedCategoryList)
    {

        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();

        try
        {
            for (FeedsCategory category : feedCategoryList)
            {
                ContentValues cv = new ContentValues();
                cv.put("title", category.getCategoryTitle());
                cv.put("description", category.getCategorySubTitle());
                cv.put("image_url", category.getCategoryCoverImageUrl());
                cv.put("category_id", category.getCategoryId());
                cv.put("creaded_on", category.getCategoryDate());

                // A null id counts as absent here and takes the insert branch.
                if (!isIdPresent(category.getId()))
                {
                    // _id is added only for inserts, so an update never changes a row's key.
                    cv.put("_id", category.getId());
                    db.insert("CATEGORY", null, cv);

                }
                else
                {
                    // local_image_path is not in cv, so an update keeps the path already stored
                    // for that row.
                    db.update("CATEGORY", cv, " _id = ?", new String[] { category.getId() });
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.debug(" Error " + e.getMessage());
        }
        finally
        {
            db.close();
        }

    }

    /**
     * Returns the _id of the first row when sorted by _id descending, or null for an empty table,
     * in which case ApiModelForRequest leaves out last_id.
     */
    public static String getLastIdFromDatabase()
    {
        String querry;
        Cursor cursor = null;
        String id = null;
        querry = "SELECT * FROM  CATEGORY order by _id desc";
        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();
        cursor = db.rawQuery(querry, null);

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            id = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Returns the top creaded_on value as a long, or 0 for an empty table, which makes
     * ApiModelForRequest leave out last_updat.
     */
    public static long getLastUpdatedDate()
    {
        String querry;
        Cursor cursor = null;
        long lastUpdatedDate = 0;
        querry = "SELECT * FROM  CATEGORY order by creaded_on desc";
        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();
        cursor = db.rawQuery(querry, null);

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            lastUpdatedDate = cursor.getLong(cursor.getColumnIndex("creaded_on"));
        }
        cursor.close();
        db.close();
        return lastUpdatedDate;
    }

    /**
     * Reports whether at least one CATEGORY row has this _id; insertCategoryData uses the answer
     * to choose between insert and update.
     */
    private static boolean isIdPresent(String id)
    {
        Cursor myCursor = null;
        boolean isPresent = false;
        String sqlQuerry = "SELECT * FROM CATEGORY WHERE _id = ?";
        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();

        // "_id = NULL" never matches a row
        if (id == null)
        {
            return false;
        }

        myCursor = db.rawQuery(sqlQuerry, new String[] { id });

        if (myCursor != null && myCursor.getCount() > 0)
        {
            isPresent = true;
        }
        // The database stays open: it is the same one that insertCategoryData writes with.
        myCursor.close();
        return isPresent;
    }
}
