/*
 * Binds dashboard rows into tiles and opens the details or subscription screen when a tile is
 * tapped. Rows come in three content types: "1" is shown as a video, "2" as a quiz and "3" as a
 * worksheet. For each row the binder picks which action button, lock icon, status label and
 * thumbnail to show. The binder, the item count and the click handlers all index the displayed
 * list by adapter position, and getFilter swaps that list. Four app-wide RxJava subjects change
 * row objects in that list in place and refresh the whole list. Their subscriptions share one
 * CompositeDisposable, which is cleared when the adapter is detached from its RecyclerView.
 */
package com.soldelix.screens.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.Models.Model_Attepts_Sequence;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.rx.ModelDashboardUpdate;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.screens.Details.ContentDetailsActivity;
import com.soldelix.screens.Membership.SubscriptionActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AdptDashboard extends RecyclerView.Adapter<AdptDashboard.ViewHolder> implements Filterable {
    private Context context;
    private int pos = 0;
    int langId=0;
    int isSubscription=0;
    private OnItemClickListener onItemClickListener;


    /**
     * Full, unfiltered rows. The filter reads from this list and never changes it.
     */
    private ArrayList<Model_Dashboard> dashboardArrayList;
    /**
     * Rows currently shown. Adapter positions index this list, and the click handlers send it in
     * full to the details screen. It holds the same row objects as the full list, so in-place
     * updates from the subjects show in both.
     */
    private ArrayList<Model_Dashboard> filterdashboardArrayList;
    private String strCatName;
    private int purchaseStatus;
    /**
     * Filled during binding with one entry for each watched video row, holding its position and
     * status 1. Entries are only appended, so rebinding the same row adds another entry.
     */
    public ArrayList<Model_Attepts_Sequence> sequenceArrayList;
    /**
     * Holds all four subject subscriptions, so one clear() in onDetachedFromRecyclerView ends
     * every one of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Both lists start as the same reference, so every row is shown until a filter runs. The
     * language and subscription flags are read from preferences once, here. A later change to
     * either is not seen by this adapter instance. Constructing the adapter also subscribes it to
     * the app-wide update subjects, until it is detached from its list.
     */
    public AdptDashboard(Context context, ArrayList<Model_Dashboard> dashboardArrayList, String strCatName, int purchaseStatus,
                         OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.strCatName = strCatName;
        this.purchaseStatus = purchaseStatus;
        this.dashboardArrayList = dashboardArrayList;
        this.filterdashboardArrayList = dashboardArrayList;
        sequenceArrayList = new ArrayList<>();
        langId = (Integer) CM.getSp(context,"language",0);
        isSubscription = (Integer) CM.getSp(context,"isSubscription",0);

        setUpUpdateLisner();
    }


    @NonNull
    @Override
    public AdptDashboard.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard, parent, false);
        return new AdptDashboard.ViewHolder(v);
    }


    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Model_Dashboard item = filterdashboardArrayList.get(position);

        // A new entry is made on each bind but stored only when the row's view status is 1.
        Model_Attepts_Sequence sequence = new Model_Attepts_Sequence();

        // Calls equalsIgnoreCase on the content type, so it must not be null. A type other than
        // "1", "2" or "3" sets no button visibility, so a recycled view keeps the state of the row
        // it last showed.
        if (item.getContentType().equalsIgnoreCase("1")) {
            // Only rows with video status 1 can be locked, and they are locked only when
            // purchaseStatus is 2. For example, video status 1 with purchaseStatus 2 shows the
            // lock and hides the play button and the label. Video status 0 is playable whatever
            // the purchase status.
            if (item.getVideo_status() == 1 ) {
                if(purchaseStatus == 2){
                    holder.btnAction.setVisibility(View.GONE);
                    holder.btnLock.setVisibility(View.VISIBLE);
                    holder.ll_tile.setClickable(false);
                    holder.txtStatus.setVisibility(View.GONE);
                }
                else {
                    holder.btnAction.setVisibility(View.VISIBLE);
                    holder.btnAction.setImageResource(R.drawable.play_btn);
                    holder.btnLock.setVisibility(View.GONE);
                    holder.ll_tile.setClickable(true);
                    // The view status is a boxed Integer, so null is checked first, before ==
                    // unboxes it. Status 0 hides the label, 1 shows "watch again" in green, and 2
                    // shows "resume". Any other value leaves the label as it was.
                    if(item.getVideoViewStatus()!=null) {
                        if (item.getVideoViewStatus() == 0) {
                            holder.txtStatus.setVisibility(View.GONE);
                        } else if (item.getVideoViewStatus() == 1) {
                            holder.txtStatus.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText(R.string.str_watch_again);
                            holder.txtStatus.setBackgroundResource(R.color.colorGreen);
                            holder.btnAction.setImageResource(R.drawable.watch_again_play);
                            sequence.setIndex(position);
                            sequence.setStatus(1);
                            sequenceArrayList.add(sequence);
                        } else if (item.getVideoViewStatus() == 2) {
                            holder.txtStatus.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText(R.string.str_resume);
                            holder.txtStatus.setBackgroundResource(R.color.resume_video_status);
                            holder.btnAction.setImageResource(R.drawable.resume_play);
                        }
                    }
                    else
                    {
                        holder.txtStatus.setVisibility(View.GONE);
                    }

                }
            }
            else {
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.btnAction.setImageResource(R.drawable.play_btn);
                holder.btnLock.setVisibility(View.GONE);
                holder.ll_tile.setClickable(true);
                if(item.getVideoViewStatus()!=null) {
                    if (item.getVideoViewStatus() == 0) {
                        holder.txtStatus.setVisibility(View.GONE);
                    } else if (item.getVideoViewStatus() == 1) {
                        holder.txtStatus.setVisibility(View.VISIBLE);
                        holder.txtStatus.setText(R.string.str_watch_again);
                        holder.txtStatus.setBackgroundResource(R.color.colorGreen);
                        holder.btnAction.setImageResource(R.drawable.watch_again_play);
                        sequence.setIndex(position);
                        sequence.setStatus(1);
                        sequenceArrayList.add(sequence);
                    } else if (item.getVideoViewStatus() == 2) {
                        holder.txtStatus.setVisibility(View.VISIBLE);
                        holder.txtStatus.setText(R.string.str_resume);
                        holder.txtStatus.setBackgroundResource(R.color.resume_video_status);
                        holder.btnAction.setImageResource(R.drawable.resume_play);
                    }
                }
                else
                {
                    holder.txtStatus.setVisibility(View.GONE);
                }

            }
            // Every video row, locked or not, hides the quiz button and shows its duration.
            // Clearing the quiz button matters because recycled views may have shown a quiz
            // before.
            holder.btnTackQuiz.setVisibility(View.GONE);
            holder.txtTime.setVisibility(View.VISIBLE);
            holder.txtTime.setText(item.getVideo_duration());
            AppLog.Log("IMAGE URL == > "," ==> "+item.getThumbnail());
            // Picasso loads the thumbnail asynchronously into the recycled ImageView. Quiz and
            // worksheet rows replace it with a fixed drawable below.
            Picasso.get().load(item.getThumbnail()).into(holder.imgThumbnail);
        } else if (item.getContentType().equalsIgnoreCase("2")) {
            // Follows the same lock rule as videos, but uses quiz status and the quiz button. The
            // shared views below are reset so that no video or worksheet state carries over.
            if (item.getQuiz_status() == 1 ) {
                if(purchaseStatus == 2) {
                    holder.btnTackQuiz.setVisibility(View.GONE);
                    holder.btnLock.setVisibility(View.VISIBLE);
                    holder.ll_tile.setClickable(false);
                }
                else {
                    holder.btnTackQuiz.setVisibility(View.VISIBLE);
                    holder.btnLock.setVisibility(View.GONE);
                    holder.ll_tile.setClickable(true);

                }
            }
            else {
                holder.btnTackQuiz.setVisibility(View.VISIBLE);
                holder.btnLock.setVisibility(View.GONE);
                holder.ll_tile.setClickable(true);
            }
            holder.btnAction.setVisibility(View.GONE);
            holder.txtTime.setVisibility(View.GONE);
            holder.txtStatus.setVisibility(View.GONE);
            holder.imgThumbnail.setImageResource(R.drawable.quiz_default);
        } else if (item.getContentType().equalsIgnoreCase("3")) {
            // Follows the same lock rule as videos, using worksheet status. An unlocked worksheet
            // reuses btnAction with a download icon instead of a play icon.
            if (item.getWorksheet_status() == 1 ) {
                if(purchaseStatus == 2) {
                    holder.btnAction.setVisibility(View.GONE);
                    holder.btnLock.setVisibility(View.VISIBLE);
                    holder.ll_tile.setClickable(false);
                }
                else{
                    holder.btnLock.setVisibility(View.GONE);
                    holder.btnAction.setVisibility(View.VISIBLE);
                    holder.btnAction.setImageResource(R.drawable.file_download);
                    holder.ll_tile.setClickable(true);
                }
            }

            else {
                holder.btnLock.setVisibility(View.GONE);
                holder.btnAction.setVisibility(View.VISIBLE);
                holder.btnAction.setImageResource(R.drawable.file_download);
                holder.ll_tile.setClickable(true);
            }
            holder.btnTackQuiz.setVisibility(View.GONE);
            holder.txtTime.setVisibility(View.GONE);
            holder.txtStatus.setVisibility(View.GONE);
            holder.imgThumbnail.setImageResource(R.drawable.default_worksheet);
        }
        // langId 0 uses the base title. Values 1 and 2 use the Chinese or Russian title and fall
        // back to the base title when that is null. Any other value sets no title, so the recycled
        // text stays.
        if(langId==0) {
            holder.txtTitle.setText(item.getTitle());
        }
        else if(langId==1){
            if(item.getTitle_chi()==null)
                holder.txtTitle.setText(item.getTitle());
            else
                holder.txtTitle.setText(item.getTitle_chi());
        }
        else if(langId==2){
            if(item.getTitle_ru()==null)
                holder.txtTitle.setText(item.getTitle());
            else
                holder.txtTitle.setText(item.getTitle_ru());
        }


        // A tap on the lock only logs unless the stored subscription flag is 1, in which case it
        // opens the subscription screen.
        holder.btnLock.setOnClickListener(v -> {
            FileWriter.Companion.getInstance().writeToFile("AdptDashboard ==> "+v.getContext().getResources().getResourceEntryName(v.getId())+" clicked will start ContentDetailsActivity");

            if(isSubscription==1){
                CM.startActivity(new Intent(context, SubscriptionActivity.class), (Activity) (context));
            }
        });
        // The click handlers capture the bind-time position, which indexes the filtered list they
        // serialize. That way the details screen gets a matching list and index. Request code 101
        // sends the result back to the hosting Activity. The context cast means a non-Activity
        // context throws ClassCastException.
        holder.btnAction.setOnClickListener(v -> {
            FileWriter.Companion.getInstance().writeToFile("AdptDashboard ==> "+v.getContext().getResources().getResourceEntryName(v.getId())+" clicked will start ContentDetailsActivity");

            Intent dashboard_intent = new Intent(context, ContentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARRAYLIST", filterdashboardArrayList);
            dashboard_intent.putExtra("BUNDLE", bundle);
            dashboard_intent.putExtra("position",position);
            dashboard_intent.putExtra("CatName",strCatName);
            dashboard_intent.putExtra("purchaseStatus",purchaseStatus);
            CM.startActivityForResult(dashboard_intent, 101,(Activity)(context));
        });
        holder.ll_tile.setOnClickListener(v -> {

            FileWriter.Companion.getInstance().writeToFile("AdptDashboard ==> "+v.getContext().getResources().getResourceEntryName(v.getId())+" clicked will start ContentDetailsActivity");
            // With purchaseStatus 1 no row is ever locked, so the tile always opens the details
            // screen.
            if(purchaseStatus == 1) {
                Intent intent = new Intent(context, ContentDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ARRAYLIST", filterdashboardArrayList);
                intent.putExtra("BUNDLE", bundle);
                intent.putExtra("position", position);
                intent.putExtra("CatName", strCatName);
                intent.putExtra("purchaseStatus", purchaseStatus);
                CM.startActivityForResult(intent, 101, (Activity) (context));
            }

            else {
                // Every locked branch hides both btnAction and btnTackQuiz, and every unlocked
                // branch shows one of them. This check therefore opens details for unlocked rows,
                // while locked rows fall through to the subscription branch.
                if(holder.btnAction.getVisibility()==View.VISIBLE || holder.btnTackQuiz.getVisibility()==View.VISIBLE){

                    Intent intent = new Intent(context, ContentDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARRAYLIST", filterdashboardArrayList);
                    intent.putExtra("BUNDLE", bundle);
                    intent.putExtra("position", position);
                    intent.putExtra("CatName", strCatName);
                    intent.putExtra("purchaseStatus", purchaseStatus);
                    CM.startActivityForResult(intent, 101, (Activity) (context));
                }
                else if(isSubscription==1){
                    CM.startActivity(new Intent(context, SubscriptionActivity.class), (Activity) (context));
                }
            }
        });
        holder.btnTackQuiz.setOnClickListener(v -> {
            FileWriter.Companion.getInstance().writeToFile("AdptDashboard ==> "+v.getContext().getResources().getResourceEntryName(v.getId())+" clicked and will start ContentDetailsActivity");

            Intent dashboard_intent = new Intent(context, ContentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARRAYLIST", filterdashboardArrayList);
            dashboard_intent.putExtra("BUNDLE", bundle);
            dashboard_intent.putExtra("position",position);
            dashboard_intent.putExtra("CatName",strCatName);
            dashboard_intent.putExtra("purchaseStatus",purchaseStatus);
            CM.startActivityForResult(dashboard_intent, 101,(Activity)(context));
        });
    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, so after a filter the count shrinks to the number of matches.
        return filterdashboardArrayList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // clear() disposes the four subscriptions made in the constructor. They are only created
        // there, so attaching this adapter again does not restore updates.
        disposables.clear();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Any other query matches the base title
                // with case ignored, whatever langId is. For example, "math" matches "Basic
                // Maths". This runs on a worker thread, so it builds its own list and leaves the
                // displayed one to publishResults.
                String charString = charSequence.toString();
                ArrayList<Model_Dashboard> results;
                if (charString.isEmpty()) {
                    results = dashboardArrayList;
                } else {
                    ArrayList<Model_Dashboard> filteredList = new ArrayList<>();
                    for (Model_Dashboard row : dashboardArrayList) {
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    results = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the list built on the worker thread. This runs on the main thread,
                // which makes it the place to change the displayed list and call
                // notifyDataSetChanged.
                filterdashboardArrayList = (ArrayList<Model_Dashboard>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private void setUpUpdateLisner(){

        // No scheduler is applied, so each onNext runs on the thread that emits into the subject.
        // notifyDataSetChanged is called from there. An error or completion ends the subscription
        // with no action.
        SixCloudsApp.modelDashboardUpdatePublishSubject.subscribe(new Observer<ModelDashboardUpdate>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ModelDashboardUpdate modelDashboardUpdate) {

                // Finds the first displayed row whose id matches and returns after it, so later
                // rows with the same id stay unchanged. A worksheet row copies the download value,
                // and a quiz row is marked completed. Rows hidden by the current filter are not
                // searched.
                for(Model_Dashboard model_dashboard : filterdashboardArrayList){
                    if(model_dashboard.getId() == modelDashboardUpdate.getModel_dashboard().getId()){
                        if(model_dashboard.getContentType().equalsIgnoreCase("3")) {
                            model_dashboard.setWorksheet_download(modelDashboardUpdate.getModel_dashboard().getWorksheet_download());
                        }
                       if(model_dashboard.getContentType().equalsIgnoreCase("2"))
                       {
                           model_dashboard.setQuiz_completed_status(1);
                       }

                        notifyDataSetChanged();
                        return;
                    }
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        SixCloudsApp.quizCompletedPublishSubject.subscribe(new Observer<ModelDashboardUpdate>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ModelDashboardUpdate modelDashboardUpdate) {

                // Ignores the payload and marks every quiz row in the displayed list completed.
                // notifyDataSetChanged is called once for each row in the list, whatever its type.
                for(Model_Dashboard model_dashboard : filterdashboardArrayList){

                        if(model_dashboard.getContentType().equalsIgnoreCase("2"))
                        {
                            model_dashboard.setQuiz_completed_status(1);
                        }
                        notifyDataSetChanged();

                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        SixCloudsApp.modelDashboardUpdatePublishSubject5.subscribe(new Observer<Model_Dashboard>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Model_Dashboard model_dashboard) {

                // Matches rows by video URL id and updates every match, not just the first. The
                // incoming model's id must be non-null because equals is called on it. Each match
                // is forced to content type "1" and takes the incoming view status. That status
                // decides the label on the next bind: for example, 2 shows "resume".
                for(Model_Dashboard row : filterdashboardArrayList){

                    if(model_dashboard.getVideoUrlId().equals(row.getVideoUrlId())) {
                        row.setContentType("1");
                        row.setVideoUrlId(model_dashboard.getVideoUrlId());
                        row.setVideoViewStatus(model_dashboard.getVideoViewStatus());
                        AppLog.Log("AdptDashboard 5","Video Status ==> "+model_dashboard.getVideoViewStatus());
                        notifyDataSetChanged();

                    }

                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        SixCloudsApp.modelDashboardUpdatePublishSubject6.subscribe(new Observer<Model_Dashboard>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Model_Dashboard model_dashboard) {

                // Does the same as the previous subject: every row with the same video URL id
                // becomes type "1" and takes the incoming view status. The only difference is the
                // log tag.
                for(Model_Dashboard row : filterdashboardArrayList){


                    if(model_dashboard.getVideoUrlId().equals(row.getVideoUrlId())) {
                        AppLog.Log("AdptDashboard 6","Video Status ==> "+model_dashboard.getVideoViewStatus());
                        row.setContentType("1");
                        row.setVideoUrlId(model_dashboard.getVideoUrlId());
                        row.setVideoViewStatus(model_dashboard.getVideoViewStatus());
                        notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up each tile's child views once, when the holder is created, so that binding on scroll
     * does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail, btnAction, btnLock,btnWorksheet;
        TextView txtTitle, txtTime, btnTackQuiz,txtStatus;
        LinearLayout ll_tile;

        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            btnAction = itemView.findViewById(R.id.btnAction);
            btnLock = itemView.findViewById(R.id.btnLock);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtTime = itemView.findViewById(R.id.txtTime);
            btnTackQuiz = itemView.findViewById(R.id.btnTackQuiz);
            ll_tile = itemView.findViewById(R.id.ll_tile);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            btnWorksheet = itemView.findViewById(R.id.btnWorksheet);
        }
    }
}
