/*
 * Shows the languages available for one subject as a horizontal list. It tells the host activity
 * which language was tapped and whether any of that language's categories has subcategories. The
 * list comes from the cached alldata.json first, then from the "langArray" argument, and only then
 * from the categories endpoint, and each source ends in setAdapter. The tap travels from
 * AdptLangugaeSelection to the lambda in setAdapter. That lambda scans the chosen language's
 * categories before calling OnLanguageInteractionListener, which onAttach requires the host to
 * implement.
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
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.CategorySelection.Modals.CategoriesItem;
import com.soldelix.screens.CategorySelection.Modals.CategorySelectionModal;
import com.soldelix.screens.CategorySelection.Modals.DataItem;
import com.soldelix.screens.CategorySelection.Modals.LangaugeItem;
import com.soldelix.screens.CategorySelection.Modals.Subcategories;
import com.soldelix.screens.LanguageInterface.AdptLangugaeSelection;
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
 * Use the {@link LanguageSelectionFragment#newInstance(String, String)} factory method to
 * create an instance of this fragment.
 */
public class LanguageSelectionFragment extends Fragment {
    /**
     * Argument keys used only by newInstance and onCreate. init reads "langArray" and
     * "selectedIdSubId" instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnLanguageInteractionListener mListener;
    RecyclerView recyclerView;
    /**
     * Position of the last tapped language, set by the adapter callback before it indexes
     * langaugeArrayList.
     */
    int selectedPosition = 0;
    ArrayList<LangaugeItem> langaugeArrayList;
    AdptLangugaeSelection adptLangugaeSelection;
    /**
     * The chosen subject's position, from the "selectedIdSubId" argument.
     */
    int subjectId = 0;
    CacheManager cacheManager;

    public LanguageSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LanguageSelectionFragment.
     */
    public static LanguageSelectionFragment newInstance(String param1, String param2) {
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets static state on the activity: isSubFrag is cleared and the back button is shown.
        // The activity's static binding must therefore already exist.
        CategorySelectionActivity.isSubFrag = false;
        CategorySelectionActivity.mBinding.fabBack.setVisibility(View.VISIBLE);
        View view = inflater.inflate(R.layout.fragment_language_selection, container, false);
        // Created before init, since initFromCache reads through it.
        cacheManager = new CacheManager(getActivity());
        init(view);
        return view;
    }

    private void init(View view) {
        CM.setScreenAnalytics("Language", "Language selection screen");
        langaugeArrayList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // Replaces the empty list created above. A missing "langArray" entry makes it null, which
        // initFromCache treats as having no bundle list.
        langaugeArrayList = (ArrayList<LangaugeItem>) bundle.getSerializable("langArray");
        // Defaults to 0, the first subject, when absent. getArguments must not be null here.
        subjectId = bundle.getInt("selectedIdSubId", 0);
        initFromCache();
    }

    /**
     * The cached list is shown when the cache returns data. On a null read, the list from the
     * bundle is shown, or without one the list is fetched from the server.
     */
    private void initFromCache() {
        Type type = new TypeToken<ArrayList<DataItem>>() {
        }.getType();
        ArrayList<DataItem> dataItems = (ArrayList<DataItem>) cacheManager.readJson(type, "alldata.json");
        if (dataItems != null) {
            // The cache wins even when a bundle list was passed, replacing it with the subject's
            // language entries. An out-of-range subjectId throws.
            langaugeArrayList = dataItems.get(subjectId).getCategories();
            setAdapter();
        } else if (langaugeArrayList != null) {
            setAdapter();
        } else {
            getCategoriesWithContents();
        }
    }

    private void setAdapter() {
        adptLangugaeSelection = new AdptLangugaeSelection(langaugeArrayList, getActivity(), selectedPosition -> {
            this.selectedPosition = selectedPosition;
            // The categories of the tapped language. Each must return a non-null
            // getSubcategories() list for the size check below.
            ArrayList<CategoriesItem> categoriesItems = langaugeArrayList.get(this.selectedPosition).getCategoriesItems();
            ArrayList<CategoriesItem> categoriesItem = new ArrayList<>();
            boolean showNext = false;
            // Subcategories follow when any category has some
            for (int i = 0; i < categoriesItems.size(); i++) {
                ArrayList<Subcategories> subcategories = (ArrayList<Subcategories>) categoriesItems.get(i).getSubcategories();
                // For example, sizes [2, 0] and [0, 3] both give true. An empty category list
                // leaves the flag false.
                if (subcategories.size() == 0 && !showNext) {
                    showNext = false;
                } else {
                    showNext = true;
                }
                AppLog.Log("category_name ===> ", "" + subcategories.size());

            }
            // Converts the flag to the int the interface expects, and passes the language item's
            // getId(), not its position, as langId.
            mListener.onFragmentLangInteraction(this.selectedPosition, langaugeArrayList.get(this.selectedPosition).getId(), showNext ? 1 : 0);
        });
        // A horizontal single-row layout, unlike the two-column grid of categories.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adptLangugaeSelection);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this listener, so any other context throws at attach time.
        if (context instanceof OnLanguageInteractionListener) {
            mListener = (OnLanguageInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches an activity the fragment has left.
        mListener = null;
    }


    private void getCategoriesWithContents() {

        // The bearer prefix plus the stored token, or plus an empty string when no token is
        // stored.
        String AUTHORIZATION_TOKEN = CV.BEARER + CM.getSp(getActivity(), CV.AUTHORIZATION_TOKEN, "")
                .toString();

        APIParameters apiParameters = new APIParameters(getActivity(), true, false);
        Call<ResponseBody> call = apiParameters.getCategoriesWithContents(AUTHORIZATION_TOKEN);

        // No call means no request, no callback and no adapter, so the list stays blank.
        if (call == null) return;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed first in both callbacks, so the loader closes even when the body
                // cannot be parsed.
                apiParameters.DismissLoader();

                try {
                    AppLog.Log("getCategoriesWithContents: ", "Response code :-> " + response.code());
                    // Only a 200 response with a body reaches getData. Other codes are only
                    // logged.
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
            CategorySelectionModal modal = CM.JsonParse(new CategorySelectionModal(), result);
            // Takes the language entries of the subject at subjectId, the same shape initFromCache
            // reads from the cache.
            langaugeArrayList = modal.getData().get(subjectId).getCategories();
            setAdapter();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

    }

    /**
     * Implemented by the host activity. This fragment calls only onFragmentLangInteraction.
     */
    public interface OnLanguageInteractionListener {
        void onFragmentInteraction(int position);

        /**
         * hasSubcategories is 1 when any category of the chosen language has subcategories,
         * otherwise 0.
         */
        void onFragmentLangInteraction(int position, int langId, int hasSubcategories);
    }
}
