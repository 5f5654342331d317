/*
 * Sends locally recorded video status updates to the server in one batch and, on a 200 reply,
 * calls updateResumeDuration for each sent video id. onHandleIntent reads the list from
 * DatabaseHelper and enqueues one updateVideoStatus call with the bearer token. The callbacks then
 * log the reply and stop the service, and an empty list stops it at once.
 */
package com.soldelix.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.soldelix.Models.UpdateModel;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.rest.ApiClient;
import com.soldelix.rest.ApiInterface;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateService extends IntentService {

    private static final String TAG = "UpdateService";

    public UpdateService() {
        super("Update Service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        List<UpdateModel> updateModels = databaseHelper.getListOfUpdate();
        if (updateModels.size() > 0) {

            // enqueue returns at once; the callbacks run later, after onHandleIntent has returned.
            ApiClient.getClient().create(ApiInterface.class)
                    .updateVideoStatus(CV.BEARER + CM.getSp(this, CV.AUTHORIZATION_TOKEN, ""), updateModels)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Only exactly 200 with a body counts as success.
                            if (response.body() != null && response.code() == 200) {

                                try {

                                    // Reading consumes the body, so it is read once into
                                    // responseString.
                                    String responseString = response.body().string();
                                    FileWriter.Companion.getInstance().writeToFile("UpdateService ==> updateVideoStatus Response ==> " + responseString);

                                    DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());

                                    // Iterates the list captured in onHandleIntent, so only rows
                                    // that were sent are updated. A non-numeric id throws, the
                                    // catch below stops the service, and the remaining ids are
                                    // left unchanged.
                                    for (UpdateModel updateModel: updateModels) {
                                        databaseHelper.updateResumeDuration(Integer.parseInt(updateModel.getVideo_url_id()));
                                    }

                                    stopSelf();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    stopSelf();
                                }

                            } else {

                                String errResponse = null;
                                try {
                                    // The error body can likewise be read only once. A 2xx other
                                    // than 200 (e.g. 201, 204) has none; its rows stay pending.
                                    if (response.errorBody() != null) {
                                        errResponse = response.errorBody().string();
                                        FileWriter.Companion.getInstance().writeToFile("UpdateService ==> updateVideoStatus Response ==> " + errResponse);
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                CM.getValueFromJson("message", errResponse);

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On a network failure the failure is logged and no rows are changed.
                            FileWriter.Companion.getInstance().writeToFile("UpdateService ==> updateVideoStatus onFailure ==> " + t.getMessage());

                            stopSelf();
                        }
                    });

        } else {
            stopSelf();
        }
    }
}
