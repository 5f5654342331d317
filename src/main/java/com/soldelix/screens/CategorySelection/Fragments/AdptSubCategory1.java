/*
 * Lists subcategories using the same two-layout row as the category list, choosing each row's
 * label by the language stored in shared preferences. The language is read once in the
 * constructor, so a later change needs a new adapter. Selection lives in a static field shared by
 * all instances. Tapping the normal layout records the position, reports it with the subcategory
 * id through onItemClick and rebinds all rows.
 */
package com.soldelix.screens.CategorySelection.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.R;
import com.soldelix.screens.CategorySelection.Modals.Subcategories;
import com.soldelix.screens.CategorySelection.onItemClick;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;

import java.util.ArrayList;

public class AdptSubCategory1 extends RecyclerView.Adapter<AdptSubCategory1.ViewHolder> {

    Context context;
    ArrayList<Subcategories> categoryArrayList;
    onItemClick onItemClick;

    public static int selectedSubPosition;
    /**
     * Language index read from the "language" preference, defaulting to 0. A value of 0 uses the
     * base name, and 1 and 2 use the localized names.
     */
    int langId = 0;

    public AdptSubCategory1(ArrayList<Subcategories> categoryArrayList, Context context, onItemClick onItemClick) {
        this.categoryArrayList = categoryArrayList;
        this.context = context;
        this.onItemClick = onItemClick;
        langId = (int) CM.getSp(context, "language", 0);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        AppLog.Log("Subcategories =======> ", categoryArrayList.get(position).getSubcategory_name());

        Subcategories subcategories = categoryArrayList.get(position);

        // Each branch writes the same text to both views. For langId 1 or 2, the matching
        // localized name is used when it is non-null and the base name otherwise. For example,
        // langId 2 with getSubcategory_name_ru() returning null shows getSubcategory_name().
        // Values outside 0 to 2 match no branch and set no text.
        if (langId == 0) {

            holder.txtCategory.setText(subcategories.getSubcategory_name());

            holder.txtCategorySelected.setText(subcategories.getSubcategory_name());
        } else if (langId == 1) {

            if (subcategories.getSubcategory_name_chi() == null) {
                holder.txtCategory.setText(subcategories.getSubcategory_name());

                holder.txtCategorySelected.setText(subcategories.getSubcategory_name());
            } else {
                holder.txtCategory.setText(subcategories.getSubcategory_name_chi());

                holder.txtCategorySelected.setText(subcategories.getSubcategory_name_chi());
            }

        } else if (langId == 2) {

            if (subcategories.getSubcategory_name_ru() == null) {
                holder.txtCategory.setText(subcategories.getSubcategory_name());

                holder.txtCategorySelected.setText(subcategories.getSubcategory_name());
            } else {
                holder.txtCategory.setText(subcategories.getSubcategory_name_ru());

                holder.txtCategorySelected.setText(subcategories.getSubcategory_name_ru());
            }

        }


        // selectedSubPosition starts at 0 as a static int, so the first row shows as selected
        // until a tap changes it.
        if (selectedSubPosition == position) {
            holder.rlCategory.setVisibility(View.GONE);
            holder.rlCategorySelected.setVisibility(View.VISIBLE);

        } else {
            holder.rlCategory.setVisibility(View.VISIBLE);
            holder.rlCategorySelected.setVisibility(View.GONE);
        }

        // Only the normal layout listens. For the selected row that layout is GONE, so that row
        // ignores taps.
        holder.rlCategory.setOnClickListener(view -> {
            selectedSubPosition = position;
            onItemClick.onItemClick(position, subcategories.getId());
            notifyDataSetChanged();

        });


    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory, txtCategorySelected;
        RelativeLayout rlCategory, rlCategorySelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlCategory = itemView.findViewById(R.id.rlCategory);
            rlCategorySelected = itemView.findViewById(R.id.rlCategorySelected);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtCategorySelected = itemView.findViewById(R.id.txtCategorySelected);

        }
    }
}
