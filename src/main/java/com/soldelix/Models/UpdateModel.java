/*
 * Carries one row reported by DatabaseHelper.getListOfUpdate: the video id, saved resume duration
 * and a mapped status, all kept as strings with plain getters and setters.
 */
package com.soldelix.Models;

public class UpdateModel {
    private String video_url_id;
    private String duration;
    private String video_status;

    public String getVideo_url_id() {
        return video_url_id;
    }

    public void setVideo_url_id(String video_url_id) {
        this.video_url_id = video_url_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }
}
