package com.app.adapter;

import android.content.Context;

import com.app.model.FeedsCategory;

import java.util.ArrayList;

/**
 * Shows the child categories of one category, by their titles.
 */
public class SubCategaryFeedListAdapter extends CategaryFeedListAdapter {

    public SubCategaryFeedListAdapter(Context context, ArrayList<FeedsCategory> categoryList) {
        super(context, categoryList);
    }
}
