/*
 * Plain mutable holder of fourteen string fields, each with a getter and a setter. Nothing is
 * validated or converted, so any field never set stays null. Because no @SerializedName is
 * present, the Gson text uses the field names themselves as its keys.
 */
package com.soldelix.Models;

/**
 * The video a DownloadService run stores; sent to the service as Gson text in the "data" extra.
 */
public class ModelDownloadVideoData {
    /**
     * Field names double as JSON keys, so renaming a field changes its key. Text written before
     * the rename will then no longer fill that field when it is read back.
     */
    private String deviceId;
    private String videoUrlId;
    private String videoUrl;
    private String description;
    private String contentType;
    private String videoCategory;
    private String videoSubCategory;
    private String thumbnail;
    private String title;
    /**
     * title_chi and title_ru keep their underscores in the key and in the accessors. The three
     * title fields are independent, and none of them falls back to another.
     */
    private String title_chi;
    private String title_ru;
    /**
     * duration and resumeFrom are strings, so callers must parse them. Nothing here checks that
     * they hold numbers.
     */
    private String duration;
    private String resumeFrom;
    /**
     * videoStatus is free text; no set of allowed values is enforced here.
     */
    private String videoStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVideoUrlId() {
        return videoUrlId;
    }

    public void setVideoUrlId(String videoUrlId) {
        this.videoUrlId = videoUrlId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public String getVideoSubCategory() {
        return videoSubCategory;
    }

    public void setVideoSubCategory(String videoSubCategory) {
        this.videoSubCategory = videoSubCategory;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_chi() {
        return title_chi;
    }

    public void setTitle_chi(String title_chi) {
        this.title_chi = title_chi;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public void setTitle_ru(String title_ru) {
        this.title_ru = title_ru;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResumeFrom() {
        return resumeFrom;
    }

    public void setResumeFrom(String resumeFrom) {
        this.resumeFrom = resumeFrom;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }
}
