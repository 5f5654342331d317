/*
 * Shows the categories of one subject and one language in a two-column grid and reports the tapped
 * category to the hosting activity. On view creation it reads the subject and language positions
 * from its arguments. It then loads the data from the cached alldata.json or, when the cache read
 * returns null, from the categories endpoint. Both paths index the same nested structure and end
 * in setAdapter. A tap flows from AdptCategory to the lambda in setAdapter and on to the activity
 * through OnCategoryFragmentInteractionListener, which onAttach requires the host to implement.
 */
package com.soldelix.screens.CategorySelection.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.soldelix.R;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.CategorySelection.Modals.CategoriesItem;
import com.soldelix.screens.CategorySelection.Modals.CategorySelectionModal;
import com.soldelix.screens.CategorySelection.Modals.DataItem;
import com.soldelix.screens.CategorySelection.Modals.LangaugeItem;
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
 * Use the {@link CategoryFragment#newInstance(String, String)} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnCategoryFragmentInteractionListener mListener;
    RecyclerView recyclerView;
    /**
     * Last tapped position in categoryArrayList, written by the adapter callback before it is used
     * as an index.
     */
    int selectedPosition = 0;
    ArrayList<CategoriesItem> categoryArrayList;
    AdptCategory adptCategory;
    TextView title;
    /**
     * These are list indices, not ids: subjectId selects the DataItem, and langId selects the
     * language entry within it.
     */
    int subjectId = 0, langId = 0;
    CacheManager cacheManager;

    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance(String param1, String param2) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so its fields survive when
        // the activity is recreated.
        setRetainInstance(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        // The cache manager must exist before init, because init ends in initFromCache, which
        // reads through it.
        cacheManager = new CacheManager(getActivity());
        init(view);
        return view;
    }

    @SuppressLint("RestrictedApi")
    private void init(View view) {


        CM.setScreenAnalytics("Category", "Category selection screen");

        // Reaches into a static binding on the activity, so that activity must have created its
        // binding before this view is built.
        CategorySelectionActivity.mBinding.fabBack.setVisibility(View.VISIBLE);
        categoryArrayList = new ArrayList<>();
        Bundle bundle = getArguments();
        // getArguments must not be null here. Example: selectedIdSubId 1 and langId 0 pick the
        // second DataItem and its first language entry.
        subjectId = bundle.getInt("selectedIdSubId", 0);
        langId = bundle.getInt("langId", 0);
        recyclerView = view.findViewById(R.id.recyclerView);
        title = view.findViewById(R.id.title);
        title.setVisibility(View.GONE);

        initFromCache();

    }

    /**
     * Reads the cached alldata.json. When the read returns null, the list is fetched from the
     * server.
     */
    private void initFromCache() {
        Type type = new TypeToken<ArrayList<DataItem>>() {
        }.getType();
        ArrayList<DataItem> dataItems = (ArrayList<DataItem>) cacheManager.readJson(type, "alldata.json");
        if (dataItems != null) {
            // Follows the same path as getData: subject, then language, then its category items.
            // An index past the end of either list throws.
            categoryArrayList = dataItems.get(subjectId).getCategories().get(langId).getCategoriesItems();
            setAdapter();
        } else {
            getCategoriesWithContents();
        }
    }

    private void setAdapter() {
        // The adapter reports the tapped position. This lambda stores it and forwards it to the
        // host together with that category's getId() and getIsLowerLevelCat() values.
        adptCategory = new AdptCategory(categoryArrayList, getActivity(), selectedPosition -> {
            this.selectedPosition = selectedPosition;
            mListener.onCategoryFragmentInteractionint(this.selectedPosition, categoryArrayList.get(this.selectedPosition).getId(), categoryArrayList.get(this.selectedPosition).getIsLowerLevelCat());
        });
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adptCategory);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, so any other context fails at attach time
        // rather than at the first tap.
        if (context instanceof OnCategoryFragmentInteractionListener) {
            mListener = (OnCategoryFragmentInteractionListener) context;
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

    private void getCategoriesWithContents() {

        // The header value is CV.BEARER followed by the stored token, or by an empty string when
        // no token is stored.
        String AUTHORIZATION_TOKEN = CV.BEARER + CM.getSp(getActivity(), CV.AUTHORIZATION_TOKEN, "")
                .toString();

        APIParameters apiParameters = new APIParameters(getActivity(), true, false);
        Call<ResponseBody> call = apiParameters.getCategoriesWithContents(AUTHORIZATION_TOKEN);

        // A null call means no request was made, so no callback runs and no adapter is set.
        if (call == null) return;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The loader is dismissed first in both callbacks, so it closes even when parsing
                // throws.
                apiParameters.DismissLoader();

                try {
                    AppLog.Log("getCategoriesWithContents: ", "Response code :-> " + response.code());
                    // Only a 200 response with a body is parsed. Any other code leaves the grid
                    // without an adapter.
                    if (response.body() != null && response.code() == 200) {

                        String res = response.body().string();
                        AppLog.Log("getCategoriesWithContents", res);
                        getData(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiParameters.DismissLoader();
            }
        });
    }

    private void getData(String result) {
        CM.getValueFromJson("message", result);
        CM.getValueFromJson("status", result);

        try {
            // IO and XML-pull parsing errors are printed here. Other runtime errors, such as an
            // index out of range, reach the catch in onResponse.
            CategorySelectionModal modal = CM.JsonParse(new CategorySelectionModal(), result);
            categoryArrayList = modal.getData().get(subjectId).getCategories().get(langId).getCategoriesItems();
            setAdapter();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity. categoryId is the tapped item's getId(), and
     * isLowerLevelCat is its getIsLowerLevelCat() value.
     */
    public interface OnCategoryFragmentInteractionListener {
        void onCategoryFragmentInteractionint(int position, int categoryId, int isLowerLevelCat);
    }
}
