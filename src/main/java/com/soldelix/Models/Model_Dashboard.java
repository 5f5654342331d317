/*
 * Holds one dashboard content entry as Gson parses it from JSON, bundling video, quiz and
 * worksheet data with alternate-language titles and descriptions, plus plain getters and setters.
 * The JSON key in each @SerializedName, not the Java name, decides what is read, and several Java
 * names differ from their keys. Numeric values use Integer, so they are null when the key is
 * missing or null, and unboxing them to int without a check throws NullPointerException.
 */
package com.soldelix.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Model_Dashboard  implements Serializable {
    /**
     * The key is capitalized "Order"; a lowercase "order" key in the JSON does not reach this
     * field.
     */
    @Expose
    @SerializedName("Order")
    private Integer order;
    /**
     * Typed as an org.json JSONObject, unlike the String and Integer fields around it, so callers
     * of getVideo_url work with the org.json API.
     */
    @Expose
    @SerializedName("video_url")
    private JSONObject video_url;
    /**
     * Nothing in this class chooses among description, description_ru and description_chi, or
     * among the matching title fields; callers pick which one to show.
     */
    @Expose
    @SerializedName("description")
    private String description;


    @Expose
    @SerializedName("title_ru")
    private String title_ru;

    @Expose
    @SerializedName("description_ru")
    private String description_ru;


    /**
     * Bound to the key "video_oss_url" even though the field and its accessors say m3u8, so
     * getVideo_oss_url_m3u8 returns that key's value.
     */
    @Expose
    @SerializedName("video_oss_url")
    private String video_oss_url_m3u8;



    /**
     * Kept as the raw string from JSON; no conversion to a number or time happens here.
     */
    @Expose
    @SerializedName("video_duration")
    private String video_duration;
    @Expose
    @SerializedName("file_name")
    private String file_name;
    /**
     * Crossed with the field above: the key "video_oss_url_mp4" fills the field named
     * video_oss_url, so getVideo_oss_url returns the mp4 key's value.
     */
    @Expose
    @SerializedName("video_oss_url_mp4")
    private String video_oss_url;
    /**
     * Filled from the key "thumbnail_160_90"; getThumbnail returns that value unchanged.
     */
    @Expose
    @SerializedName("thumbnail_160_90")
    private String thumbnail;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * The keys "QUIZ" and "WORKSHEET" are uppercase, and the field names copy them with a
     * lowercase first letter, which is why the accessors read getqUIZ and getwORKSHEET.
     */
    @Expose
    @SerializedName("QUIZ")
    private String qUIZ;
    @Expose
    @SerializedName("WORKSHEET")
    private String wORKSHEET;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("title_chi")
    private String title_chi;

    @Expose
    @SerializedName("original_file_name")
    private String original_file_name;

    /**
     * One of three category ids on this model, each filled from its own key: "category_id" here,
     * "video_category_id" and "worksheet_category_id" below.
     */
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    @Expose
    @SerializedName("description_chi")
    private String description_chi;
    @Expose
    @SerializedName("quizquestions_count")
    private Integer quizquestionsCount;
    /**
     * Mapped from "category_name", though the field and its accessors are called subcategory_name.
     */
    @Expose
    @SerializedName("category_name")
    private String subcategory_name;

    /**
     * Integer here, unlike the int field for the same key in EndQuiz.quizattempts, so an absent
     * key reads as null rather than 0.
     */
    @Expose
    @SerializedName("quiz_completed_status")
    private Integer quiz_completed_status;
    @Expose
    @SerializedName("worksheet_download")
    private Integer worksheet_download;
    @Expose
    @SerializedName("content_type")
    private String contentType;

    @Expose
    @SerializedName("video_category_id")
    private Integer videoCategoryId;
    /**
     * Carries no annotations, so a Gson built with excludeFieldsWithoutExposeAnnotation never
     * fills it; any other Gson fills it only from a key literally named videoCategory.
     */
    private String videoCategory;


    @Expose
    @SerializedName("video_status")
    private Integer video_status;

    @Expose
    @SerializedName("quiz_status")
    private Integer quiz_status;

    @Expose
    @SerializedName("video_viewing_app_status_permanent")
    private Integer video_viewing_app_status_permanent;


    public String getTitle_ru() {
        return title_ru;
    }

    public void setTitle_ru(String title_ru) {
        this.title_ru = title_ru;
    }

    public String getDescription_ru() {
        return description_ru;
    }

    public void setDescription_ru(String description_ru) {
        this.description_ru = description_ru;
    }

    public String getVideo_oss_url_m3u8() {
        return video_oss_url_m3u8;
    }

    public void setVideo_oss_url_m3u8(String video_oss_url_m3u8) {
        this.video_oss_url_m3u8 = video_oss_url_m3u8;
    }

    @Expose
    @SerializedName("worksheet_category_id")
    private Integer worksheetCategoryId;


    @Expose
    @SerializedName("worksheet_status")
    private Integer worksheet_status;

    public Integer getWorksheet_status() {
        return worksheet_status;
    }

    public void setWorksheet_status(Integer worksheet_status) {
        this.worksheet_status = worksheet_status;
    }

    @Expose
    @SerializedName("category_gif_url")
    private String category_gif_url;

    public String getCategory_gif_url() {
        return category_gif_url;
    }

    public void setCategory_gif_url(String category_gif_url) {
        this.category_gif_url = category_gif_url;
    }

    public String getOriginal_file_name() {
        return original_file_name;
    }

    public void setOriginal_file_name(String original_file_name) {
        this.original_file_name = original_file_name;
    }

    /**
     * The resume position arrives as a String and is stored unparsed; callers convert it
     * themselves.
     */
    @Expose
    @SerializedName("resume_from")
    private String resumeFrom;
    /**
     * Unannotated like videoCategory, so it is normally set through setVideoUrlId rather than from
     * the JSON.
     */
    private Integer videoUrlId;

    /**
     * The key "view_status" fills a field named videoViewStatus.
     */
    @Expose
    @SerializedName("view_status")
    private Integer videoViewStatus;

    public String getDescription_chi() {
        return description_chi;
    }

    public void setDescription_chi(String description_chi) {
        this.description_chi = description_chi;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getVideoCategoryId() {
        return videoCategoryId;
    }
    public void setVideoCategoryId(Integer videoCategoryId) {
        this.videoCategoryId = videoCategoryId;
    }
    public Integer getVideoViewStatus() {
        return videoViewStatus;
    }
    public void setVideoViewStatus(Integer videoViewStatus) {
        this.videoViewStatus = videoViewStatus;
    }
    public String getTitle_chi() {
        return title_chi;
    }
    public void setTitle_chi(String title_chi) {
        this.title_chi = title_chi;
    }
    public String getResumeFrom() {
        return resumeFrom;
    }
    public void setResumeFrom(String resumeFrom) {
        this.resumeFrom = resumeFrom;
    }
    public Integer getOrder() {
        return order;
    }
    public void setOrder(Integer order) {
        this.order = order;
    }
    public String getvIDEO() {
        return vIDEO;
    }

    public String getFile_name() {
        return file_name;
    }

    public Integer getVideoUrlId() {
        return videoUrlId;
    }

    public void setVideoUrlId(Integer videoUrlId) {
        this.videoUrlId = videoUrlId;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public Integer getVideo_status() {
        return video_status;
    }

    public void setVideo_status(Integer video_status) {
        this.video_status = video_status;
    }

    public Integer getQuiz_status() {
        return quiz_status;
    }

    public void setQuiz_status(Integer quiz_status) {
        this.quiz_status = quiz_status;
    }
    public void setvIDEO(String vIDEO) {
        this.vIDEO = vIDEO;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Declared after its accessors; field position does not affect Gson, which still fills it from
     * the "VIDEO" key.
     */
    @Expose
    @SerializedName("VIDEO")
    private String vIDEO;
    public Integer getWorksheetCategoryId() {
        return worksheetCategoryId;
    }

    public void setWorksheetCategoryId(Integer worksheetCategoryId) {
        this.worksheetCategoryId = worksheetCategoryId;
    }

    public String getwORKSHEET() {
        return wORKSHEET;
    }

    public void setwORKSHEET(String wORKSHEET) {
        this.wORKSHEET = wORKSHEET;
    }



    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getqUIZ() {
        return qUIZ;
    }

    public void setqUIZ(String qUIZ) {
        this.qUIZ = qUIZ;
    }

    public Integer getQuizquestionsCount() {
        return quizquestionsCount;
    }

    public void setQuizquestionsCount(Integer quizquestionsCount) {
        this.quizquestionsCount = quizquestionsCount;
    }

    public Integer getQuiz_completed_status() {
        return quiz_completed_status;
    }

    public void setQuiz_completed_status(Integer quiz_completed_status) {
        this.quiz_completed_status = quiz_completed_status;
    }

    public Integer getWorksheet_download() {
        return worksheet_download;
    }

    public void setWorksheet_download(Integer worksheet_download) {
        this.worksheet_download = worksheet_download;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public JSONObject getVideo_url() {
        return video_url;
    }

    public void setVideo_url(JSONObject video_url) {
        this.video_url = video_url;
    }

    public String getVideo_oss_url() {
        return video_oss_url;
    }

    public void setVideo_oss_url(String video_oss_url) {
        this.video_oss_url = video_oss_url;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public Integer getVideo_viewing_app_status_permanent() {
        return video_viewing_app_status_permanent;
    }

    public void setVideo_viewing_app_status_permanent(Integer video_viewing_app_status_permanent) {
        this.video_viewing_app_status_permanent = video_viewing_app_status_permanent;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }
}
