/*
 * Holds one item of goods with its type, prices, payment method, parameters, promotion and extra
 * data as fields marked @Expose. Every accessor passes its field through unchanged except
 * getParams, which replaces null with an empty string.
 */
package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

public class GoodsInfo {
	@Expose
	private String goods_type;
	/**
	 * price_total is a float while face_price and actual_price are strings, so comparing them
	 * means parsing the strings first.
	 */
	@Expose
	private float price_total;
	@Expose
	private String goods_guid;
	@Expose
	private String pay_method;
	@Expose
	private String face_price;
	@Expose
	private String params;
	@Expose
	private String actual_price;
	/**
	 * Typed as Object, so it keeps whatever value was assigned or parsed; callers check its type
	 * before use.
	 */
	@Expose
	private Object promotion;
	/**
	 * Stored and returned by reference, so changes made to the object from getExtra show up in
	 * this instance.
	 */
	@Expose
	private JSONObject extra;
	@Expose
	private String charge_value;
	@Expose
	private String goods_num;
	
	public String getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public String getFace_price() {
		return face_price;
	}
	public void setFace_price(String face_price) {
		this.face_price = face_price;
	}
	public String getActual_price() {
		return actual_price;
	}
	public void setActual_price(String actual_price) {
		this.actual_price = actual_price;
	}
	public String getCharge_value() {
		return charge_value;
	}
	public void setCharge_value(String charge_value) {
		this.charge_value = charge_value;
	}
	public Object getPromotion() {
		return promotion;
	}
	public void setPromotion(Object promotion) {
		this.promotion = promotion;
	}
	public String getParams() {
		// Null becomes the empty string, so callers can use string methods on the result without a
		// null check; an explicitly set empty string is returned as is.
		if(params == null){
			return "";
		}
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public float getPrice_total() {
		return price_total;
	}
	public void setPrice_total(float price_total) {
		this.price_total = price_total;
	}
	public String getGoods_guid() {
		return goods_guid;
	}
	public void setGoods_guid(String goods_guid) {
		this.goods_guid = goods_guid;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public String getPay_method() {
		return pay_method;
	}
	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
	public JSONObject getExtra() {
		return extra;
	}
	public void setExtra(JSONObject extra) {
		this.extra = extra;
	}
	
	
}
