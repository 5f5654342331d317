/*
 * onCreate sets up a ListView over names, then getStores fetches the store list asynchronously.
 * Each entry's name and link are appended to two parallel lists before the adapter is refreshed. A
 * tap looks up the link at the same position and opens it with an ACTION_VIEW intent through
 * CM.startActivity.
 */
package com.soldelix.screens.StoreListing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soldelix.R;
import com.soldelix.rest.APIParameters;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stores the app can be updated from (GET getAllStores); a tap opens the store's link. Opened
 * from Splash's update dialog, before any login, so (like Splash) it is no BaseActivity, which
 * sends a logged-out user to Login.
 */
public class StoreActivity extends AppCompatActivity {
    /**
     * names and links are filled together, so index i in both refers to the same store, and the
     * click handler depends on that pairing.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> links = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);
        FileWriter.Companion.getInstance().writeToFile("StoreActivity ==> Opening Screen");
        setContentView(R.layout.activity_store);
        findViewById(R.id.imgBack).setOnClickListener(v -> CM.finishActivity(this));
        // The adapter wraps the names list itself, so items added later appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ListView listStores = findViewById(R.id.listStores);
        listStores.setAdapter(adapter);
        listStores.setOnItemClickListener((parent, view, position, id) ->
                CM.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))), this));
        getStores();
    }

    private void getStores() {
        APIParameters apiParameters = new APIParameters(this, true, false);
        Call<ResponseBody> call = apiParameters.getAllStores();
        // A null call ends the fetch and leaves the list empty.
        if (call == null)
            return;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is dismissed on both the success and failure paths, before any
                // parsing.
                apiParameters.DismissLoader();
                try {
                    // Retrofit leaves body null for non-2xx replies, so the message field of the
                    // error body is shown instead.
                    if (response.body() == null) {
                        Toast.makeText(StoreActivity.this, CM.getValueFromJson("message", response.errorBody().string()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Expects a data array of objects with name and link. A missing key or
                    // malformed JSON throws into the catch, which only logs it, and the adapter is
                    // then not refreshed.
                    JSONArray stores = new JSONObject(response.body().string()).getJSONArray("data");
                    for (int i = 0; i < stores.length(); i++) {
                        names.add(stores.getJSONObject(i).getString("name"));
                        links.add(stores.getJSONObject(i).getString("link"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Called on a network or conversion failure; it shows only a toast and does not retry.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiParameters.DismissLoader();
                Toast.makeText(StoreActivity.this, R.string.msg_internet_unavailable_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
