/*
 * Home screen that lists top-level categories from the local database. When the database is empty
 * and the network is up, onResume fetches categories through ApiCallAsyncTask, stores them with
 * FeedsCategory.insertCategoryData and refreshes the list. When offline, it registers a
 * connectivity receiver that retries the fetch on reconnect. When data already exists, it starts
 * InitializingService instead. A 45-second countdown loads an interstitial ad and restarts once
 * the ad is closed. Back press asks for confirmation before finishing.
 */
package m.hindi.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.adapter.CategaryFeedListAdapter;
import com.app.dao.DbHelper;
import com.app.model.FeedsCategory;
import com.app.networking.AbstractApiModel;
import com.app.networking.ApiCallAsyncTask;
import com.app.networking.ApiCallAsyncTaskDelegate;
import com.app.networking.ApiModelForRequest;
import com.app.networking.ApiResponseModel;
import com.app.service.InitializingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.AppConstants;
import com.utils.AppPreferences;
import com.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private Activity activity;
    private ListView lvCategory;

    /**
     * Backing list of the adapter. It is changed in place with clear and addAll, never reassigned,
     * so the adapter keeps seeing the same object.
     */
    private ArrayList<FeedsCategory> categoryList = new ArrayList<>();
    private CategaryFeedListAdapter categaryFeedListAdapter;
    private AppPreferences appPreferences;

    private AdView mAdView;

    private TextView txtErrorNetwork;

    protected Handler handler;

    /**
     * Replaced with a new ad object every time the countdown finishes.
     */
    private InterstitialAd mInterstitial;


    private boolean timerHasStarted = false;
    /**
     * 45 * 1000 = 45000 ms between the timer start and the ad load.
     */
    private final long startTime = 45 * 1000;
    /**
     * Ticks every 1000 ms, but onTick does nothing, so only onFinish matters.
     */
    private final long interval = 1 * 1000;
    private InterstitialAd interstitial;
    /**
     * Registered only by onResume while the database is empty and the device is offline. A
     * broadcast reporting a connected network starts the fetch with the progress dialog shown.
     */
    public BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(currentNetworkInfo.isConnected()) {
                callCategoryApi(true);
            }
        }
    };

    private CountDownTimer countDownTimer;
    /**
     * Tracks registration so that onPause unregisters only once; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private boolean isReceiverRegistered = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        appPreferences = AppPreferences.getAppPreferences(this);
        // initUI must come first because setListener and setAdapter both use lvCategory.
        // DbHelper.init runs here, before onResume queries the database.
        initUI();
        setListener();
        setAdapter();
        handler = new Handler();
        DbHelper.init(activity);

        mAdView = findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);


        countDownTimer = new MyCountDownTimer(startTime, interval);
        // On a fresh instance the flag is false, so onCreate always starts the countdown.
        if (!timerHasStarted) {
            countDownTimer.start();
            timerHasStarted = true;
        } else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows whatever is already stored before deciding whether a fetch is needed.
        setDataToList();

        // Runs the same database query as setDataToList to test for an empty store.
        if (FeedsCategory.getCategoryListFromDatabase(null).size() == 0) {
            if(NetworkUtils.isNetworkAvailable(activity)) {
                // Each call builds its own categories model; callForCategory's also carries the
                // "categories" parameter "1".
                callCategoryApi(true);
                callForCategory();

            }
            else
            {
                this.registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                isReceiverRegistered = true;
                txtErrorNetwork.setVisibility(View.VISIBLE);
            }
        } else {
            // Data exists, so no fetch happens here; the service is started instead.
            startServiceForSincData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again by onResume while the database is still empty and offline.
        if (isReceiverRegistered) {
            unregisterReceiver(mConnReceiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed or rotated without the exit dialog stops its countdown too.
        countDownTimer.cancel();
    }

    private void startServiceForSincData() {
        // Starts InitializingService; startService on a service that is already running does not
        // create a second instance.
        Intent service = new Intent(activity, InitializingService.class);
        startService(service);
    }


    private void initUI() {
        lvCategory = findViewById(R.id.lv_cover_list);
        txtErrorNetwork = findViewById(R.id.txt_internet_error);
    }


    private void setListener() {
        lvCategory.setOnItemClickListener(new CategoryOnClickListener());
    }


    private void setAdapter() {
        categaryFeedListAdapter = new CategaryFeedListAdapter(this, categoryList);
        lvCategory.setAdapter(categaryFeedListAdapter);
    }

    /**
     * An empty result shows the network error text. Otherwise the text is hidden and the adapter
     * is notified only when the stored list differs element by element from the shown one.
     * Example: three stored categories equal to the three shown cause no refresh.
     */
    private void setDataToList() {

        ArrayList<FeedsCategory> tempList = FeedsCategory.getCategoryListFromDatabase(null);
        if (tempList != null && tempList.size() == 0) {
            txtErrorNetwork.setVisibility(View.VISIBLE);
        } else {

            txtErrorNetwork.setVisibility(View.GONE);
            if (!tempList.equals(categoryList)) {
                categoryList.clear();
                categoryList.addAll(tempList);
                categaryFeedListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A silent fetch with no progress message that adds the "categories" parameter. It stores the
     * result but does not refresh the list; only a cancel triggers setDataToList.
     */
    private void callForCategory() {
        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(this);
        AbstractApiModel apiModel = ApiModelForRequest.getInstance().getCategoriesApiCallModel();
        apiModel.setParam("categories","1");
        apiCallAsyncTask.setApiModel(apiModel);
        apiCallAsyncTask.setProgressBarMessage(null);
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiCallAsyncTaskDelegate() {
            @Override
            public void onApiCancelled() {
                setDataToList();
            }
            @Override
            public void apiCallResult(ApiResponseModel apiResponseModel) {
                Type listType = new TypeToken<List<FeedsCategory>>() {
                }.getType();
                // The response JSON is read as an array of FeedsCategory; tempList is null when
                // Gson produces no value.
                ArrayList<FeedsCategory> tempList = new Gson().fromJson(apiResponseModel.getResponseData(), listType);
                if (tempList != null) {
                    // Skips the insert when the server list equals the list already on screen.
                    if (!tempList.equals(categoryList)) {
                        FeedsCategory.insertCategoryData(tempList);
                    }
                }
            }
        });
        // The task is passed as its own execute argument.
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }


    /**************** Where the update list on database from server start *********************/
    private void callCategoryApi(boolean isDialogShowing) {

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(this);
        apiCallAsyncTask.setApiModel(ApiModelForRequest.getInstance().getCategoriesApiCallModel());
        apiCallAsyncTask.setProgressBarCancellable(false);

        if (isDialogShowing) {
            apiCallAsyncTask.setProgressBarTitle("Initializing");
            apiCallAsyncTask.setProgressBarMessage("Please Wait . . .");
        } else {
            apiCallAsyncTask.setProgressBarMessage(null);
        }

        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiCallAsyncTaskDelegate() {
            @Override
            public void onApiCancelled() {
                setDataToList();
            }

            @Override
            public void apiCallResult(ApiResponseModel apiResponseModel) {

                Type listType = new TypeToken<List<FeedsCategory>>() {
                }.getType();
                ArrayList<FeedsCategory> tempList = new Gson().fromJson(apiResponseModel.getResponseData(), listType);

                if (tempList != null) {
                    if (!tempList.equals(categoryList)) {
                        FeedsCategory.insertCategoryData(tempList);
                    }
                }
                // Runs even when nothing was inserted, so the error text and the list always
                // reflect the database after the call.
                setDataToList();

            }

        });
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }

    private class CategoryOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The parent title and id use the same keys that SubCategoryActivity reads.
            Intent intent = new Intent(MainActivity.this, SubCategoryActivity.class);
            // The position indexes categoryList, the adapter's backing list, so the title and id
            // belong to the clicked row.
            intent.putExtra(AppConstants.PARENT_CATEGORY_TITAL, categoryList.get(position).getCategoryTitle());
            intent.putExtra(AppConstants.SUB_CATEGORY_ID, categoryList.get(position).getId());
            startActivity(intent);
            overridePendingTransition(R.animator.slide_in, R.animator.slide_out);
        }
    }


    @Override
    public void onBackPressed() {
        // Back press never finishes directly. "No" has no listener, so the dialog just closes;
        // "Yes" stops the countdown first, so no ad loads after exit.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("Thank You");
        dialogBuilder.setMessage("Do you really want to exit?");
        dialogBuilder.setNegativeButton("No", null);
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                countDownTimer.cancel();
                timerHasStarted = false;
                activity.finish();
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.slide_in_finish, R.animator.slide_out_finish);
    }

    /**
     * On finish, builds and loads a new interstitial. The listener shows the ad once it has loaded
     * and restarts countDownTimer from the full 45 s when the ad is closed, so ads recur for as
     * long as the screen lives.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {



           mInterstitial = new InterstitialAd(MainActivity.this);
           mInterstitial.setAdUnitId(getResources().getString(R.string.insertial_id));

           AdRequest adRequest = new AdRequest.Builder().build();
             mInterstitial.loadAd(adRequest);

            // Logs the ad object at error level.
            Log.e("mInterstitial", "" + mInterstitial);

            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(mInterstitial.isLoaded()){
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Restarts the shared timer, the same one that onDestroy and the exit dialog
                    // cancel.
                    countDownTimer.start();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
