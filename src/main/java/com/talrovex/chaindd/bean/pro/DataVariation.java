/*
 * Carries counts and increments for companies, investment firms, founders, investors and
 * investments, all as strings with no conversion here. Each field is marked @Expose, so a Gson
 * configured to require that annotation reads and writes all of them. The investment increment
 * field also carries its own key mapping and an unpaired setter name.
 */
package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataVariation {
	
	/**
	 * Counts are strings, so callers must parse them before any arithmetic and handle null when a
	 * key was absent from the parsed input.
	 */
	@Expose
	private String company_count;
	@Expose
	private String investfirm_count;
	@Expose
	private String founder_count;
	@Expose
	private String investor_count;
	@Expose
	private String investment_count;
	
	/**
	 * Each increment pairs with the count of the same prefix above; nothing here checks that a
	 * count and its increment agree.
	 */
	@Expose
	private String company_increment;
	@Expose
	private String founder_increment;
	@Expose
	private String investfirm_increment;
	@Expose
	private String investor_increment;
	/**
	 * The field and getter are named investment_investment, while the setter is named
	 * setInvestment_increment. Through @SerializedName, Gson matches the JSON key
	 * investment_increment, and still investment_investment. Bean-style tools see
	 * investment_increment as a separate write-only property.
	 */
	@Expose
	@SerializedName(value = "investment_increment", alternate = "investment_investment")
	private String investment_investment;
	
	public String getCompany_count() {
		return company_count;
	}
	public void setCompany_count(String company_count) {
		this.company_count = company_count;
	}
	public String getInvestfirm_count() {
		return investfirm_count;
	}
	public void setInvestfirm_count(String investfirm_count) {
		this.investfirm_count = investfirm_count;
	}
	public String getFounder_count() {
		return founder_count;
	}
	public void setFounder_count(String founder_count) {
		this.founder_count = founder_count;
	}
	public String getInvestor_count() {
		return investor_count;
	}
	public void setInvestor_count(String investor_count) {
		this.investor_count = investor_count;
	}
	public String getInvestment_count() {
		return investment_count;
	}
	public void setInvestment_count(String investment_count) {
		this.investment_count = investment_count;
	}
	public String getCompany_increment() {
		return company_increment;
	}
	public void setCompany_increment(String company_increment) {
		this.company_increment = company_increment;
	}
	public String getInvestfirm_increment() {
		return investfirm_increment;
	}
	public void setInvestfirm_increment(String investfirm_increment) {
		this.investfirm_increment = investfirm_increment;
	}
	public String getFounder_increment() {
		return founder_increment;
	}
	public void setFounder_increment(String founder_increment) {
		this.founder_increment = founder_increment;
	}
	public String getInvestor_increment() {
		return investor_increment;
	}
	public void setInvestor_increment(String investor_increment) {
		this.investor_increment = investor_increment;
	}
	/**
	 * Returns whatever was read under either JSON key or set through setInvestment_increment,
	 * since all of these write the same field.
	 */
	public String getInvestment_investment() {
		return investment_investment;
	}
	/**
	 * Writes investment_investment; no setter is named after that field itself.
	 */
	public void setInvestment_increment(String investment_increment) {
		this.investment_investment = investment_increment;
	}
	
	

}
