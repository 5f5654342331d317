/*
 * Shows one of two lists in a single row layout, chosen by index: 1 shows attempted quizzes, any
 * other value shows viewed videos. updateList sets the mode and merges new data, and getItemCount
 * and onBindViewHolder both read index to pick the list, so the row count and the bound data
 * always come from the same list. Binding picks each title from the language setting read at
 * construction (0, 1 or 2), falling back to the default title when a localized one is null.
 * Timestamps go through the two parse helpers. On a video row the play button opens a downloaded
 * copy offline when the database has one, and otherwise streams it only when the device is online.
 */
package com.soldelix.screens.MyPerformance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.Models.Model_Performance;
import com.soldelix.R;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.screens.Video.PlayOfflineVideoActivity;
import com.soldelix.screens.Video.PlayVideoActivity;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AdptMyPerformance extends RecyclerView.Adapter<AdptMyPerformance.ViewHolder> {
    Context context;
    /**
     * Mode switch for the whole adapter: 1 selects attemptedQuizArrayList and every other value
     * selects viewedVideoArrayList.
     */
    int index = 0;
    /**
     * Overwritten at the start of every bind with that row's category name, so it only ever holds
     * the row currently being bound.
     */
    String category;
    ArrayList<Model_Performance.attemptedQuiz> attemptedQuizArrayList;
    ArrayList<Model_Performance.viewedVideo> viewedVideoArrayList;

    DatabaseHelper databaseHelper;
    /**
     * Read once in the constructor; a language change made later is not seen by this adapter
     * instance, and a value outside 0 to 2 sets no title at all.
     */
    int langId = 0;

    public AdptMyPerformance(Context context, int index) {
        this.context = context;
        this.index = index;
        attemptedQuizArrayList = new ArrayList<>();
        viewedVideoArrayList = new ArrayList<>();
        databaseHelper = new DatabaseHelper(context);
        // The stored preference is cast to int, with 0 as the default when nothing is saved.
        langId = (int) CM.getSp(context, "language", 0);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<Model_Performance.viewedVideo> getViewedVideoArrayList() {
        return viewedVideoArrayList;
    }

    public void setViewedVideoArrayList(ArrayList<Model_Performance.viewedVideo> viewedVideoArrayList) {
        this.viewedVideoArrayList = viewedVideoArrayList;
    }

    /**
     * The quiz list is filled only while it is null or empty, so later quiz batches are ignored;
     * videos are always appended. For example, 3 existing videos plus 2 passed in gives 5 video
     * rows. A null list passed where addAll runs throws NullPointerException.
     */
    public void updateList(int index, ArrayList<Model_Performance.attemptedQuiz> attemptedQuizzes, ArrayList<Model_Performance.viewedVideo> viewedVideos) {
        this.index = index;
        if (attemptedQuizArrayList == null || attemptedQuizArrayList.size() == 0) {
            attemptedQuizArrayList = new ArrayList<>();
            attemptedQuizArrayList.addAll(attemptedQuizzes);
        }
        if (viewedVideoArrayList == null || viewedVideoArrayList.size() == 0) {
            viewedVideoArrayList = new ArrayList<>();
            viewedVideoArrayList.addAll(viewedVideos);
        } else {
            viewedVideoArrayList.addAll(viewedVideos);
        }
        // A full refresh is used because the mode and both lists can change in the same call.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (index == 1) {
            category = attemptedQuizArrayList.get(position).getCategory_name();
            holder.btnPlay.setVisibility(View.GONE);
            holder.txtCategory.setVisibility(View.VISIBLE);

            holder.txtScore.setVisibility(View.VISIBLE);
            holder.txtDuration.setVisibility(View.VISIBLE);

            // The attempt time goes through the two-digit-year parser; if parsing fails the helper
            // returns null and the duration text ends up empty.
            holder.txtDuration.setText(parseDateToddMMyyyyQuiz(attemptedQuizArrayList.get(position).getAttemptedAt()));

            if (langId == 0) {
                holder.txtTitle.setText(attemptedQuizArrayList.get(position).getTitle());
            } else if (langId == 1) {
                // With no Chinese title, the row shows the default-language names joined as
                // "category > subcategory : title".
                if (attemptedQuizArrayList.get(position).getTitle_chi() == null) {
                    holder.txtTitle.setText(attemptedQuizArrayList.get(position).getCategory_name() + " > "
                            + attemptedQuizArrayList.get(position).getSubcategory_name() + " : "
                            + attemptedQuizArrayList.get(position).getTitle());
                }else{
                    holder.txtTitle.setText(attemptedQuizArrayList.get(position).getTitle_chi());
                }
            } else if (langId == 2) {
                // This first text is always replaced by one of the two branches below, and both
                // branches prefix the category. For example, category "Math" with a null Russian
                // title shows "Math: " followed by the default title.
                holder.txtTitle.setText(attemptedQuizArrayList.get(position).getTitle());
                if (attemptedQuizArrayList.get(position).getTitle_ru() == null) {
                    holder.txtTitle.setText(category+": "+attemptedQuizArrayList.get(position).getTitle());
                } else {
                    holder.txtTitle.setText(category+": "+attemptedQuizArrayList.get(position).getTitle_ru());
                }
            }

            // When a subcategory exists, it goes on a second line under the category.
            if (attemptedQuizArrayList.get(position).getSubcategory_name() == null) {
                holder.txtCategory.setText(category);
            } else {
                holder.txtCategory.setText(category + "\n" + attemptedQuizArrayList.get(position).getSubcategory_name());
            }

            // Builds the score as label, correct/total, then the attempts count in brackets. For
            // example, 7 correct out of 10 with 3 attempts reads "<score label> 7/10 (<attempts
            // label> 3)".
            String str_score = context.getResources().getString(R.string.str_score) + " " + attemptedQuizArrayList.get(position).getCorrectAnswersCount() + "/" +
                    attemptedQuizArrayList.get(position).getQuizQuestionCount() + " (" + context.getResources().getString(R.string.str_attempts) + " " +
                    attemptedQuizArrayList.get(position).getTotalAttemptsCount() + ")";
            holder.txtScore.setText(str_score);

            // Quiz rows have no thumbnail of their own, so each one gets the same fixed drawable.
            holder.imgView.setImageResource(R.drawable.default_quiz_p);

        } else {

            holder.txtCategory.setVisibility(View.VISIBLE);
            category = viewedVideoArrayList.get(position).getVideoDetails().getCategory_name();

            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.txtCategory.setVisibility(View.VISIBLE);

            holder.txtScore.setVisibility(View.VISIBLE);
            holder.txtDuration.setVisibility(View.GONE);

            // Each language branch falls back to the default title when its localized title is
            // null.
            if (langId == 0) {
                holder.txtTitle.setText(viewedVideoArrayList.get(position).getVideoDetails().getTitle());
            } else if (langId == 1) {
                if (viewedVideoArrayList.get(position).getVideoDetails().getTitle_chi() == null) {
                    holder.txtTitle.setText(viewedVideoArrayList.get(position).getVideoDetails().getTitle());
                } else {
                    holder.txtTitle.setText(viewedVideoArrayList.get(position).getVideoDetails().getTitle_chi());
                }
            } else if (langId == 2) {
                if (viewedVideoArrayList.get(position).getVideoDetails().getTitle_ru() == null) {
                    holder.txtTitle.setText(viewedVideoArrayList.get(position).getVideoDetails().getTitle());
                } else {
                    holder.txtTitle.setText(viewedVideoArrayList.get(position).getVideoDetails().getTitle_ru());
                }
            }
            // Video rows reuse the score view to show when the video was last updated, in
            // dd-MM-yyyy HH:mm form.
            holder.txtScore.setText(parseDateToddMMyyyy(String.valueOf(viewedVideoArrayList.get(position).getUpdated_at())));

            CM.setImageWithGlide(viewedVideoArrayList.get(position).getVideoDetails().getThumbnail(), holder.imgView, context);

            if (viewedVideoArrayList.get(position).getVideoDetails().getSubcategory_name() == null) {
                holder.txtCategory.setText(viewedVideoArrayList.get(position).getVideoDetails().getCategory_name());
            } else {
                holder.txtCategory.setText(viewedVideoArrayList.get(position).getVideoDetails().getCategory_name() + "\n" +
                        viewedVideoArrayList.get(position).getVideoDetails().getSubcategory_name());
            }

        }

        // The listener is attached in both modes, but quiz rows hide the button, so only video
        // rows can fire it. It reads viewedVideoArrayList at the position captured when the row
        // was bound.
        holder.btnPlay.setOnClickListener(v -> {

            FileWriter.Companion.getInstance().writeToFile("AdptMyPerformance ==> "+v.getContext().getResources().getResourceEntryName(v.getId())+" clicked and will start the" +
                    " PlayOfflineVideoActivity (If video downloaded) otherwise start PlayVideoActivity ");


            // A local copy is looked up by the video's URL id in the "Videos" table, and that id
            // is also the key for the path and key lookups below.
            if (databaseHelper.isAlreadyDownloadVideo("Videos", viewedVideoArrayList.get(position).getVideo_url_id())) {

                String videoSavePathLocal = databaseHelper.getDownloadVideoPath("Videos", viewedVideoArrayList.get(position).getVideo_url_id());
                String localVideoKey = databaseHelper.getDownloadVideoKey("Videos", viewedVideoArrayList.get(position).getVideo_url_id());

                Intent intent = new Intent(context, PlayOfflineVideoActivity.class);
                intent.putExtra("videourlID", viewedVideoArrayList.get(position).getVideo_url_id());
                intent.putExtra("videoPath", videoSavePathLocal);
                intent.putExtra("videoKey", localVideoKey);
                // The offline player gets the id, the saved file path and the stored key as
                // extras.
                context.startActivity(intent);

            } else {
                if (CM.isInternetAvailable(context)) {

                    Intent intent = new Intent(context, PlayVideoActivity.class);

                    intent.putExtra("videoUrl", viewedVideoArrayList.get(position).getVideo_url().getVideo_oss_url());
                    intent.putExtra("videoUrlId", viewedVideoArrayList.get(position).getVideo_url_id());
                    // Streaming always starts at zero rather than at any saved position.
                    intent.putExtra("resumeFrom", "00:00:00");
                    context.startActivity(intent);
                } else {
                    // With no copy and no connection, nothing is launched and only a snackbar is
                    // shown.
                    CM.showSnackbar(context, v, context.getString(R.string.msg_internet_unavailable_msg));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder, or positions would index past the end of
        // the other list.
        if (index == 1) {
            return attemptedQuizArrayList.size();
        } else {
            return viewedVideoArrayList.size();
        }
    }

    /**
     * Looks up the six row views once when the row is inflated, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        ImageView btnPlay;
        TextView txtScore;
        TextView txtDuration;
        TextView txtTitle;
        TextView txtCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            txtScore = itemView.findViewById(R.id.txtScore);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCategory = itemView.findViewById(R.id.txtCategory);
        }
    }

    /**
     * Reads a four-digit-year timestamp as UTC and formats it with the output pattern's default
     * (device) zone. For example, 10:30 UTC on a UTC+2 device shows 12:30. On a ParseException it
     * prints the stack trace and returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        SimpleDateFormat inputPattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputPattern = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        inputPattern.setTimeZone(TimeZone.getTimeZone("UTC"));

        String str = null;

        try {
            Date date = inputPattern.parse(time);

            inputPattern.setTimeZone(TimeZone.getDefault());

            str = outputPattern.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Same as the helper above, but the input pattern has a two-digit year; SimpleDateFormat still
     * reads a four-digit year literally and maps a two-digit one into the window around the
     * current date.
     */
    public String parseDateToddMMyyyyQuiz(String time) {
        SimpleDateFormat inputPattern = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        SimpleDateFormat outputPattern = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        inputPattern.setTimeZone(TimeZone.getTimeZone("UTC"));

        String str = null;

        try {
            Date date = inputPattern.parse(time);

            inputPattern.setTimeZone(TimeZone.getDefault());

            str = outputPattern.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
