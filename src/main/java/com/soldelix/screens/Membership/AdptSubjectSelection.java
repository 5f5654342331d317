/*
 * Shows subjects as a list with one row highlighted, the first one by default. A tap does three
 * things in order: it stores the subject's id under "subject_id" with CM.setSp, moves the
 * highlight and redraws every row. It then passes the same id to the onItemClick callback. The
 * highlight is kept only as a position, so if the list changes it stays on the same index, not the
 * same subject.
 */
package com.soldelix.screens.Membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.R;
import com.soldelix.screens.CategorySelection.onItemClick;
import com.soldelix.screens.Membership.Modal.SubjectData;
import com.soldelix.util.CM;

import java.util.ArrayList;

public class AdptSubjectSelection extends RecyclerView.Adapter<AdptSubjectSelection.ViewHolder> {
    ArrayList<SubjectData> subjectDataArrayList;

    Context context;
    /**
     * Starts at 0, so the first row is highlighted before any tap. No subject_id is stored for
     * that row until it is actually tapped.
     */
    int selectedPosition = 0;
    ArrayList<SubjectData> categoryArrayList;

    public AdptSubjectSelection(ArrayList<SubjectData> subjectDataArrayList, Context context,onItemClick onItemClick) {
        this.subjectDataArrayList = subjectDataArrayList;
        this.context = context;
        // onItemClick must not be null, because a tap calls it without a check.
        this.onItemClick=onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subjects, parent, false);
        return new ViewHolder(view);
    }

    onItemClick onItemClick;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SubjectData dataItem = subjectDataArrayList.get(position);
        holder.txtCategory.setText(dataItem.getSubjectName());
        // Each branch sets both the background and the text color, so a recycled row loses any
        // highlight it carried.
        if (selectedPosition == position) {
            holder.linearCategory.setBackground(context.getResources().getDrawable(R.drawable.subject_white_bg));
            holder.txtCategory.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.linearCategory.setBackground(context.getResources().getDrawable(R.drawable.subject_select_bg));
            holder.txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        holder.linearCategory.setOnClickListener(view -> {
            // The preference is written before the callback runs, so code in the callback can
            // already read the new subject_id.
            CM.setSp(context, "subject_id",dataItem.getSubjectId());
            selectedPosition = position;
            notifyDataSetChanged();
            onItemClick.onClick(dataItem.getSubjectId());
        });
    }


    @Override
    public int getItemCount() {
        return subjectDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout linearCategory;
        TextView txtCategory;
        ImageView imgSubject,imgCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearCategory = itemView.findViewById(R.id.linearCategory);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            imgSubject = itemView.findViewById(R.id.imgSubject);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }
    }
}
