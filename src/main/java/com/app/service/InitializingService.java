package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.model.FeedsCategory;
import com.app.networking.ApiCallAsyncTask;
import com.app.networking.ApiCallAsyncTaskDelegate;
import com.app.networking.ApiModelForRequest;
import com.app.networking.ApiResponseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server, with no dialog, for the categories newer than the stored ones, stores them
 * and stops itself.
 */
public class InitializingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(this);
        apiCallAsyncTask.setApiModel(ApiModelForRequest.getInstance().getCategoriesApiCallModel(
                FeedsCategory.getLastIdFromDatabase(), FeedsCategory.getLastUpdatedDate()));
        apiCallAsyncTask.setProgressBarMessage(null);
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiCallAsyncTaskDelegate() {
            @Override
            public void onApiCancelled() {
                stopSelf();
            }

            @Override
            public void apiCallResult(ApiResponseModel apiResponseModel) {
                try {
                    ArrayList<FeedsCategory> tempList = new Gson().fromJson(apiResponseModel.getResponseData(),
                            new TypeToken<List<FeedsCategory>>() {
                            }.getType());
                    if (tempList != null) {
                        FeedsCategory.insertCategoryData(tempList);
                    }
                } finally {
                    stopSelf();
                }
            }
        });
        apiCallAsyncTask.execute(apiCallAsyncTask);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
