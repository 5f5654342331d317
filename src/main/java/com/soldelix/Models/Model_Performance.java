/*
 * Gson-mapped shape of a performance response: an envelope with code, status, message and a
 * moreVideos string, wrapping a Data object that carries quiz and video summary figures plus two
 * lists. Each attemptedQuiz entry describes one quiz attempt with its category, titles and counts.
 * Each viewedVideo entry describes one viewed video and nests a videoDetails object for display
 * metadata and a video_url object for stream locations. Every field is bound to its JSON key
 * through @SerializedName, so the annotation's string, not the Java field name, decides what is
 * read. The classes hold no logic; values arrive through Gson or the setters.
 */
package com.soldelix.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Performance {

    /**
     * Boxed Integer rather than int, so when the JSON omits this key the field stays null instead
     * of 0; the same holds for the other boxed fields below, and callers that unbox must check for
     * null first.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The top-level moreVideos is a String, while Data has its own moreVideos mapped as an
     * Integer; they are separate fields read from the same key at different nesting levels, and
     * each getter returns only its own level.
     */
    @SerializedName("moreVideos")
    @Expose
    private String moreVideos;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload under the data key: an averaged quiz score, counts of quizzes and videos, and two
     * detail lists; either list stays null, not empty, when its key is absent from the JSON.
     */
    public static class Data {

        /**
         * Boxed Float, so an absent averageQuizPerformance is null; nothing here rescales or
         * rounds the value, it is kept exactly as sent.
         */
        @SerializedName("averageQuizPerformance")
        @Expose
        private Float averageQuizPerformance;
        @SerializedName("quizCount")
        @Expose
        private Integer quizCount;
        @SerializedName("videoCount")
        @Expose
        private Integer videoCount;
        @SerializedName("moreVideos")
        @Expose
        private Integer moreVideos;
        /**
         * The JSON key is attemptedQuiz in the singular even though it holds an array; the field
         * is public as well as reachable through its getter and setter.
         */
        @SerializedName("attemptedQuiz")
        @Expose
        public ArrayList<attemptedQuiz> attemptedQuizList;

        @SerializedName("viewedVideos")
        @Expose
        public ArrayList<viewedVideo> viewedVideosList;

        public Float getAverageQuizPerformance() {
            return averageQuizPerformance;
        }

        public void setAverageQuizPerformance(Float averageQuizPerformance) {
            this.averageQuizPerformance = averageQuizPerformance;
        }

        public Integer getQuizCount() {
            return quizCount;
        }

        public void setQuizCount(Integer quizCount) {
            this.quizCount = quizCount;
        }

        public ArrayList<attemptedQuiz> getAttemptedQuizList() {
            return attemptedQuizList;
        }

        public void setAttemptedQuizList(ArrayList<attemptedQuiz> attemptedQuizList) {
            this.attemptedQuizList = attemptedQuizList;
        }

        public Integer getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(Integer videoCount) {
            this.videoCount = videoCount;
        }

        public ArrayList<viewedVideo> getViewedVideosList() {
            return viewedVideosList;
        }

        public void setViewedVideosList(ArrayList<viewedVideo> viewedVideosList) {
            this.viewedVideosList = viewedVideosList;
        }

        public Integer getMoreVideos() {
            return moreVideos;
        }

        public void setMoreVideos(Integer moreVideos) {
            this.moreVideos = moreVideos;
        }
    }


    /**
     * One viewed video: its own title variants, viewed_at and updated_at timestamps, the numeric
     * video_url_id, and two nested objects for details and playable URLs.
     */
    public static class viewedVideo {

        public String getTitle_chi() {
            return title_chi;
        }

        public String getTitle_ru() {
            return title_ru;
        }

        public void setTitle_ru(String title_ru) {
            this.title_ru = title_ru;
        }

        public void setTitle_chi(String title_chi) {
            this.title_chi = title_chi;
        }

        @SerializedName("title_chi")
        @Expose
        private String title_chi;
        @SerializedName("title_ru")
        @Expose
        private String title_ru;
        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Kept as the raw string from the JSON; no date parsing happens here, so any formatting or
         * comparison is left to the caller.
         */
        @SerializedName("viewed_at")
        @Expose
        private String viewedAt;


        /**
         * The field name equals its type name, which Java allows because fields and types live in
         * separate namespaces; in expressions inside this class the name means the field.
         */
        @SerializedName("video_details")
        @Expose
        public videoDetails videoDetails;

        /**
         * As with videoDetails, the field shares its name with its type, and Gson fills it from
         * the nested video_url object.
         */
        @SerializedName("video_url")
        @Expose
        public video_url video_url;


        public String getViewedAt() {
            return viewedAt;
        }

        public void setViewedAt(String viewedAt) {
            this.viewedAt = viewedAt;
        }

        public videoDetails getVideoDetails() {
            return videoDetails;
        }

        public void setVideoDetails(videoDetails videoDetails) {
            this.videoDetails = videoDetails;
        }

        public video_url getVideo_url() {
            return video_url;
        }

        public void setVideo_url(video_url video_url) {
            this.video_url = video_url;
        }

        /**
         * Numeric id read from video_url_id, separate from the String id inside the nested
         * video_url object; the two come from different keys and are not cross-checked here.
         */
        @SerializedName("video_url_id")
        @Expose
        private Integer video_url_id;

        public Integer getVideo_url_id() {
            return video_url_id;
        }

        public void setVideo_url_id(Integer video_url_id) {
            this.video_url_id = video_url_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        @SerializedName("updated_at")
        @Expose
        private String updated_at;

    }

    /**
     * Display metadata for a viewed video: category and subcategory names, title variants and a
     * thumbnail string.
     */
    public static class videoDetails {

        /**
         * Primitive int, unlike the boxed fields elsewhere, so a missing video_category_id reads
         * as 0 rather than null, and that default cannot be told apart from a real id of 0.
         */
        @SerializedName("video_category_id")
        @Expose
        private int video_category_id;

        public int getVideo_category_id() {
            return video_category_id;
        }

        public void setVideo_category_id(int video_category_id) {
            this.video_category_id = video_category_id;
        }

        public String getTitle_chi() {
            return title_chi;
        }

        public void setTitle_chi(String title_chi) {
            this.title_chi = title_chi;
        }

        @SerializedName("title_chi")
        @Expose
        private String title_chi;

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * The JSON key thumbnail_128_72 is stored in a field simply named thumbnail, so
         * getThumbnail returns the value of that key.
         */
        @SerializedName("thumbnail_128_72")
        @Expose
        private String thumbnail;
        @SerializedName("category_name")
        @Expose
        private String category_name;
        @SerializedName("subcategory_name")
        @Expose
        private String subcategory_name;


        @SerializedName("title_ru")
        @Expose
        private String title_ru;

        public String getTitle_ru() {
            return title_ru;
        }

        public void setTitle_ru(String title_ru) {
            this.title_ru = title_ru;
        }

        public void setSubcategory_name(String subcategory_name) {
            this.subcategory_name = subcategory_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getSubcategory_name() {
            return subcategory_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }


    }

    /**
     * Location fields for a viewed video: its own id and video_id, both as strings, plus two URL
     * strings read from the separate keys video_oss_url and video_oss_url_mp4.
     */
    public static class video_url {


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_oss_url() {
            return video_oss_url;
        }

        public void setVideo_oss_url(String video_oss_url) {
            this.video_oss_url = video_oss_url;
        }

        public String getVideo_oss_url_mp4() {
            return video_oss_url_mp4;
        }

        public void setVideo_oss_url_mp4(String video_oss_url_mp4) {
            this.video_oss_url_mp4 = video_oss_url_mp4;
        }

        @SerializedName("id")
        private String id;
        @SerializedName("video_id")
        private String video_id;
        @SerializedName("video_oss_url_mp4")
        private String video_oss_url_mp4;
        @SerializedName("video_oss_url")
        private String video_oss_url;

    }

    /**
     * One quiz attempt: category id and names, title variants, question and answer counts, attempt
     * count and the attempt time as a raw string.
     */
    public static class attemptedQuiz {

        @SerializedName("category_id")
        @Expose
        private Integer category_id;
        @SerializedName("category_name")
        @Expose
        private String category_name;
        @SerializedName("subcategory_name")
        @Expose
        private String subcategory_name;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("title_chi")
        @Expose
        private String title_chi;
        @SerializedName("title_ru")
        @Expose
        private String title_ru;
        /**
         * Read from total_questions_count; quizQuestionCount below comes from the separate key
         * quizquestions_count, so the two may differ and neither is derived from the other here.
         */
        @SerializedName("total_questions_count")
        @Expose
        private Integer totalQuestionsCount;
        @SerializedName("correct_answers_count")
        @Expose
        private Integer correctAnswersCount;
        @SerializedName("attempted_at")
        @Expose
        private String attemptedAt;
        @SerializedName("quizquestions_count")
        @Expose
        private Integer quizQuestionCount;


        public String getTitle_ru() {
            return title_ru;
        }

        public void setTitle_ru(String title_ru) {
            this.title_ru = title_ru;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getSubcategory_name() {
            return subcategory_name;
        }

        public void setSubcategory_name(String subcategory_name) {
            this.subcategory_name = subcategory_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public Integer getTotalAttemptsCount() {
            return totalAttemptsCount;
        }

        public void setTotalAttemptsCount(Integer totalAttemptsCount) {
            this.totalAttemptsCount = totalAttemptsCount;
        }

        /**
         * Declared after its accessors but mapped like the others, from total_attempts_count;
         * where a field sits in the class has no effect on Gson binding.
         */
        @SerializedName("total_attempts_count")
        @Expose
        private Integer totalAttemptsCount;

        public String getTitle_chi() {
            return title_chi;
        }

        public void setTitle_chi(String title_chi) {
            this.title_chi = title_chi;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getTotalQuestionsCount() {
            return totalQuestionsCount;
        }

        public void setTotalQuestionsCount(Integer totalQuestionsCount) {
            this.totalQuestionsCount = totalQuestionsCount;
        }

        public Integer getCorrectAnswersCount() {
            return correctAnswersCount;
        }

        public void setCorrectAnswersCount(Integer correctAnswersCount) {
            this.correctAnswersCount = correctAnswersCount;
        }

        public String getAttemptedAt() {
            return attemptedAt;
        }

        public Integer getQuizQuestionCount() {
            return quizQuestionCount;
        }

        public void setQuizQuestionCount(Integer quizQuestionCount) {
            this.quizQuestionCount = quizQuestionCount;
        }

        public void setAttemptedAt(String attemptedAt) {
            this.attemptedAt = attemptedAt;
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public void setCategory_id(Integer category_id) {
            this.category_id = category_id;
        }
    }

    /**
     * Returns the top-level String moreVideos, not Data.getMoreVideos, which holds the Integer
     * read from inside data.
     */
    public String getMoreVideos() {
        return moreVideos;
    }

    public void setMoreVideos(String moreVideos) {
        this.moreVideos = moreVideos;
    }
}
