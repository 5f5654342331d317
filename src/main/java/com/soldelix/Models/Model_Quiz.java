/*
 * Groups three plain holders: quiz header data, questions and answer options. Questions and
 * options round-trip through a Parcel: each field is written in a fixed order and read back in
 * that same order by the protected Parcel constructors, which the CREATOR objects call. Data has
 * no Parcel support. Options keep answerType and correctAnswer boxed and pass them through
 * writeValue and readValue, so a null survives the trip.
 */
package com.soldelix.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz of GET contents/{id}/type/2, filled by hand in ContentDetailsActivity. The questions and
 * options are Parcelable, as they reach QuizNewActivity in a Bundle.
 */
public class Model_Quiz {

    /**
     * Quiz header that implements neither Parcelable nor Serializable, so it cannot go into a
     * Bundle as a whole.
     */
    public static class Data {
        private int id;
        private String title;
        /**
         * attemptsPerUser and quizStatus are stored as given; nothing here compares attempts
         * against the limit.
         */
        private int attemptsPerUser;
        private int quizStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAttemptsPerUser() {
            return attemptsPerUser;
        }

        public void setAttemptsPerUser(int attemptsPerUser) {
            this.attemptsPerUser = attemptsPerUser;
        }

        public int getQuizStatus() {
            return quizStatus;
        }

        public void setQuizStatus(int quizStatus) {
            this.quizStatus = quizStatus;
        }
    }

    public static class Quizquestion implements Parcelable {
        private int id;
        private int quizId;
        /**
         * A count stored exactly as given; no code here derives it from the options.
         */
        private int quizquestionscorrectoptions_count;
        private String questionImage;
        private String questionAudio;
        private String questionTitle;

        /**
         * No-arg constructor for filling the object through setters; every int starts at 0 and
         * every string at null.
         */
        public Quizquestion() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: three ints, then three
         * strings. Adding or reordering a field on only one side shifts every later read, so both
         * methods must change together.
         */
        protected Quizquestion(Parcel in) {
            id = in.readInt();
            quizId = in.readInt();
            quizquestionscorrectoptions_count = in.readInt();
            // readString returns null where writeString was given null, so unset media fields stay
            // null after the trip.
            questionImage = in.readString();
            questionAudio = in.readString();
            questionTitle = in.readString();
        }

        /**
         * flags is ignored; the output is the same for every write.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(quizId);
            dest.writeInt(quizquestionscorrectoptions_count);
            dest.writeString(questionImage);
            dest.writeString(questionAudio);
            dest.writeString(questionTitle);
        }

        /**
         * Returning 0 means no file descriptors are among the written values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel and Bundle readers use this to rebuild questions. It must stay public, static,
         * final and named CREATOR to be found.
         */
        public static final Creator<Quizquestion> CREATOR = new Creator<Quizquestion>() {
            @Override
            public Quizquestion createFromParcel(Parcel in) {
                return new Quizquestion(in);
            }

            @Override
            public Quizquestion[] newArray(int size) {
                return new Quizquestion[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuizId() {
            return quizId;
        }

        public void setQuizId(int quizId) {
            this.quizId = quizId;
        }

        public int getQuizquestionscorrectoptions_count() {
            return quizquestionscorrectoptions_count;
        }

        public void setQuizquestionscorrectoptions_count(int quizquestionscorrectoptions_count) {
            this.quizquestionscorrectoptions_count = quizquestionscorrectoptions_count;
        }

        public String getQuestionImage() {
            return questionImage;
        }

        public void setQuestionImage(String questionImage) {
            this.questionImage = questionImage;
        }

        public String getQuestionAudio() {
            return questionAudio;
        }

        public void setQuestionAudio(String questionAudio) {
            this.questionAudio = questionAudio;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }
    }

    public static class Quizquestionsoption implements Parcelable {
        private int id;
        private int quizQuestionId;
        private String answer;
        // answerType: 1 text, 2 image, 3 audio; correctAnswer: 1 = correct. Boxed: callers use equals().
        private Integer answerType;
        private Integer correctAnswer;

        public Quizquestionsoption() {
        }

        /**
         * Follows the same order rule as Quizquestion: two ints, a string, then two values read by
         * readValue.
         */
        protected Quizquestionsoption(Parcel in) {
            id = in.readInt();
            quizQuestionId = in.readInt();
            answer = in.readString();
            // readValue pairs with writeValue, which writes a type tag before each value, so a
            // null Integer comes back as null rather than 0. readInt could not carry that null.
            answerType = (Integer) in.readValue(Integer.class.getClassLoader());
            correctAnswer = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(quizQuestionId);
            dest.writeString(answer);
            // writeInt(answerType) would unbox the value and throw on null; writeValue instead
            // stores the null with a type tag.
            dest.writeValue(answerType);
            dest.writeValue(correctAnswer);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Quizquestionsoption> CREATOR = new Creator<Quizquestionsoption>() {
            @Override
            public Quizquestionsoption createFromParcel(Parcel in) {
                return new Quizquestionsoption(in);
            }

            @Override
            public Quizquestionsoption[] newArray(int size) {
                return new Quizquestionsoption[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuizQuestionId() {
            return quizQuestionId;
        }

        public void setQuizQuestionId(int quizQuestionId) {
            this.quizQuestionId = quizQuestionId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public Integer getAnswerType() {
            return answerType;
        }

        public void setAnswerType(Integer answerType) {
            this.answerType = answerType;
        }

        public Integer getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(Integer correctAnswer) {
            this.correctAnswer = correctAnswer;
        }
    }
}
