/*
 * Gson model for the QuizAttempt object nested in an AllDataItem. It holds the attempt's ids,
 * answer, correctness, attempt count, score, platform and completion status as raw ints. Missing
 * keys and JSON nulls leave a field at 0, so a 0 cannot be told apart from an absent value.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizAttempt implements Serializable {

	@SerializedName("quiz_completed_status")
	private int quiz_completed_status;

	@SerializedName("platform")
	private int platform;

	/**
	 * Stored as an int flag rather than a boolean, so a JSON true or false here makes parsing
	 * fail.
	 */
	@SerializedName("is_correct")
	private int is_correct;

	@SerializedName("question_id")
	private int question_id;

	@SerializedName("user_id")
	private int user_id;

	@SerializedName("attempted_answer")
	private int attempted_answer;

	@SerializedName("id")
	private int id;

	/**
	 * Gson also accepts a quoted number such as "3" for these int fields, but a fractional value
	 * such as 2.5 makes parsing throw.
	 */
	@SerializedName("no_of_attempt")
	private int no_of_attempt;

	@SerializedName("score_per_attempt")
	private int score_per_attempt;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}

	public int getNo_of_attempt() {
		return no_of_attempt;
	}

	public void setNo_of_attempt(int no_of_attempt) {
		this.no_of_attempt = no_of_attempt;
	}

	public int getScore_per_attempt() {
		return score_per_attempt;
	}

	public void setScore_per_attempt(int score_per_attempt) {
		this.score_per_attempt = score_per_attempt;
	}

	public int getAttempted_answer() {
		return attempted_answer;
	}

	public void setAttempted_answer(int attempted_answer) {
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
}
