/*
 * Binds downloaded videos to RecyclerView rows showing a thumbnail, a title chosen by language,
 * duration, category and an optional subcategory. The constructor reads the saved language once
 * and collects the distinct video URL ids of the locally stored downloads. updateData swaps in a
 * new list of rows and redraws them all. Each row's play and delete buttons report to one
 * OnItemClickListener, which tells them apart by the clicked view.
 */
package com.soldelix.screens.MyDownlodas;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.screens.Home.OnItemClickListener;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

import java.util.ArrayList;
import java.util.List;

public class AdptMyDownloads extends RecyclerView.Adapter<AdptMyDownloads.ViewHolder> {

    ArrayList<Model_Dashboard> downloadVideoList;
    ArrayList<Model_Dashboard> localdownloadsList;
    Context context;
    /**
     * Language code from the "language" preference: 0 shows getTitle(), 1 shows getTitle_chi() and
     * 2 shows getTitle_ru().
     */
    int langId = 0;
    OnItemClickListener onItemClickListener;
    SparseBooleanArray deletedItems = new SparseBooleanArray();
    /**
     * Distinct getVideoUrlId values of localdownloadsList, filled once in the constructor;
     * updateData leaves both this list and localdownloadsList unchanged.
     */
    ArrayList<Integer> integerArrayList;

    protected AdptMyDownloads(Context context, ArrayList<Model_Dashboard> list, ArrayList<Model_Dashboard> localdownloadsList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.downloadVideoList = list;
        this.localdownloadsList = localdownloadsList;
        this.onItemClickListener = onItemClickListener;
        // Read only here, so a language change made while this adapter exists shows up only in a
        // newly built adapter.
        langId = (Integer) CM.getSp(context, "language", 0);
        integerArrayList = new ArrayList<>();

        // Duplicates are skipped by contains, which compares by equals: local entries with ids 5,
        // 5 and 7 give the list [5, 7].
        if (localdownloadsList.size() > 0) {
            for (int i = 0; i < localdownloadsList.size(); i++) {
                if (!integerArrayList.contains(localdownloadsList.get(i).getVideoUrlId()))
                    integerArrayList.add(localdownloadsList.get(i).getVideoUrlId());
            }
        }

    }

    /**
     * Builds a new list from the given entries, so later adds or removes on the caller's list do
     * not reach the adapter, then redraws every row.
     */
    public void updateData(List<Model_Dashboard> viewModels) {
        downloadVideoList = new ArrayList<>();
        downloadVideoList.addAll(viewModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_my_downloads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Model_Dashboard model_dashboard = downloadVideoList.get(position);
        CM.setImageWithGlide(model_dashboard.getThumbnail(), holder.imgThumbnail, context);

        // With langId 1 or 2, a null translated title falls back to getTitle(); any other langId
        // sets no title in this method.
        if (langId == 0)
            holder.txtTitle.setText(model_dashboard.getTitle());
        else if (langId == 1) {
            if (model_dashboard.getTitle_chi() == null)
                holder.txtTitle.setText(model_dashboard.getTitle());
            else
                holder.txtTitle.setText(model_dashboard.getTitle_chi());
        } else if (langId == 2) {
            if (model_dashboard.getTitle_ru() == null)
                holder.txtTitle.setText(model_dashboard.getTitle());
            else
                holder.txtTitle.setText(model_dashboard.getTitle_ru());
        }

        holder.videoDuration.setText(model_dashboard.getVideo_duration());
        holder.txtCategory.setText(model_dashboard.getVideoCategory());

        // Show the subcategory name only when one is set
        if (!model_dashboard.getSubcategory_name().equals(""))
        {
            holder.txtSubCategory.setVisibility(View.VISIBLE);
            holder.txtSubCategory.setText(model_dashboard.getSubcategory_name());
        }
        else
        {
            holder.txtSubCategory.setVisibility(View.GONE);
        }

        // Both buttons send the same empty string and position, so the listener must decide
        // between play and delete from v, for example by its id, btnAction or btnDelete.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log line names the clicked view by its resource entry name.
                FileWriter.Companion.getInstance().writeToFile("AdptMyDownloads ==>" +v.getContext().getResources().getResourceEntryName(v.getId())+
                        " clicked and getDownloadVideoPath method called and after than will start PlayOfflineVideoActivity.");
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, "", position);
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileWriter.Companion.getInstance().writeToFile("AdptMyDownloads ==> " +v.getContext().getResources().getResourceEntryName(v.getId())+ " Clicked" +
                        " and showDeletePopup() method called  & delete the video from local db.");
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, "", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows downloadVideoList, the list that updateData replaces.
        return downloadVideoList.size();
    }

    /**
     * Looks up each row's views once, when the row is created, so onBindViewHolder only fills
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgThumbnail, btnAction, btnDelete,imgBlur;
        TextView txtTitle, txtCategory, videoDuration,txtSubCategory;
        RelativeLayout relative;

        public ViewHolder(View itemView) {
            super(itemView);
            btnAction = itemView.findViewById(R.id.btnAction);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtSubCategory = itemView.findViewById(R.id.txtSubCategory);
            videoDuration = itemView.findViewById(R.id.txtTime);
            imgBlur = itemView.findViewById(R.id.imgBlur);
            relative = itemView.findViewById(R.id.relative);
        }
    }
}
