/*
 * Holds one report with its type, producer, images, links, summary, time, title, prices and
 * download flag. Most accessors pass fields through unchanged. The two price getters turn the
 * stored double into display text, and getReportImage picks the cover image when present and
 * otherwise the report image, handing the chosen value to GsonUtil.getImageUrl.
 */
package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;
import com.talrovex.chaindd.util.GsonUtil;

public class Report {

	@Expose
	private String report_type;
	@Expose
	private String producer;
	/**
	 * Both image fields are Object, so they keep whatever shape was parsed; getReportImage hands
	 * them on without inspecting them.
	 */
	@Expose
	private Object report_image;
	@Expose
	private Object cover_image;
	@Expose
	private String buy_link;
	@Expose
	private String qr_image;
	@Expose
	private String summary;
	@Expose
	private String guid;
	/**
	 * Kept as a raw long with no unit conversion in this class.
	 */
	@Expose
	private long time_produced;
	@Expose
	private String title;
	@Expose
	private Object autoshow;
	@Expose
	private boolean have_download_url;
	@Expose
	private double pro_price;
	@Expose
	private String main;
	@Expose
	private double general_price;
	
	public Object getAutoshow() {
		return autoshow;
	}
	public void setAutoshow(Object autoshow) {
		this.autoshow = autoshow;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getQr_image() {
		return qr_image;
	}
	public void setQr_image(String qr_image) {
		this.qr_image = qr_image;
	}
	public long getTime_produced() {
		return time_produced;
	}
	public void setTime_produced(long time_produced) {
		this.time_produced = time_produced;
	}
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	/**
	 * Returns String while the setter takes double, so bean-style tools don't pair them as one
	 * property.
	 */
	public String getGeneral_price() {
		// Exactly zero gives a fixed text; any other value gives the currency sign followed by the
		// double's default text, so 12.5 becomes ¥12.5 and 30 becomes ¥30.0.
		return general_price==0?"免费":("¥"+general_price);
	}
	public void setGeneral_price(double general_price) {
		this.general_price = general_price;
	}
	public String getPro_price() {
		// Same rule as getGeneral_price, applied to pro_price.
		return pro_price==0?"免费":("¥"+pro_price);
	}
	public void setPro_price(double pro_price) {
		this.pro_price = pro_price;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getMain() {
		return main;
	}
	public void setMain(String main) {
		this.main = main;
	}
	public String getReport_type() {
		return report_type;
	}
	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}
	
	public String getBuy_link() {
		return buy_link;
	}
	public void setBuy_link(String buy_link) {
		this.buy_link = buy_link;
	}
	
	public String getReportImage(){
		// A non-null cover_image wins even when report_image is also set; when both are null, null
		// is what getImageUrl receives.
		if(cover_image != null){
			return GsonUtil.getImageUrl(cover_image);
		}else {
			return GsonUtil.getImageUrl(report_image);
		}
	}
	
	public Object getCover_image() {
		return cover_image;
	}
	public void setCover_image(Object cover_image) {
		this.cover_image = cover_image;
	}
	public boolean isHave_download_url() {
		return have_download_url;
	}
	public void setHave_download_url(boolean have_download_url) {
		this.have_download_url = have_download_url;
	}
	
	
}
