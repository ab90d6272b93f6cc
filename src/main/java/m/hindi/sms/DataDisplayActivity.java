/*
 * Shows one message screen. The parent title, item title and HTML message arrive as intent extras
 * from SubCategoryDataActivity and are put on screen, and a banner ad is loaded. The button sends
 * the message text to other apps through an ACTION_SEND chooser.
 */
package m.hindi.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.AppConstants;

public class DataDisplayActivity extends Activity{

    private Activity activity;
    private TextView txtTital;
    private TextView txtMessage;
    private ImageButton btnCopyMessage;
    private TextView txtSubCategoryTital;

    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_display);
        activity = this;
        // initUI must run before the click listener is attached, because it assigns
        // btnCopyMessage.
        initUI();
        mAdView = findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        btnCopyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the rendered text, with markup already stripped by Html.fromHtml, and a
                // trailing "-" appended.
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtMessage.getText() +"-");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    private void initUI()
    {
        txtSubCategoryTital = findViewById(R.id.txt_sub_category_title);
        btnCopyMessage = findViewById(R.id.btn_copy);
        txtTital = findViewById(R.id.txt_sub_title);
        txtMessage = findViewById(R.id.txt_sub_data);
        txtSubCategoryTital.setText(getIntent().getStringExtra(AppConstants.PARENT_CATEGORY_TITAL));
        txtTital.setText(getIntent().getStringExtra(AppConstants.CATEGORY_TITAL));
        // The data extra holds markup, which fromHtml turns into styled text for display.
        txtMessage.setText(Html.fromHtml(getIntent().getStringExtra(AppConstants.CATEGORY_DATA)));
        txtMessage.setOnLongClickListener(new MessageOnLongClickListener());
    }

    private class MessageOnLongClickListener implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long click unconsumed, so the TextView's own long-click
            // handling still runs.
            return false;
        }

    }

    @Override
    public void finish()
    {
        super.finish();
        // Replaces the default close transition with the slide-out animations; the other screens
        // use the same pair.
        overridePendingTransition(R.animator.slide_in_finish,R.animator.slide_out_finish);
    }
}
