package com.app.adapter;

import android.content.Context;
import android.text.Html;

import com.app.model.FeedsCategory;

import java.util.ArrayList;

/**
 * Shows the messages of one sub-category, each by its text rendered from HTML.
 */
public class CategaryDataListAdapter extends CategaryFeedListAdapter {

    public CategaryDataListAdapter(Context context, ArrayList<FeedsCategory> categoryList) {
        super(context, categoryList);
    }

    @Override
    protected CharSequence getRowText(FeedsCategory category) {
        return Html.fromHtml(category.getCategorySubTitle());
    }
}
