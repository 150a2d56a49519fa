/*
 * Holds one news flash with a headline, two date strings and an image flag, all passed through
 * their accessors unchanged.
 */
package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;

public class NewsFlash {
	@Expose
	private String headline;
	@Expose
	private String date_released;
	@Expose
	private String date_relased_width;
	@Expose
	private boolean is_image;
	public String getHeadline() {
		return headline;
	}
	public void setHeadline(String headline) {
		this.headline = headline;
	}
	public String getDate_released() {
		return date_released;
	}
	public void setDate_released(String date_released) {
		this.date_released = date_released;
	}
	public String getDate_relased_width() {
		return date_relased_width;
	}
	public void setDate_relased_width(String date_relased_width) {
		this.date_relased_width = date_relased_width;
	}
	/**
	 * Named is_image rather than isIs_image, so bean-style tools looking for the is-prefixed
	 * getter of is_image won't match it; Gson reads the field directly.
	 */
	public boolean is_image() {
		return is_image;
	}
	public void setIs_image(boolean is_image) {
		this.is_image = is_image;
	}
	
	
}
