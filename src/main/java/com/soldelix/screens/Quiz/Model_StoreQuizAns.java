/*
 * Holds one question's id together with the option ids the user attempted and the ids that are
 * correct, each id wrapped in its own small class. The getters and setters keep the lists by
 * reference with no copying or checks, and both lists stay null until set.
 */
package com.soldelix.screens.Quiz;

import java.util.ArrayList;

public class Model_StoreQuizAns {

    int queId;
    ArrayList<AttemptedAns> attemptedAnsArrayList;
    ArrayList<CorrectAns> correctAnsArrayList;

    public int getQueId() {
        return queId;
    }

    public void setQueId(int queId) {
        this.queId = queId;
    }

    public ArrayList<AttemptedAns> getAttemptedAnsArrayList() {
        return attemptedAnsArrayList;
    }

    public void setAttemptedAnsArrayList(ArrayList<AttemptedAns> attemptedAnsArrayList) {
        this.attemptedAnsArrayList = attemptedAnsArrayList;
    }

    public ArrayList<CorrectAns> getCorrectAnsArrayList() {
        return correctAnsArrayList;
    }

    public void setCorrectAnsArrayList(ArrayList<CorrectAns> correctAnsArrayList) {
        this.correctAnsArrayList = correctAnsArrayList;
    }

    /**
     * Wraps a single correct option id; AttemptedAns below does the same for a chosen id.
     */
    public static class CorrectAns {
        int correctAnsId;

        public int getCorrectAnsId() {
            return correctAnsId;
        }

        public void setCorrectAnsId(int correctAnsId) {
            this.correctAnsId = correctAnsId;
        }
    }

    public static class AttemptedAns {
        int attemptedid;

        public int getAttemptedid() {
            return attemptedid;
        }

        public void setAttemptedid(int attemptedid) {
            this.attemptedid = attemptedid;
        }
    }

}
