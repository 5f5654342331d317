/*
 * Gson model for one category under a language entry. It holds the category's name, ids, purchase
 * status, category_gif_url and lower-level flag, plus two child lists: allData entries and
 * subcategories. Gson ignores field order, so the fields declared after setSubjectId bind the same
 * as the rest.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoriesItem implements Serializable{

	/**
	 * Null, not empty, when the key is missing, so iterate only after a null check.
	 */
	@SerializedName("allData")
	private List<AllDataItem> allData;

	@SerializedName("subject_id")
	private int subjectId;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("purchaseStatus")
	private int purchaseStatus;

	@SerializedName("category_gif_url")
	private String category_gif_url;

	public String getCategory_gif_url() {
		return category_gif_url;
	}

	public void setCategory_gif_url(String category_gif_url) {
		this.category_gif_url = category_gif_url;
	}

	public void setSubjectId(int subjectId){
		this.subjectId = subjectId;
	}
	@SerializedName("id")
	private int id;

	/**
	 * Each Subcategories element carries its own allData list, so entries can sit at this level or
	 * one level down.
	 */
	@SerializedName("subcategories")
	private List<Subcategories> subcategories;

	@SerializedName("is_lower_level_cat")
	private int isLowerLevelCat;

	public int getSubjectId(){
		return subjectId;
	}

	public void setAllData(List<AllDataItem> allData){
		this.allData = allData;
	}

	public List<AllDataItem> getAllData(){
		return allData;
	}

	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public void setPurchaseStatus(int purchaseStatus){
		this.purchaseStatus = purchaseStatus;
	}

	public int getPurchaseStatus(){
		return purchaseStatus;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSubcategories(List<Subcategories> subcategories){
		this.subcategories = subcategories;
	}

	public List<Subcategories> getSubcategories(){
		return subcategories;
	}

	public void setIsLowerLevelCat(int isLowerLevelCat){
		this.isLowerLevelCat = isLowerLevelCat;
	}

	public int getIsLowerLevelCat(){
		return isLowerLevelCat;
	}
}
