/*
 * Gson model for one element of CategoriesItem.subcategories. It repeats the allData,
 * category_gif_url, purchaseStatus and is_lower_level_cat keys of CategoriesItem, so a subcategory
 * ends in its own list of AllDataItem entries. The Java names and getters differ, though:
 * getIs_lower_level_cat here, getIsLowerLevelCat there. The name variants live under separate
 * keys.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Subcategories implements Serializable {

	@SerializedName("id")
	private int id;

	@SerializedName("subcategory_name")
	private String subcategory_name;

	@SerializedName("subcategory_name_chi")
	private String subcategory_name_chi;

	@SerializedName("subcategory_name_ru")
	private String subcategory_name_ru;


	/**
	 * Taken from the JSON as is; no code here links it to a CategoriesItem object.
	 */
	@SerializedName("parent_id")
	private int parent_id;

	@SerializedName("category_gif_url")
	private String category_gif_url;

	/**
	 * Package-private, unlike the other fields; Gson binds it all the same because it sets fields
	 * by reflection regardless of access.
	 */
	@SerializedName("purchaseStatus")
	int purchaseStatus;

	@SerializedName("is_lower_level_cat")
	private int is_lower_level_cat;

	/**
	 * Null when the key is missing, so check it before iterating.
	 */
	@SerializedName("allData")
	private List<AllDataItem> allData;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getSubcategory_name() {
		return subcategory_name;
	}

	public void setSubcategory_name(String subcategory_name) {
		this.subcategory_name = subcategory_name;
	}

	public String getSubcategory_name_chi() {
		return subcategory_name_chi;
	}

	public void setSubcategory_name_chi(String subcategory_name_chi) {
		this.subcategory_name_chi = subcategory_name_chi;
	}

	public String getSubcategory_name_ru() {
		return subcategory_name_ru;
	}

	public void setSubcategory_name_ru(String subcategory_name_ru) {
		this.subcategory_name_ru = subcategory_name_ru;
	}

	public int getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setPurchaseStatus(int purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}

	public int getIs_lower_level_cat() {
		return is_lower_level_cat;
	}

	public void setIs_lower_level_cat(int is_lower_level_cat) {
		this.is_lower_level_cat = is_lower_level_cat;
	}

	public String getCategory_gif_url() {
		return category_gif_url;
	}

	public void setCategory_gif_url(String category_gif_url) {
		this.category_gif_url = category_gif_url;
	}

	public List<AllDataItem> getAllData() {
		return allData;
	}

	public void setAllData(List<AllDataItem> allData) {
		this.allData = allData;
	}
}
