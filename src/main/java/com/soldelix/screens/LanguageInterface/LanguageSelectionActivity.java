/*
 * Builds the language picker screen. Full screen is set before super.onCreate and before the
 * layout is bound. init then reads the cached "alldata.json" through CacheManager and takes the
 * category list of the entry whose index is stored under "selectedId". The profile image and name
 * are set in init and refreshed in onResume. setAdapter puts AdptLangugaeSelection into a
 * horizontal RecyclerView, and its callback turns the tapped position into the "language"
 * preference.
 */
package com.soldelix.screens.LanguageInterface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.soldelix.R;
import com.soldelix.databinding.ActivityLanguageSelectionBinding;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.CategorySelection.Modals.DataItem;
import com.soldelix.screens.CategorySelection.Modals.LangaugeItem;
import com.soldelix.screens.MyAccount.MyAccountActivity;
import com.soldelix.util.CM;
import com.soldelix.util.CacheManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Language picker screen. The list holds the languages of the chosen subject from the cached
 * catalogue, and the adapter is bound to that same list instance.
 */
public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {
    ActivityLanguageSelectionBinding mBinding;

    ArrayList<LangaugeItem> languageArrayList;
    Activity thisActivity;
    AdptLangugaeSelection adptLangugaeSelection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
        init();
    }


    private void init() {
        thisActivity = this;
        // Starts empty, so the adapter still gets a non-null list when the cache read returns
        // null.
        languageArrayList = new ArrayList<>();
        ArrayList<DataItem> dataItems = (ArrayList<DataItem>) new CacheManager(this).readJson(new TypeToken<ArrayList<DataItem>>() {
        }.getType(), "alldata.json");
        // The stored "selectedId" is used directly as an index into the cached list, so it must
        // lie between 0 and the list size minus one, or ArrayList.get throws.
        if (dataItems != null)
            languageArrayList = dataItems.get((int) CM.getSp(this, "selectedId", 0)).getCategories();
        setProfileImage(this.mBinding.imgProfile,this.mBinding.txtUsername);
        mBinding.fab.setOnClickListener(this);
        mBinding.imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CM.startActivity(new Intent(thisActivity, MyAccountActivity.class), thisActivity);
            }
        });

        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setProfileImage(this.mBinding.imgProfile,this.mBinding.txtUsername);
    }

    private void setAdapter() {
        adptLangugaeSelection = new AdptLangugaeSelection(languageArrayList, thisActivity, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Only the first two rows change "language": position 0 stores 0 and position 1
                // stores 1. A tap on position 2 or later leaves the stored value as it was.
                // AdptMembership reads this same key to choose which description to show.
                if (position == 0)
                    CM.setSp(thisActivity, "language", 0);
                else if (position == 1)
                    CM.setSp(thisActivity, "language", 1);

            }
        });
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mBinding.recyclerView.setLayoutManager(layoutmanager);
        mBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        mBinding.recyclerView.setAdapter(adptLangugaeSelection);
    }

    @Override
    public void provideLog() {

    }


    /**
     * Returns at once for an empty code. Otherwise it sets the locale on this activity's Resources
     * configuration, which changes resources looked up afterwards but not text already shown.
     */
    private void changeLocale(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onClick(View view) {

    }
}
