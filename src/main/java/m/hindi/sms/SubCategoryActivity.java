/*
 * Second-level category screen. It reads the parent id and title that MainActivity puts in the
 * intent, lists the child categories stored under that id, and loads a banner ad. Tapping a child
 * opens SubCategoryDataActivity, passing the child's title and id under the same two keys, so the
 * child acts as the parent on the next screen.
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

import com.app.adapter.SubCategaryFeedListAdapter;
import com.app.model.FeedsCategory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utils.AppConstants;
import com.utils.AppPreferences;

import java.util.ArrayList;

public class SubCategoryActivity extends Activity {

    private TextView txtTitle;
    private ListView lvSubCategory;

    /**
     * Taken from the SUB_CATEGORY_ID extra; without it the list stays empty.
     */
    private String parentCategoryId;
    private String parentTital;
    private ArrayList<FeedsCategory> categoryList;
    private SubCategaryFeedListAdapter subCategaryFeedListAdapter;
    private AppPreferences appPreferences;
    private InterstitialAd interstitial;


    private AdView mAdView;

    protected Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        // initUI must run before setAdapter, because it reads the id extra that setAdapter queries
        // with.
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
            // Unlike SubCategoryDataActivity, this queries child categories rather than data
            // items.
            categoryList = FeedsCategory.getCategoryListFromDatabase(parentCategoryId);
            subCategaryFeedListAdapter = new SubCategaryFeedListAdapter(this, categoryList);
            lvSubCategory.setAdapter(subCategaryFeedListAdapter);
        }

    }


    private class SubCategoryOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(SubCategoryActivity.this, SubCategoryDataActivity.class);
            // The position indexes categoryList, the adapter's backing list, so the title and id
            // belong to the clicked row.
            intent.putExtra(AppConstants.PARENT_CATEGORY_TITAL, categoryList.get(position).getCategoryTitle());
            intent.putExtra(AppConstants.SUB_CATEGORY_ID, categoryList.get(position).getId());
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
