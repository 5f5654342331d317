/*
 * Gson model for one video entry, with its duration, language, two storage URLs, ids and a nested
 * ViewsDetail. Gson fills fields by the @SerializedName keys. Serializable lets Java serialization
 * write it, for example as an Intent or Bundle extra, and the nested ViewsDetail is Serializable
 * too.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoUrl implements Serializable {

	@SerializedName("video_duration")
	private String videoDuration;

	/**
	 * Gson leaves an int field at 0 when its key is absent from the JSON, so 0 here can mean
	 * either missing or a real 0.
	 */
	@SerializedName("video_language_id")
	private int videoLanguageId;

	/**
	 * Both URL strings stay null if their keys are absent, so check them for null before use.
	 */
	@SerializedName("video_oss_url")
	private String videoOssUrl;

	/**
	 * Nested JSON object that Gson parses into a ViewsDetail; it is null when the key is absent or
	 * is JSON null.
	 */
	@SerializedName("views_detail")
	private ViewsDetail viewsDetail;

	@SerializedName("video_oss_url_mp4")
	private String videoOssUrlMp4;

	@SerializedName("id")
	private int id;

	@SerializedName("video_language")
	private String videoLanguage;

	@SerializedName("video_id")
	private int videoId;

	public void setVideoDuration(String videoDuration){
		this.videoDuration = videoDuration;
	}

	public String getVideoDuration(){
		return videoDuration;
	}

	public void setVideoLanguageId(int videoLanguageId){
		this.videoLanguageId = videoLanguageId;
	}

	public int getVideoLanguageId(){
		return videoLanguageId;
	}

	public void setVideoOssUrl(String videoOssUrl){
		this.videoOssUrl = videoOssUrl;
	}

	public String getVideoOssUrl(){
		return videoOssUrl;
	}

	public void setViewsDetail(ViewsDetail viewsDetail){
		this.viewsDetail = viewsDetail;
	}

	public ViewsDetail getViewsDetail(){
		return viewsDetail;
	}

	public void setVideoOssUrlMp4(String videoOssUrlMp4){
		this.videoOssUrlMp4 = videoOssUrlMp4;
	}

	public String getVideoOssUrlMp4(){
		return videoOssUrlMp4;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setVideoLanguage(String videoLanguage){
		this.videoLanguage = videoLanguage;
	}

	public String getVideoLanguage(){
		return videoLanguage;
	}

	public void setVideoId(int videoId){
		this.videoId = videoId;
	}

	public int getVideoId(){
		return videoId;
	}
}
