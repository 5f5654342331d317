/*
 * Shows category names in a list and tracks one highlighted row. onBindViewHolder fills each row
 * from categoryArrayList and styles it by comparing its position with selectedPosition. A tap
 * stores the new position, reports it through OnItemClick and rebinds every row so the old
 * highlight clears. The list is held by reference, so the caller owns its contents.
 */
package com.soldelix.screens.CategorySelection.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.R;
import com.soldelix.screens.CategorySelection.Modals.CategoriesItem;
import com.soldelix.screens.LanguageInterface.OnItemClick;

import java.util.ArrayList;

public class AdptCategory extends RecyclerView.Adapter<AdptCategory.ViewHolder> {

    Context context;
    ArrayList<CategoriesItem> categoryArrayList;
    OnItemClick onItemClick;

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    int selectedPosition = -1;

    public AdptCategory(ArrayList<CategoriesItem> categoryArrayList, Context context, OnItemClick onItemClick) {
        this.categoryArrayList = categoryArrayList;
        this.context = context;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        CategoriesItem categoriesItem = categoryArrayList.get(position);


        holder.txtLang.setText(categoriesItem.getCategoryName());


        // The selected row gets the white background with black text, and every other row gets the
        // button background with white text. Both branches set both properties, so a recycled view
        // never keeps the previous row's style.
        if (selectedPosition == position) {
            holder.linearLanguage.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
            holder.txtLang.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            holder.linearLanguage.setBackground(context.getResources().getDrawable(R.drawable.btn_bg));
            holder.txtLang.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        holder.linearLanguage.setOnClickListener(view -> {
            // The position is stored before the callback and notifyDataSetChanged, so the rebind
            // that follows highlights the tapped row and restores all the others.
            selectedPosition = position;
            onItemClick.onItemClick(position);
            notifyDataSetChanged();


        });

    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtLang;
        LinearLayout linearLanguage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            linearLanguage=itemView.findViewById(R.id.linearLanguage);
            txtLang = itemView.findViewById(R.id.txtLang);

        }
    }
}
