/*
 * Third-level screen. It reads a category id and title from intent extras, lists that category's
 * data items from the database, and loads a banner ad. Tapping an item opens DataDisplayActivity
 * with this screen's title as the parent title, the item's title, and the item's subtitle as the
 * message body.
 */
package m.hindi.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.adapter.CategaryDataListAdapter;
import com.app.model.FeedsCategory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.AppConstants;
import com.utils.AppPreferences;

import java.util.ArrayList;

public class SubCategoryDataActivity extends Activity {

    private TextView txtTitle;
    private ListView lvSubCategory;

    /**
     * Holds the SUB_CATEGORY_ID extra that SubCategoryActivity sets for the tapped child.
     */
    private String parentCategoryId;
    private String parentTital;
    private ArrayList<FeedsCategory> categoryList;
    private CategaryDataListAdapter categoryDataListAdapter;
    private AppPreferences appPreferences;

    private InterstitialAd interstitial;


    private AdView mAdView;

    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_data);
        // initUI must run first, because setAdapter needs the id it reads.
        initUI();
        setListener();
        setAdapter();
        appPreferences = AppPreferences.getAppPreferences(this);

        mAdView = findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }


    private void initUI() {
        parentCategoryId = getIntent().getStringExtra(AppConstants.SUB_CATEGORY_ID);
        parentTital = getIntent().getStringExtra(AppConstants.PARENT_CATEGORY_TITAL);
        txtTitle = findViewById(R.id.txt_application_title);
        lvSubCategory = findViewById(R.id.lv_cover_list);
        // When the title extra is missing, the layout's own text stays.
        if (parentTital != null)
            txtTitle.setText(parentTital);
    }

    private void setListener() {
        lvSubCategory.setOnItemClickListener(new SubCategoryOnItemClickListener());
    }

    private void setAdapter() {
        // With no id, no adapter is set and categoryList stays null, so the list shows no rows.
        if (parentCategoryId != null) {
            // Loads data items through getCategoryDataListFromDatabase, not child categories as
            // the previous screen does.
            categoryList = FeedsCategory.getCategoryDataListFromDatabase(parentCategoryId);
            categoryDataListAdapter = new CategaryDataListAdapter(this, categoryList);
            lvSubCategory.setAdapter(categoryDataListAdapter);
        }
    }


    private class SubCategoryOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(SubCategoryDataActivity.this, DataDisplayActivity.class);
            // Forwards this screen's own title, which is null if that extra was missing.
            intent.putExtra(AppConstants.PARENT_CATEGORY_TITAL, parentTital);
            intent.putExtra(AppConstants.CATEGORY_TITAL, categoryList.get(position).getCategoryTitle());
            // The subtitle becomes the message body, which DataDisplayActivity renders as HTML.
            intent.putExtra(AppConstants.CATEGORY_DATA, categoryList.get(position).getCategorySubTitle());
            startActivity(intent);
            overridePendingTransition(R.animator.slide_in, R.animator.slide_out);
        }
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.slide_in_finish, R.animator.slide_out_finish);
    }

}
