/*
 * Gson model for one content entry inside the allData list of a category or subcategory.
 * @SerializedName binds each field to a JSON key, so Java names can change freely but the
 * annotation strings must match the server exactly, case included. Keys absent from a response,
 * and JSON nulls for int fields, leave the field at 0 or null. That lets one class carry video,
 * quiz and worksheet keys side by side.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java serialization; every nested type held here,
 * VideoUrl and QuizAttempt, must be Serializable too, or writing throws NotSerializableException.
 */
public class AllDataItem implements Serializable{

	/**
	 * This key is capitalized, unlike the others. Gson matches names case-sensitively, so a key
	 * spelled "order" would not bind.
	 */
	@SerializedName("Order")
	private int order;

	@SerializedName("thumbnail_web")
	private String thumbnailWeb;

	@SerializedName("video_category_id")
	private int videoCategoryId;

	@SerializedName("thumbnail_128_72")
	private String thumbnail12872;

	/**
	 * Nested object parsed into VideoUrl; stays null when the entry has no video_url key.
	 */
	@SerializedName("video_url")
	private VideoUrl videoUrl;

	@SerializedName("content_type")
	private String contentType;

	@SerializedName("thumbnail_160_90")
	private String thumbnail16090;

	@SerializedName("description")
	private String description;

	/**
	 * Kept as the raw int from the server; no constant in this class names its values.
	 */
	@SerializedName("video_status")
	private int videoStatus;

	@SerializedName("id")
	private int id;

	@SerializedName("title")
	private String title;

	@SerializedName("slug")
	private String slug;

	/**
	 * The suffixed title and description keys sit beside the base fields. Each is null when the
	 * server omits it, independently of the base field.
	 */
	@SerializedName("title_chi")
	private String title_chi;

	@SerializedName("description_chi")
	private String description_chi;


	@SerializedName("description_ru")
	private String description_ru;

	@SerializedName("title_ru")
	private String title_ru;
	/**
	 * Nested attempt record; null when the entry has no QuizAttempt key, so check it before
	 * reading its fields.
	 */
	@SerializedName("QuizAttempt")
	private QuizAttempt quizAttempt;
	@SerializedName("quiz_status")
	private int quiz_status;
	/**
	 * Count as sent by the server; it is 0 both when there are no questions and when the key is
	 * missing.
	 */
	@SerializedName("quizquestions_count")
	private int quizquestions_count;
	/**
	 * Separate from video_category_id and worksheet_category_id; each is set only from its own
	 * key.
	 */
	@SerializedName("category_id")
	private int category_id;

	/**
	 * file_name and original_file_name are two separate keys; neither is derived from the other.
	 */
	@SerializedName("file_name")
	private String file_name;

	@SerializedName("original_file_name")
	private String original_file_name;

	@SerializedName("worksheet_status")
	private int worksheet_status;

	@SerializedName("worksheet_category_id")
	private int worksheet_category_id;

	/**
	 * The accessors below only read and write fields; none converts or validates.
	 */
	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public QuizAttempt getQuizAttempt() {
		return quizAttempt;
	}

	public void setQuizAttempt(QuizAttempt quizAttempt) {
		this.quizAttempt = quizAttempt;
	}

	public int getQuiz_status() {
		return quiz_status;
	}

	public void setQuiz_status(int quiz_status) {
		this.quiz_status = quiz_status;
	}

	public int getQuizquestions_count() {
		return quizquestions_count;
	}

	public void setQuizquestions_count(int quizquestions_count) {
		this.quizquestions_count = quizquestions_count;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getOriginal_file_name() {
		return original_file_name;
	}

	public void setOriginal_file_name(String original_file_name) {
		this.original_file_name = original_file_name;
	}

	public int getWorksheet_status() {
		return worksheet_status;
	}

	public void setWorksheet_status(int worksheet_status) {
		this.worksheet_status = worksheet_status;
	}

	public int getWorksheet_category_id() {
		return worksheet_category_id;
	}

	public void setWorksheet_category_id(int worksheet_category_id) {
		this.worksheet_category_id = worksheet_category_id;
	}

	public void setOrder(int order){
		this.order = order;
	}

	public int getOrder(){
		return order;
	}

	public void setThumbnailWeb(String thumbnailWeb){
		this.thumbnailWeb = thumbnailWeb;
	}

	public String getThumbnailWeb(){
		return thumbnailWeb;
	}

	public void setVideoCategoryId(int videoCategoryId){
		this.videoCategoryId = videoCategoryId;
	}

	public int getVideoCategoryId(){
		return videoCategoryId;
	}

	public void setThumbnail12872(String thumbnail12872){
		this.thumbnail12872 = thumbnail12872;
	}

	public String getThumbnail12872(){
		return thumbnail12872;
	}

	public void setVideoUrl(VideoUrl videoUrl){
		this.videoUrl = videoUrl;
	}

	public VideoUrl getVideoUrl(){
		return videoUrl;
	}

	public void setContentType(String contentType){
		this.contentType = contentType;
	}

	public String getContentType(){
		return contentType;
	}

	public void setThumbnail16090(String thumbnail16090){
		this.thumbnail16090 = thumbnail16090;
	}

	public String getThumbnail16090(){
		return thumbnail16090;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setVideoStatus(int videoStatus){
		this.videoStatus = videoStatus;
	}

	public int getVideoStatus(){
		return videoStatus;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setSlug(String slug){
		this.slug = slug;
	}

	public String getSlug(){
		return slug;
	}

	public String getTitle_chi() {
		return title_chi;
	}

	public void setTitle_chi(String title_chi) {
		this.title_chi = title_chi;
	}

	public String getDescription_chi() {
		return description_chi;
	}

	public void setDescription_chi(String description_chi) {
		this.description_chi = description_chi;
	}

	public String getDescription_ru() {
		return description_ru;
	}

	public void setDescription_ru(String description_ru) {
		this.description_ru = description_ru;
	}

	public String getTitle_ru() {
		return title_ru;
	}

	public void setTitle_ru(String title_ru) {
		this.title_ru = title_ru;
	}
}
