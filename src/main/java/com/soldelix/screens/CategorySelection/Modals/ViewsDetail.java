/*
 * Gson model for a viewer's state on one video, holding download and view status flags, ids and a
 * resume point. It is the nested object in VideoUrl, and it is Serializable so it can travel
 * inside a serialized VideoUrl.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewsDetail  implements Serializable {

	@SerializedName("video_app_download")
	private int videoAppDownload;

	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON: a number becomes a Double,
	 * text a String, an object a map, and null stays null. Callers must check the type before
	 * casting.
	 */
	@SerializedName("resume_from")
	private Object resumeFrom;

	@SerializedName("id")
	private int id;

	@SerializedName("video_viewing_app_status_permanent")
	private int videoViewingAppStatusPermanent;

	@SerializedName("video_url_id")
	private int videoUrlId;

	@SerializedName("video_id")
	private int videoId;

	/**
	 * Like every int field here, this reads 0 when the key is missing from the JSON.
	 */
	@SerializedName("view_status")
	private int viewStatus;

	public void setVideoAppDownload(int videoAppDownload){
		this.videoAppDownload = videoAppDownload;
	}

	public int getVideoAppDownload(){
		return videoAppDownload;
	}

	public void setResumeFrom(Object resumeFrom){
		this.resumeFrom = resumeFrom;
	}

	public Object getResumeFrom(){
		return resumeFrom;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setVideoViewingAppStatusPermanent(int videoViewingAppStatusPermanent){
		this.videoViewingAppStatusPermanent = videoViewingAppStatusPermanent;
	}

	public int getVideoViewingAppStatusPermanent(){
		return videoViewingAppStatusPermanent;
	}

	public void setVideoUrlId(int videoUrlId){
		this.videoUrlId = videoUrlId;
	}

	public int getVideoUrlId(){
		return videoUrlId;
	}

	public void setVideoId(int videoId){
		this.videoId = videoId;
	}

	public int getVideoId(){
		return videoId;
	}

	public void setViewStatus(int viewStatus){
		this.viewStatus = viewStatus;
	}

	public int getViewStatus(){
		return viewStatus;
	}
}
