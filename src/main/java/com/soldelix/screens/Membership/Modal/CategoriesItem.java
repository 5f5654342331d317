/*
 * Holds one purchasable category as read from JSON. Each field is bound to a response key by its
 * @SerializedName annotation, so a key renamed in the response must be renamed here too. Prices
 * are plain ints kept apart from their currency strings: a default price and an SGD price, plus
 * SGD and USD currency strings. Implementing Serializable lets an instance be put in an Intent
 * extra or Bundle and handed between screens.
 */
package com.soldelix.screens.Membership.Modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoriesItem implements Serializable {

	@SerializedName("id")
	private int id;

	/**
	 * Whole-number price with no currency of its own; the SGD amount lives separately in
	 * categoryPriceSgd.
	 */
	@SerializedName("category_price")
	private int categoryPrice;

	@SerializedName("description_chi")
	private String descriptionChi;

	@SerializedName("subject_id")
	private int subjectId;


	@SerializedName("description_ru")
	private String descriptionRu;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("category_price_sgd")
	private int categoryPriceSgd;

	@SerializedName("status")
	private int status;

	@SerializedName("description")
	private String description;

	@SerializedName("currency_sgd")
	private String currencySgd;

	public int getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setPurchaseStatus(int purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}

	/**
	 * Unlike the snake_case keys above, this key is camelCase, so the JSON must send exactly
	 * "purchaseStatus". When the key is absent, Gson leaves the field at its default of 0.
	 */
	@SerializedName("purchaseStatus")
	private int purchaseStatus;

	@SerializedName("currency_usd")
	private String currencyUsd;

	@SerializedName("subjectName")
	private String subjectName;

	public String getDescriptionRu() {
		return descriptionRu;
	}

	public void setDescriptionRu(String descriptionRu) {
		this.descriptionRu = descriptionRu;
	}



	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setSubjectId(int pSubjectId){
		subjectId = pSubjectId;
	}

	public int getSubjectId(){
		return subjectId;
	}

	public void setCurrencySgd(String pCurrencySgd){
		currencySgd = pCurrencySgd;
	}

	public String getCurrencySgd(){
		return currencySgd;
	}

	public void setCategoryName(String pCategoryName){
		categoryName = pCategoryName;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public void setDescriptionChi(String pDescriptionChi){
		descriptionChi = pDescriptionChi;
	}

	public String getDescriptionChi(){
		return descriptionChi;
	}

	public void setCategoryPrice(int pCategoryPrice){
		categoryPrice = pCategoryPrice;
	}

	public int getCategoryPrice(){
		return categoryPrice;
	}

	public void setCurrencyUsd(String pCurrencyUsd){
		currencyUsd = pCurrencyUsd;
	}

	public String getCurrencyUsd(){
		return currencyUsd;
	}

	public void setDescription(String pDescription){
		description = pDescription;
	}

	public String getDescription(){
		return description;
	}

	public void setId(int pId){
		id = pId;
	}

	public int getId(){
		return id;
	}

	public void setCategoryPriceSgd(int pCategoryPriceSgd){
		categoryPriceSgd = pCategoryPriceSgd;
	}

	public int getCategoryPriceSgd(){
		return categoryPriceSgd;
	}

	public void setStatus(int pStatus){
		status = pStatus;
	}

	public int getStatus(){
		return status;
	}


}
