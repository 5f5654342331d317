/*
 * Shows each subject's image as a RecyclerView row and lets one row be picked at a time. A tap
 * saves the subject's id to shared preferences under "subject_id", moves the highlight, redraws
 * the list and passes the row position to the onItemClick callback.
 */
package com.soldelix.screens.CategorySelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soldelix.R;
import com.soldelix.screens.CategorySelection.Modals.DataItem;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;

import java.util.ArrayList;

public class AdptCategorySelection extends RecyclerView.Adapter<AdptCategorySelection.ViewHolder> {

    Context context;
    onItemClick onItemClick;

    ArrayList<DataItem> categoryArrayList;
    /**
     * Index of the highlighted row. The start value -1 matches no position, so no row is
     * highlighted until the first tap.
     */
    int selectedPosition = -1;
    public static boolean isSubjectSelected = false;

    public AdptCategorySelection(ArrayList<DataItem> categoryArrayList, Context context, onItemClick onItemClick) {
        this.categoryArrayList = categoryArrayList;
        this.context = context;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final DataItem dataItem = categoryArrayList.get(position);

        holder.txtCategory.setText(dataItem.getSubjectName());
        // The name is set but hidden, so each row shows only the subject image; the text colour
        // below still follows the selection.
        holder.txtCategory.setVisibility(View.GONE);
        AppLog.Log("SubImage ==>", dataItem.getSubjectName());

        Glide.with(context).load(dataItem.getSubjectImage()).into(holder.imgSubject);

        // Both branches set the background and text colour because holders are recycled. A holder
        // reused from a selected row would otherwise keep its highlight.
        if (selectedPosition == position) {
            holder.linearCategory.setBackground(context.getResources().getDrawable(R.drawable.selected_image_bg));
            holder.txtCategory.setTextColor(context.getResources().getColor(R.color.colorBlack));

        } else {
            holder.linearCategory.setBackground(context.getResources().getDrawable(R.drawable.unselected_image_bg));
            holder.txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }


        // position is captured when the row is bound, so a tap reports and stores that bound
        // index.
        holder.linearCategory.setOnClickListener(v -> {
            CM.setSp(context, "subject_id", dataItem.getId());
            selectedPosition = position;
            isSubjectSelected = true;
            // Rebinds every row so the previously highlighted one returns to the unselected
            // background before the callback runs.
            notifyDataSetChanged();
            onItemClick.onClick(position);
        });


    }


    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout linearCategory;
        TextView txtCategory;
        ImageView imgSubject, imgCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            linearCategory = itemView.findViewById(R.id.linearCategory);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            imgSubject = itemView.findViewById(R.id.imgSubject);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }
    }
}
