/*
 * Shows a horizontal list of subjects and reports the tapped one to the host activity.
 * onCreateView builds the CacheManager and calls init, which tries the cached alldata.json first.
 * Only when that read returns null does it request the data from the server, parse the body and
 * build the same adapter. onAttach sets the host as listener and onDetach clears it.
 */
package com.soldelix.screens.CategorySelection.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.soldelix.R;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.CategorySelection.AdptCategorySelection;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.CategorySelection.Modals.CategorySelectionModal;
import com.soldelix.screens.CategorySelection.Modals.DataItem;
import com.soldelix.screens.CategorySelection.onItemClick;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.CacheManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class SubjectFragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; taps are forwarded here.
     */
    private OnSubjectFragmentInteractionListener mListener;
    RecyclerView recyclerView;
    AdptCategorySelection adptCategorySelection;
    /**
     * Rows shown by the adapter, replaced whole by the cached list or the parsed server data
     * before setAdapter runs.
     */
    ArrayList<DataItem> subjectArrayList;
    CacheManager cacheManager;
    int selectedPosition = 0;

    public SubjectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        // Created before init because initFromCache reads through it.
        cacheManager = new CacheManager(getActivity());
        init(view);
        return view;
    }

    @SuppressLint("RestrictedApi")
    private void init(View view) {
        CM.setScreenAnalytics("Subject", "Subject selection screen");
        // Hides the back button and sets the shared isSubFrag flag through static members of
        // CategorySelectionActivity, so this relies on that activity's binding already existing.
        CategorySelectionActivity.mBinding.fabBack.setVisibility(View.GONE);
        CategorySelectionActivity.isSubFrag = true;
        subjectArrayList = new ArrayList<>();
        getArguments();

        recyclerView = view.findViewById(R.id.recyclerView);
        initFromCache();
    }


    private void initFromCache() {
        // The anonymous TypeToken subclass keeps the ArrayList<DataItem> element type, which a
        // plain class literal would lose to erasure, so the cache reader can rebuild DataItem
        // objects.
        Type type = new TypeToken<ArrayList<DataItem>>() {
        }.getType();
        ArrayList<DataItem> allDataArrayList = (ArrayList<DataItem>) cacheManager.readJson(type, "alldata.json");
        AppLog.Log("initFromCache", "" + (allDataArrayList != null ? allDataArrayList.size() : 0));
        // With no cache file the list is fetched from the server.
        if (allDataArrayList != null) {
            subjectArrayList = allDataArrayList;
            setAdapter();
        } else {
            getCategoriesWithContents();
        }
    }

    private void setAdapter() {
        // A new adapter is made on each call, so the cache path and the network path both end here
        // with whatever subjectArrayList holds now.
        adptCategorySelection = new AdptCategorySelection(subjectArrayList, getActivity(), new onItemClick() {
            @Override
            public void onClick(int position) {
                selectedPosition = position;
                // Sends the row position with that row's subject id and lower-level flag. The
                // second onItemClick callback below is empty, so only this one reaches the host.
                mListener.onFragmentInteraction(selectedPosition, subjectArrayList.get(position).getId(), subjectArrayList.get(position).getIsLowerLevelCat());

            }

            @Override
            public void onItemClick(int position, int pos) {

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adptCategorySelection);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive taps, instead of failing on the first
        // click.
        if (context instanceof OnSubjectFragmentInteractionListener) {
            mListener = (OnSubjectFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    //get category data from here optional code
    private void getCategoriesWithContents() {
        // The stored authorization token is prefixed with CV.BEARER to form the request's
        // authorization value.
        String bearer = CV.BEARER + CM.getSp(getActivity(), CV.AUTHORIZATION_TOKEN, "").toString();
        APIParameters parameters = new APIParameters(getActivity(), true, false);
        Call<ResponseBody> responseBodyCall = parameters.getCategoriesWithContents(bearer);
        // A null call means no request was made, so nothing is enqueued and no adapter is set.
        if (responseBodyCall == null) {
            return;
        }
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, which setAdapter needs.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is dismissed in both callbacks, so it closes on an HTTP error as well
                // as on a transport failure.
                parameters.DismissLoader();
                try {
                    AppLog.Log("getCategoriesWithContents: ", "Response code :-> " + response.code());
                    // Only a 200 response with a body is parsed; any other code leaves the screen
                    // without an adapter.
                    if (response.body() != null && response.code() == 200) {
                        // string() reads and closes the body, so the body can be consumed only
                        // once.
                        String jsonStr = response.body().string();
                        AppLog.Log("getCategoriesWithContents", jsonStr);
                        getData(jsonStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parameters.DismissLoader();
            }
        });
    }


    //get category data from here optional code
    private void getData(String jsonStr) {
        CM.getValueFromJson("message", jsonStr);
        CM.getValueFromJson("status", jsonStr);
        try {
            // CM.JsonParse fills a CategorySelectionModal from the response text; its data list
            // becomes the rows.
            CategorySelectionModal categoryModal = CM.JsonParse(new CategorySelectionModal(), jsonStr);
            subjectArrayList = categoryModal.getData();
            setAdapter();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public interface OnSubjectFragmentInteractionListener {
        /**
         * position is the row index, mainKey the tapped DataItem's id, and is_lower_level_cat that
         * item's flag as sent by the server.
         */
        void onFragmentInteraction(int position, int mainKey, int is_lower_level_cat);
    }
}
