/*
 * Shows a swipeable strip of linked users and a way to link another account. init fills usersList
 * with three fixed sample entries built from string resources and remote image addresses. It hands
 * that list to MyViewPagerAdapter on the ViewPager and ties the page indicator to the pager. The
 * arrow buttons step the pager one page either way, and tapping the link-account row opens
 * QRScanActivity.
 */
package com.soldelix.screens.MyAccount;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.soldelix.R;
import com.soldelix.databinding.ActivityLinkedAccountBinding;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

import java.util.ArrayList;

public class LinkedAccountActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<Model_Users> usersList;

    MyViewPagerAdapter viewPagerAdapter;
    ActivityLinkedAccountBinding mBinding;

    @Override
    public void provideLog() {
        FileWriter.Companion.getInstance().writeToFile("Opening Screen");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is set, so it acts on the window ahead
        // of any content.
        CM.setFullScreen(this);

        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_linked_account);
        init();

    }

    private void init() {
        checkLanguageInner();

        setBackPress(mBinding.imgBack, "LinkedAccountActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(mBinding.imgBackground);
        }
        Logout(mBinding.imgLogout);
        // The list must be complete before setUpImageViewPager runs, because the adapter keeps
        // this same list and the size check there decides whether a pager is built at all.
        usersList = new ArrayList<>();
        Model_Users model_users = new Model_Users();
        model_users.setImgUrl("https://www.attractivepartners.co.uk/wp-content/uploads/2017/06/profile.jpg");
        model_users.setName(getString(R.string.dummy_name_)+"\n "+getString(R.string.dummy_designation));
        usersList.add(model_users);
        Model_Users model_users1 = new Model_Users();
        model_users1.setImgUrl("https://profiles.example/users/profile2.jpg");
        model_users1.setName(getString(R.string.dummy_name));
        usersList.add(model_users1);
        Model_Users model_users2 = new Model_Users();
        model_users2.setImgUrl("https://i.pinimg.com/736x/61/56/37/615637507eeab97c44f6ea3564607193--taylor-swift-at-grammy-taylor-swift-eyes.jpg");
        model_users2.setName(getString(R.string.dummy_name_));
        usersList.add(model_users2);
        setUpImageViewPager();
        setCliclListeners();
    }

    private void setUpImageViewPager() {
        if (usersList.size() > 0) {
            viewPagerAdapter = new MyViewPagerAdapter(this, usersList);
            mBinding.viewPager.setAdapter(viewPagerAdapter);
            // The indicator reads its pages from the pager, so it is attached only after the
            // adapter is set; with an empty list, neither is set up.
            mBinding.indicator.setViewPager(mBinding.viewPager);
        }
    }

    private void setCliclListeners() {
        mBinding.llLinkAcc.setOnClickListener(this);
        // ViewPager clamps the target index into 0..count-1. So Next on the last of the three
        // pages asks for index 3 and stays on page 2, and Previous on page 0 stays on page 0.
        mBinding.imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() + 1);
            }
        });
        mBinding.imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() - 1);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only llLinkAcc uses this activity as its listener; the arrows have their own anonymous
        // listeners.
        if (v == mBinding.llLinkAcc) {
            CM.startActivity(new Intent(this, QRScanActivity.class), this);
        }
    }
}
