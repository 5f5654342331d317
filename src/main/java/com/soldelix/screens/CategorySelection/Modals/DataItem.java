/*
 * Gson model for one top-level subject row: the element type of the list that SubjectFragment
 * shows and reads from alldata.json. Its categories key holds LangaugeItem objects, which hold
 * CategoriesItem lists under a key also named categories. The same JSON key therefore means a
 * different type at each level.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DataItem implements Serializable{

	@SerializedName("categories")
	private ArrayList<LangaugeItem> categories;

	@SerializedName("subject_image")
	private String subjectImage;

	@SerializedName("audio_language")
	private String audioLanguage;

	/**
	 * Sent with id to the host when this subject is tapped.
	 */
	@SerializedName("is_lower_level_cat")
	private int isLowerLevelCat;

	@SerializedName("id")
	private int id;

	@SerializedName("subject_name")
	private String subjectName;

	public String getSubject_display_name() {
		return subject_display_name;
	}

	public void setSubject_display_name(String subject_display_name) {
		this.subject_display_name = subject_display_name;
	}

	/**
	 * A separate key from subject_name; either may be null on its own.
	 */
	@SerializedName("subject_display_name")
	private String subject_display_name;



	public void setSubjectName(String subjectName){
		this.subjectName = subjectName;
	}

	public String getSubjectName(){
		return subjectName;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setCategories(ArrayList<LangaugeItem> categories){
		this.categories = categories;
	}

	public ArrayList<LangaugeItem> getCategories(){
		return categories;
	}


	public String getSubjectImage() {
		return subjectImage;
	}

	public void setSubjectImage(String subjectImage) {
		this.subjectImage = subjectImage;
	}

	public void setAudioLanguage(String audioLanguage){
		this.audioLanguage = audioLanguage;
	}

	public String getAudioLanguage(){
		return audioLanguage;
	}

	public void setIsLowerLevelCat(int isLowerLevelCat){
		this.isLowerLevelCat = isLowerLevelCat;
	}

	public int getIsLowerLevelCat(){
		return isLowerLevelCat;
	}
}
