/*
 * Lists categories in rows that each hold two layouts, a normal one and a selected one, and
 * exactly one of them is visible. The selected row is tracked in a static field, so it is shared
 * by all instances for as long as the class is loaded. Tapping the normal layout records the
 * position, reports it with the item's id through onItemClick and rebinds all rows.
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
import com.soldelix.screens.CategorySelection.Modals.CategoriesItem;
import com.soldelix.screens.CategorySelection.onItemClick;

import java.util.ArrayList;

public class AdptSubCategory extends RecyclerView.Adapter<AdptSubCategory.ViewHolder> {

    Context context;
    ArrayList<CategoriesItem> categoryArrayList;
    onItemClick onItemClick;

    /**
     * Being static and unassigned, it starts at 0, so the first row is shown selected before any
     * tap. Other code can also read or reset it through the class.
     */
    public static int selectedPosition;

    public AdptSubCategory(ArrayList<CategoriesItem> categoryArrayList, Context context, onItemClick onItemClick) {
        this.categoryArrayList = categoryArrayList;
        this.context = context;
        this.onItemClick = onItemClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        CategoriesItem categoriesItem = categoryArrayList.get(position);

        holder.txtCategory.setText(categoriesItem.getCategoryName());

        // Both text views get the same name, so swapping the visible layout changes only the
        // styling, not the text.
        holder.txtCategorySelected.setText(categoriesItem.getCategoryName());

        if (selectedPosition == position) {
            holder.rlCategory.setVisibility(View.GONE);
            holder.rlCategorySelected.setVisibility(View.VISIBLE);

        } else {
            holder.rlCategory.setVisibility(View.VISIBLE);
            holder.rlCategorySelected.setVisibility(View.GONE);
        }

        // Only the normal layout has a listener. It is hidden for the selected row, so tapping the
        // row that is already selected triggers nothing.
        holder.rlCategory.setOnClickListener(view -> {
            selectedPosition = position;
            onItemClick.onItemClick(position, categoriesItem.getId());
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
