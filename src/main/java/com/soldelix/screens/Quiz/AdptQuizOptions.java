/*
 * Shows the options of one quiz question as a list of rows and marks them once the question is
 * answered. Each row takes one of three shapes from the option's answer type: text, an image that
 * opens full size in a dialog, or an audio clip with Play and Pause buttons. Colours, check icons,
 * the result alert and QuizNewActivity.isCorrect are all worked out during binding from static
 * answer lists held by QuizNewActivity, so those lists must be filled before rows are bound or
 * rebound. Taps on a text option or a check icon go to the OnItemClickListener, and one
 * MediaPlayer field serves every audio row.
 */
package com.soldelix.screens.Quiz;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.Models.Model_Quiz;
import com.soldelix.R;
import com.soldelix.screens.Home.OnItemClickListener;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;
import com.soldelix.util.URLS;

import java.util.ArrayList;

public class AdptQuizOptions extends RecyclerView.Adapter<AdptQuizOptions.ViewHolder> {
    public static final String TAG = "AdptQuizOptions";

     Context context;
    ArrayList<Model_Quiz.Quizquestionsoption> quizquestionsoptionArrayList;
     OnItemClickListener onItemClickListener;
    boolean isIncreased =false;

    /**
     * Guards the result alert: it becomes true after the first sound and nothing here resets it,
     * so over its whole life an adapter plays at most one correct or wrong alert, even as rows are
     * rebound or scrolled back into view.
     */
    boolean isPlayed =false;

     int answerType = 0;
     SparseBooleanArray selectedAns = new SparseBooleanArray();

    /**
     * One player field shared by every audio row, so starting a clip in one row releases whatever
     * another row was playing, and the Pause button of any row acts on this same player.
     */
    MediaPlayer mediaPlayer;

    /**
     * The option list is kept by reference, not copied, so changes the caller makes to it show up
     * at the next getItemCount and binding.
     */
    public AdptQuizOptions(Context context, ArrayList<Model_Quiz.Quizquestionsoption> quizquestionsoptionArrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.quizquestionsoptionArrayList = quizquestionsoptionArrayList;
        this.onItemClickListener = onItemClickListener;

        // Created up front; the first Play click releases and replaces it.
        mediaPlayer = new MediaPlayer();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_options, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binding runs again for each recycled or refreshed row, so every branch sets the visibility
     * of all three view groups and rebuilds its marks from the shared QuizNewActivity lists each
     * time; it also writes QuizNewActivity.isCorrect and may play the alert, so binding has
     * effects beyond the row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Model_Quiz.Quizquestionsoption quizquestionsoption = quizquestionsoptionArrayList.get(position);

        // getAnswerType is compared with equals, so it returns an object type; 1 gives a text row,
        // 2 an image row, 3 an audio row, and any other value leaves the row's views as its last
        // binding left them.
        if (quizquestionsoption.getAnswerType().equals(1)) {

            viewHolder.txtoptions.setVisibility(View.VISIBLE);
            viewHolder.ll_audio.setVisibility(View.GONE);
            viewHolder.llimg.setVisibility(View.GONE);


            // For text options the answer field is the text shown; for image and audio options the
            // same field is a path appended to the URLS.root result.
            viewHolder.txtoptions.setText(quizquestionsoption.getAnswer());



            // Each pass of this loop overwrites the background, and the check after the loop
            // replaces it again. The row ends green if this option is correct, otherwise with the
            // default background, and shows its answer text either way.
            if (QuizNewActivity.storeQuizAnsArrayList.size()>0) {
                for (int i = 0; i < (QuizNewActivity.attemptedMainAnsArray.size()); i++) {

                 if (QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedMainAnsArray.get(i))) {
                        viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.green_qz));
                    } else {
                        viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.red_qz));

                    }
                }

                if (QuizNewActivity.correctAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.green_qz));
                    viewHolder.txtoptions.setText(quizquestionsoption.getAnswer());
                }else {

                    viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.btn_buzz_2));
                    viewHolder.txtoptions.setText(quizquestionsoption.getAnswer());
                }

            }

            // The question counts as answered once as many ids are attempted as there are correct
            // ones. Example: correct {5}, attempted {7}; the first loop turns the background red,
            // sets isCorrect to 2 and plays the wrong alert, then the row for 7 stays red, the row
            // for 5 drops to the default and ends green, and a row for 9 gets the default. With 0
            // correct and 0 attempted the test passes but the loops do nothing.
            if(QuizNewActivity.attemptedAnsArray.size() == QuizNewActivity.correctAnsArray.size()){
                // Each pass overwrites the same row's background, so only the last attempted id
                // decides the colour here, while the alert, when isPlayed is still false, follows
                // the first attempted id.
                for (int i = 0; i < (QuizNewActivity.attemptedAnsArray.size()); i++) {

                    if (QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedAnsArray.get(i))) {

                        viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.green_qz));
                        QuizNewActivity.isCorrect = 1;
                        if(!isPlayed) {
                            playAlert(R.raw.correct_alert);
                            isPlayed = true;
                        }
                    } else {
                        viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.red_qz));
                        QuizNewActivity.isCorrect = 2;
                        if(!isPlayed) {
                            playAlert(R.raw.wrong_alert);
                            isPlayed = true;
                        }
                    }

                }
                // This second pass forces red and isCorrect 2 when any attempted id is wrong, so
                // isCorrect ends at 1 only if every attempted id is correct, whatever the order of
                // the list.
                for (int i = 0; i < (QuizNewActivity.attemptedAnsArray.size()); i++) {
                    if (!QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedAnsArray.get(i))) {
                        viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.red_qz));
                        QuizNewActivity.isCorrect = 2;
                    }
                }

                // These two checks turn the shared result into this row's mark: an option not
                // attempted falls back to the default, and a correct option is made green last, so
                // the right answer shows green even when not picked and a picked wrong option
                // keeps its red.
                if(!QuizNewActivity.attemptedAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.btn_buzz_2));

                }

                if (QuizNewActivity.correctAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.txtoptions.setBackground(context.getResources().getDrawable(R.drawable.green_qz));
                }
            }



        }



        else if (quizquestionsoption.getAnswerType().equals(2)) {

            viewHolder.txtoptions.setVisibility(View.GONE);

            viewHolder.ll_audio.setVisibility(View.GONE);
            viewHolder.llimg.setVisibility(View.VISIBLE);

            // The image path is the URLS.root result followed by the option's answer; the same
            // string opens in the popup on tap.
            CM.setImageWithGlide(URLS.root("https://www.quizmedia.example/beta") + quizquestionsoption.getAnswer(), viewHolder.img1, context);




            // Same rules as the text branch, but the mark is the check1 icon instead of a
            // background: right for a correct option, cancel for a picked wrong one, grey_bg for
            // one left alone.
            if(QuizNewActivity.attemptedAnsArray.size() == QuizNewActivity.correctAnsArray.size()){
                for (int i = 0; i < (QuizNewActivity.attemptedAnsArray.size()); i++) {

                    if (QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedAnsArray.get(i))) {

                        viewHolder.check1.setImageResource(R.drawable.right);
                        QuizNewActivity.isCorrect = 1;
                        if(!isPlayed) {
                            playAlert(R.raw.correct_alert);
                            isPlayed = true;
                        }
                    } else {
                        viewHolder.check1.setImageResource(R.drawable.cancel);
                        QuizNewActivity.isCorrect = 2;
                        if(!isPlayed) {
                            playAlert(R.raw.wrong_alert);
                            isPlayed = true;
                        }
                    }

                }
                for (int i = 0; i < (QuizNewActivity.attemptedAnsArray.size()); i++) {
                    if (!QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedAnsArray.get(i))) {
                        viewHolder.check1.setImageResource(R.drawable.cancel);
                        QuizNewActivity.isCorrect = 2;
                    }
                }

                if(!QuizNewActivity.attemptedAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.check1.setImageResource(R.drawable.grey_bg);

                }

                if (QuizNewActivity.correctAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.check1.setImageResource(R.drawable.right);

                }



            }

        } else if (quizquestionsoption.getAnswerType().equals(3)) {

            viewHolder.txtoptions.setVisibility(View.GONE);
            viewHolder.ll_audio.setVisibility(View.VISIBLE);
            viewHolder.llimg.setVisibility(View.GONE);

            // Audio rows apply the same rules to the audioCheck icon; the clip itself loads only
            // when Play is tapped.
            if(QuizNewActivity.attemptedAnsArray.size() == QuizNewActivity.correctAnsArray.size()){
                for (int i = 0; i < (QuizNewActivity.attemptedAnsArray.size()); i++) {

                    if (QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedAnsArray.get(i))) {

                        viewHolder.audioCheck.setImageResource(R.drawable.right);
                        QuizNewActivity.isCorrect = 1;
                        if(!isPlayed) {
                            playAlert(R.raw.correct_alert);
                            isPlayed = true;
                        }
                    } else {
                        viewHolder.audioCheck.setImageResource(R.drawable.cancel);
                        QuizNewActivity.isCorrect = 2;
                        if(!isPlayed) {
                            playAlert(R.raw.wrong_alert);
                            isPlayed = true;
                        }
                    }

                }
                for (int i = 0; i < (QuizNewActivity.attemptedAnsArray.size()); i++) {
                    if (!QuizNewActivity.correctAnsArray.contains(QuizNewActivity.attemptedAnsArray.get(i))) {
                        viewHolder.audioCheck.setImageResource(R.drawable.cancel);
                        QuizNewActivity.isCorrect = 2;
                    }
                }

                if(!QuizNewActivity.attemptedAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.audioCheck.setImageResource(R.drawable.grey_bg);

                }

                if (QuizNewActivity.correctAnsArray.contains(quizquestionsoption.getId())) {
                    viewHolder.audioCheck.setImageResource(R.drawable.right);

                }

            }
        }


        // The three tap targets report the bound position and the correct-answer value turned into
        // a String, so a null value arrives as the text null. The position is captured at bind
        // time, so a row moved without rebinding reports its old index.
        viewHolder.txtoptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, "" + quizquestionsoption.getCorrectAnswer(), position);
            }
        });

        viewHolder.check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " Clicked");
                onItemClickListener.onItemClick(view, "" + quizquestionsoption.getCorrectAnswer(), position);
            }
        });

        viewHolder.audioCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " Clicked");
                onItemClickListener.onItemClick(view, "" + quizquestionsoption.getCorrectAnswer(), position);
            }
        });

        // Tapping the thumbnail only opens the full image; it does not answer the question.
        viewHolder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " Clicked");
                showImagePopup(URLS.root("https://www.quizmedia.example/beta") + quizquestionsoption.getAnswer());
            }
        });

        viewHolder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " Clicked");
                    // Buttons switch before loading, so if the source is refused the catch leaves
                    // Pause visible; a load that fails later ends in the completion listener.
                    viewHolder.btnPlay.setVisibility(View.GONE);
                    viewHolder.btnPause.setVisibility(View.VISIBLE);

                    // Each Play click releases the previous player and builds a new one, which
                    // loads the remote audio off the main thread and starts once it is ready.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(10, 100);
                    // The clip path is built like the image path, from the URLS.root result and
                    // the option's answer.
                    mediaPlayer.setDataSource(URLS.root("https://www.quizmedia.example/beta") + quizquestionsoption.getAnswer());

                    // Sits on the player that plays. On completion (or a failed load) it releases
                    // that player and restores this row's Play button.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            viewHolder.btnPlay.setVisibility(View.VISIBLE);
                            viewHolder.btnPause.setVisibility(View.GONE);

                        }
                    });
                    // prepareAsync returns at once, so start has to wait for this callback;
                    // starting before preparation finishes puts the player in an error state.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                        }
                    });
                    mediaPlayer.prepareAsync();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });


        viewHolder.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " Clicked");

                // Pauses a playing track or starts a stopped one; a player released at completion
                // is gone. Either way Play is shown afterwards.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {

                        mediaPlayer.pause();

                    }
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }

                }

                viewHolder.btnPlay.setVisibility(View.VISIBLE);
                viewHolder.btnPause.setVisibility(View.GONE);

            }
        });
    }

    /** Plays an alert sound and releases its player when the sound ends. */
    private void playAlert(int sound) {
        MediaPlayer alert = MediaPlayer.create(context, sound);
        alert.setOnCompletionListener(MediaPlayer::release);
        alert.start();
    }

    @Override
    public int getItemCount() {
        // One row per option in the list passed to the constructor.
        return quizquestionsoptionArrayList.size();
    }

    //View Holder
    public class ViewHolder extends RecyclerView.ViewHolder {

         LinearLayout ll_audio, llimg;
         TextView txtoptions;
         ImageView img1, check1, btnPlay, btnPause, audioCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Every row holds the views for all three answer types; onBindViewHolder shows the
            // group that fits and hides the other two.
            ll_audio = itemView.findViewById(R.id.ll_audio);
            llimg = itemView.findViewById(R.id.llimg);
            txtoptions = itemView.findViewById(R.id.txtoptions);
            img1 = itemView.findViewById(R.id.img1);
            check1 = itemView.findViewById(R.id.check1);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            btnPause = itemView.findViewById(R.id.btnPause);
            audioCheck = itemView.findViewById(R.id.audioCheck);



        }
    }

    /**
     * Shows the given image in a dialog without a title bar, built from dialog_image_preview; each
     * call makes a new dialog, and the close icon dismisses it and then logs the click.
     */
    private void showImagePopup(String image) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_preview);
        ImageView imgPreview = dialog.findViewById(R.id.imgPreview);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);

        CM.setImageWithGlide(image, imgPreview, context);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + view.getContext().getResources().getResourceEntryName(view.getId()) + " Clicked");
            }
        });
        dialog.show();
    }


}
