package com.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.model.FeedsCategory;

import java.util.ArrayList;

import m.hindi.sms.R;

/**
 * Shows one row a category, by its title. The adapter reads the list it is given, so changes to
 * that list show after notifyDataSetChanged.
 */
public class CategaryFeedListAdapter extends ArrayAdapter<FeedsCategory> {

    public CategaryFeedListAdapter(Context context, ArrayList<FeedsCategory> categoryList) {
        super(context, R.layout.row_category, categoryList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtRow = (TextView) super.getView(position, convertView, parent);
        txtRow.setText(getRowText(getItem(position)));
        return txtRow;
    }

    protected CharSequence getRowText(FeedsCategory category) {
        return category.getCategoryTitle();
    }
}
