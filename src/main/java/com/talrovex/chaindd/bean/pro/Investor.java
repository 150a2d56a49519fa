/*
 * Holds one investor entry of name, role and descriptive amount, each a string marked @Expose and
 * passed through its accessors unchanged.
 */
package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;

public class Investor {
	/**
	 * The name has a double underscore, repeated in getter and setter, so any name-based key
	 * mapping must use that exact spelling.
	 */
	@Expose
	private String investor__changed_name;
	@Expose
	private String role;
	@Expose
	private String amount_descriptive;
	
	public String getInvestor__changed_name() {
		return investor__changed_name;
	}
	public void setInvestor__changed_name(String investor__changed_name) {
		this.investor__changed_name = investor__changed_name;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getAmount_descriptive() {
		return amount_descriptive;
	}
	public void setAmount_descriptive(String amount_descriptive) {
		this.amount_descriptive = amount_descriptive;
	}
	
	
}
