/*
 * Turns each entry of a user list into one ViewPager page that shows a round image, loaded through
 * CM.setImageWithGlide, and the entry's name. instantiateItem inflates a fresh page for a
 * position, adds it to the container and returns that same view as the page key. That is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 */
package com.soldelix.screens.MyAccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.soldelix.R;
import com.soldelix.util.CM;

import java.util.ArrayList;

public class MyViewPagerAdapter extends PagerAdapter {
    private Model_Users modelUsers;

    private Context context;
    private ArrayList<Model_Users> usersList;

    public MyViewPagerAdapter(Context context, ArrayList<Model_Users> usersList) {
        this.context = context;
        this.usersList = usersList;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor each time, so the page count follows that
        // list's current size.
        return usersList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_linked_users, container, false);
        CircularImageView imgView = itemView.findViewById(R.id.pagerImage);
        TextView txtName = itemView.findViewById(R.id.txtName);
        CM.setImageWithGlide(usersList.get(position).getImgUrl(), imgView,context);
        txtName.setText(usersList.get(position).getName());
        container.addView(itemView);
        return itemView;
    }

}
