/*
 * Gson model for a quiz-attempts payload, where the top-level "quizattempts" array becomes a list
 * of nested attempt records carrying ids, the given answer, status flags, an attempt count and a
 * score. Gson reads and writes the fields directly through their @SerializedName keys, bypassing
 * the getters and setters, so the key in each annotation decides what is mapped.
 */
package com.soldelix.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EndQuiz {
    @SerializedName("quizattempts")
    ArrayList<quizattempts> quizattemptsArrayList;

    public ArrayList<quizattempts> getQuizattemptsArrayList() {
        return quizattemptsArrayList;
    }

    public void setQuizattemptsArrayList(ArrayList<quizattempts> quizattemptsArrayList) {
        this.quizattemptsArrayList = quizattemptsArrayList;
    }

    /**
     * Declared static so Gson can create each attempt without an enclosing EndQuiz instance.
     */
    public static class
    quizattempts{

    @SerializedName("question_id")
    private int question_id;
    @SerializedName("quiz_id")
    private int quiz_id;

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(int quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getAttempted_answer() {
        return attempted_answer;
    }

    public void setAttempted_answer(String attempted_answer) {
        this.attempted_answer = attempted_answer;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getQuiz_completed_status() {
        return quiz_completed_status;
    }

    public void setQuiz_completed_status(int quiz_completed_status) {
        this.quiz_completed_status = quiz_completed_status;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }

    public int getNo_of_attempt() {
        return no_of_attempt;
    }

    public void setNo_of_attempt(int no_of_attempt) {
        this.no_of_attempt = no_of_attempt;
    }

    public int getNo_of_score() {
        return no_of_score;
    }

    public void setNo_of_score(int no_of_score) {
        this.no_of_score = no_of_score;
    }
    @SerializedName("attempted_answer")

    private String attempted_answer;

    @SerializedName("platform")
    private int platform;

    /**
     * The int fields here read as 0 when their key is missing or the record is freshly built, so a
     * real 0 cannot be told apart from an absent value.
     */
    @SerializedName("quiz_completed_status")
    private int quiz_completed_status;
    @SerializedName("is_correct")
    private int is_correct;
    @SerializedName("no_of_attempt")
    private int no_of_attempt;

    /**
     * Field and key differ: this field holds the JSON key "score_per_attempt", and renaming the
     * Java field does not change the key Gson uses.
     */
    @SerializedName("score_per_attempt")
    private int no_of_score;

    }

}
