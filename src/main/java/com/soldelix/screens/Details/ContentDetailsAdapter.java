/*
 * Builds one ViewPager page per Model_Dashboard item and chooses its layout by content type: "1"
 * is a video, "2" a quiz and "3" a worksheet. An item whose status flag is 1 shows a lock instead
 * of its action when purchaseStatus is 2. Three app-wide subjects change list items in place and
 * call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every page is then
 * rebuilt from the changed data. Taps on a page go to the OnVideoViewClickListener, except the
 * lock, which may open the subscription screen.
 */
package com.soldelix.screens.Details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.rx.ModelDashboardUpdate;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.screens.Membership.SubscriptionActivity;
import com.soldelix.screens.Video.OnVideoViewClickListener;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ContentDetailsAdapter extends PagerAdapter {
    /**
     * The trailing space separates the tag from the suffixes added later, such as "3", "4" and "
     * ==> ".
     */
    private static final String TAG = "ContentDetailsAdapter ";
    private Context context;
    LayoutInflater inflater;
    ArrayList<Model_Dashboard> dashboardArrayList;

    OnVideoViewClickListener onItemClickListener;
    int pos = 0;
    /**
     * Language is read once in the constructor: 0 uses the base text, 1 the _chi fields and 2 the
     * _ru fields. Any other value leaves the layout's default text, and a language change shows
     * only in a new adapter.
     */
    int langId = 0;
    /**
     * The value 2 makes items whose own status flag is 1 show the lock.
     */
    int purchaseStatus;
    /** The subscriptions to the app-wide subjects; the screen disposes them when it is destroyed. */
    final CompositeDisposable disposables = new CompositeDisposable();

    public ContentDetailsAdapter(Context _context, ArrayList<Model_Dashboard> _dashboardArrayList, int _purchaseStatus,final OnVideoViewClickListener onVideoViewClickListener) {
        this.context = _context;
        this.dashboardArrayList = _dashboardArrayList;
        this.onItemClickListener = onVideoViewClickListener;
        this.purchaseStatus = _purchaseStatus;
        // The cast works only if the preference is stored as an Integer; it falls back to 0 when
        // unset.
        langId = (Integer) CM.getSp(context, "language", 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each adapter instance adds its own three subscriptions to the app-wide subjects, kept in
        // disposables.
        setUpUpdateLisner();
    }

    /**
     * The list is emptied before the copy, so update must not be the same list object as
     * dashboardArrayList, or the pager ends up with no pages.
     */
    public void updateList(ArrayList<Model_Dashboard> update) {
        dashboardArrayList.clear();
        dashboardArrayList.addAll(update);
        notifyDataSetChanged();
    }

    public void setUpUpdateLisner() {
        // A quiz-completed event marks every item with content type "2" as completed (status 1).
        // The event's own contents are not read.
        SixCloudsApp.quizCompletedPublishSubject.subscribe(new Observer<ModelDashboardUpdate>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ModelDashboardUpdate modelDashboardUpdate) {
                for (Model_Dashboard _model_dashboard : dashboardArrayList) {
                    // getContentType must not be null here, or equalsIgnoreCase throws inside the
                    // subscriber.
                    if (_model_dashboard.getContentType().equalsIgnoreCase("2")) {
                        _model_dashboard.setQuiz_completed_status(1);
                        AppLog.Log("ContentDetailsAdapter", "Updated ==> " + _model_dashboard.getQuiz_completed_status() + " " + _model_dashboard.getContentType());
                    }
                    // This runs on every pass of the loop, and each call rebuilds all pages
                    // because getItemPosition returns POSITION_NONE.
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

        // An item matches when its video URL id equals the incoming one. The incoming id must be
        // non-null because equals is called on it. A matching item becomes type "1" and takes the
        // incoming view status.
        SixCloudsApp.modelDashboardUpdatePublishSubject3.subscribe(new Observer<Model_Dashboard>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Model_Dashboard modelDashboardFromSubscriber) {
                for (Model_Dashboard _model_dashboard : dashboardArrayList) {
                    if (modelDashboardFromSubscriber.getVideoUrlId().equals(_model_dashboard.getVideoUrlId())) {
                        AppLog.Log(TAG + "3", "Video Status ==> " + modelDashboardFromSubscriber.getVideoViewStatus());
                        _model_dashboard.setContentType("1");
                        _model_dashboard.setVideoUrlId(modelDashboardFromSubscriber.getVideoUrlId());
                        _model_dashboard.setVideoViewStatus(modelDashboardFromSubscriber.getVideoViewStatus());
                        notifyDataSetChanged();
                        // This publishes the adapter's own updated item, not the incoming one, so
                        // subscribers of subject 5 get the list object with all its other fields.
                        SixCloudsApp.modelDashboardUpdatePublishSubject5.onNext(_model_dashboard);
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

        // Same matching and update as the subject 3 handler, except the updated item is forwarded
        // on subject 6.
        SixCloudsApp.modelDashboardUpdatePublishSubject4.subscribe(new Observer<Model_Dashboard>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Model_Dashboard modelDashboardFromSubscriber) {
                for (Model_Dashboard _model_dashboard : dashboardArrayList) {
                    if (modelDashboardFromSubscriber.getVideoUrlId().equals(_model_dashboard.getVideoUrlId())) {
                        AppLog.Log(TAG + "4", "Video Status ==> " + modelDashboardFromSubscriber.getVideoViewStatus());
                        _model_dashboard.setContentType("1");
                        _model_dashboard.setVideoUrlId(modelDashboardFromSubscriber.getVideoUrlId());
                        _model_dashboard.setVideoViewStatus(modelDashboardFromSubscriber.getVideoViewStatus());
                        notifyDataSetChanged();
                        SixCloudsApp.modelDashboardUpdatePublishSubject6.onNext(_model_dashboard);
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


    @Override
    public int getCount() {
        return dashboardArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key. The cast needs the root of
        // item_content_details to be a LinearLayout, or it throws ClassCastException.
        return view == ((LinearLayout) object);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the ViewPager to destroy and re-instantiate every page on
        // notifyDataSetChanged, which is how the subject updates become visible.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the page is added to the container explicitly
        // further down.
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_content_details, container, false);

        ImageView imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
        ImageView btnAction = (ImageView) itemView.findViewById(R.id.btnAction);
        ImageView btnWorksheet = (ImageView) itemView.findViewById(R.id.btnWorksheet);
        ImageView btnLock = (ImageView) itemView.findViewById(R.id.btnLock);
        //for quiz
        TextView btnStartQuiz = itemView.findViewById(R.id.btnStartQuiz);
        LinearLayout llStartQuiz = itemView.findViewById(R.id.llStartQuiz);

        TextView txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        TextView txtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
        TextView txtHighScore = (TextView) itemView.findViewById(R.id.txtHighScore);
        TextView btnDownloads = itemView.findViewById(R.id.btnDownloads);
        Model_Dashboard modelDashboard = dashboardArrayList.get(position);

        if (langId == 0) {
            txtTitle.setText(modelDashboard.getTitle());
            txtDesc.setText(modelDashboard.getDescription());

        } else if (langId == 1) {
            if (modelDashboard.getTitle_chi() == null) {
                txtTitle.setText(modelDashboard.getTitle());
                txtDesc.setText(modelDashboard.getDescription());
            } else {
                txtTitle.setText(modelDashboard.getTitle_chi());
                txtDesc.setText(modelDashboard.getDescription_chi());
            }

        } else if (langId == 2) {
            if (modelDashboard.getTitle_ru() == null) {
                txtTitle.setText(modelDashboard.getTitle());
                txtDesc.setText(modelDashboard.getDescription());
            } else {
                txtTitle.setText(modelDashboard.getTitle_ru());
                txtDesc.setText(modelDashboard.getDescription_ru());
            }
        }


        // Video page. For example, with video_status 1 and purchaseStatus 2, only the lock shows.
        // With any other purchaseStatus, the play button shows, styled by view status.
        if (modelDashboard.getContentType().equalsIgnoreCase("1")) {

            if (modelDashboard.getVideo_status() == 1) {

                if (purchaseStatus == 2) {
                    btnLock.setVisibility(View.VISIBLE);
                    btnAction.setVisibility(View.GONE);
                } else {
                    btnLock.setVisibility(View.GONE);
                    btnAction.setVisibility(View.VISIBLE);
                    if (modelDashboard.getVideoViewStatus() != null) {
                        // Unboxing is safe after the null check. 0 hides the badge, 1 shows green
                        // "watch again" and 2 shows "resume". Null or any other value leaves the
                        // layout defaults.
                        if (modelDashboard.getVideoViewStatus() == 0) {

                            txtStatus.setVisibility(View.GONE);

                        } else if (modelDashboard.getVideoViewStatus() == 1) {
                            txtStatus.setVisibility(View.VISIBLE);
                            txtStatus.setText(context.getString(R.string.str_watch_again));
                            txtStatus.setBackgroundResource(R.color.colorGreen);
                            btnAction.setImageResource(R.drawable.watch_again_play);
                        } else if (modelDashboard.getVideoViewStatus() == 2) {
                            txtStatus.setVisibility(View.VISIBLE);
                            txtStatus.setText(context.getString(R.string.str_resume));
                            txtStatus.setBackgroundResource(R.color.resume_video_status);
                            btnAction.setImageResource(R.drawable.resume_play);
                        }
                    }
                }



            } else {

                btnLock.setVisibility(View.GONE);
                btnAction.setVisibility(View.VISIBLE);
                if (modelDashboard.getVideoViewStatus() != null) {
                    if (modelDashboard.getVideoViewStatus() == 0) {

                        txtStatus.setVisibility(View.GONE);

                    } else if (modelDashboard.getVideoViewStatus() == 1) {
                        txtStatus.setVisibility(View.VISIBLE);
                        txtStatus.setText(context.getString(R.string.str_watch_again));
                        txtStatus.setBackgroundResource(R.color.colorGreen);
                        btnAction.setImageResource(R.drawable.watch_again_play);
                    } else if (modelDashboard.getVideoViewStatus() == 2) {
                        txtStatus.setVisibility(View.VISIBLE);
                        txtStatus.setText(context.getString(R.string.str_resume));
                        txtStatus.setBackgroundResource(R.color.resume_video_status);
                        btnAction.setImageResource(R.drawable.resume_play);
                    }
                }
            }

            btnWorksheet.setVisibility(View.GONE);
            llStartQuiz.setVisibility(View.GONE);
            txtHighScore.setVisibility(View.GONE);
            txtTime.setText(modelDashboard.getVideo_duration());
            // Only video pages load a remote thumbnail; quiz and worksheet pages use fixed
            // drawables.
            CM.setImageWithGlide(modelDashboard.getThumbnail(),imgThumbnail,context);
        }



        // Quiz page: the Start Quiz row replaces the play button, and the lock rule matches the
        // video rule but uses quiz_status.
        if (modelDashboard.getContentType().equalsIgnoreCase("2")) {
            if (modelDashboard.getQuiz_status() == 1) {
                if (purchaseStatus == 2) {
                    btnLock.setVisibility(View.VISIBLE);
                    llStartQuiz.setVisibility(View.GONE);
                } else {
                    btnLock.setVisibility(View.GONE);
                    llStartQuiz.setVisibility(View.VISIBLE);
                }
            } else {
                btnLock.setVisibility(View.GONE);
                llStartQuiz.setVisibility(View.VISIBLE);
            }
            btnAction.setVisibility(View.GONE);
            btnWorksheet.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            txtHighScore.setVisibility(View.GONE);
            // The attempt count is a fixed text, not read from the model, and txtStatus keeps the
            // layout's visibility.
            txtStatus.setText("Total attempts : 0");
            imgThumbnail.setImageResource(R.drawable.quiz_default);
        }

        // Worksheet page: the download button is gated by worksheet_status, and the status and
        // time views are hidden. A content type other than "1", "2" or "3" runs no branch and
        // shows the layout as inflated.
        if (modelDashboard.getContentType().equalsIgnoreCase("3")) {

            if (modelDashboard.getWorksheet_status() == 1) {

                    if (purchaseStatus == 2) {

                        btnLock.setVisibility(View.VISIBLE);
                        btnWorksheet.setVisibility(View.GONE);

                    } else {
                        btnLock.setVisibility(View.GONE);
                        btnWorksheet.setVisibility(View.VISIBLE);
                    }

            } else {
                btnLock.setVisibility(View.GONE);
                btnWorksheet.setVisibility(View.VISIBLE);
            }


            btnAction.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);

            llStartQuiz.setVisibility(View.GONE);
            txtHighScore.setVisibility(View.GONE);

            txtStatus.setVisibility(View.GONE);
            imgThumbnail.setImageResource(R.drawable.default_worksheet);
        }

        // The ViewPager needs the returned view added to the container, or the page stays blank.
        container.addView(itemView);



        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the clicked view's resource entry name to the app log file before the click
                // is passed on.
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked");
                if (onItemClickListener != null) {
                    // The listener gets the item captured when this page was built. Subject
                    // updates change that same object in place, so its fields stay current.
                    onItemClickListener.onActionButtonClick(modelDashboard);
                }
            }
        });

        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the lock opens the subscription screen only when the "isSubscription"
                // preference is 1; otherwise the tap does nothing. The context must be an
                // Activity for the cast below.
                if((Integer)CM.getSp(context,"isSubscription",0)==1){
                    Intent intent = new Intent(context, SubscriptionActivity.class);
                    CM.startActivity(intent, (Activity) context);
                }
            }
        });

        //worksheet button click listener
        btnWorksheet.setOnClickListener(v -> {
            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked and download worksheet");
            if (onItemClickListener != null) {
                // Also passes the page position so the listener can relate the download to this
                // page.
                onItemClickListener.onDownloadWorksheetButtonClick(modelDashboard,position);
            }
        });

        //Start Quiz button listner
        llStartQuiz.setOnClickListener(v -> {
            FileWriter.Companion.getInstance().writeToFile(TAG+ " ==> " + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked and will start the Quiz");
            if (onItemClickListener != null) {
                // Passes the tapped view, the item's content type ("2" for quiz pages) and the
                // page position.
                onItemClickListener.onItemClick(v, modelDashboard.getContentType(), position);
            }
        });

        return itemView;
    }


}
