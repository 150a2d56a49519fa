/*
 * Holds one dated data point of investment total and event count, ordered by date so a sorted list
 * runs oldest first. Display parts of the total come from splitting a formatted string on a space.
 */
package com.talrovex.chaindd.bean.data;

import com.google.gson.annotations.Expose;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;

public class EventChange implements Comparable<EventChange>{
	@Expose
	long date;
	@Expose
	double total_investment;
	String unit;
	@Expose
	double event_count;
	public String getDate() {
		// The stored date is in seconds and becomes milliseconds before formatting, for example
		// 1500 becomes 1500000.
		return TimeUtil.DatetoStringFormat(date*1000);
	}
	public long getLongDate(){
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public String getTotal_investment() {
		String toTalInvestment = Utils.getInstance().getTopData(total_investment);
		// On this placeholder string, both this getter and getUnit return "0" instead of
		// splitting.
		if("\u6682\u65e0\u6536\u5f55".equals(toTalInvestment)){
			return "0";
		}
		return toTalInvestment.split(" ")[0];
	}
	public double getToTalInvestment(){
		return total_investment;
	}
	public void setTotal_investment(double total_investment) {
		this.total_investment = total_investment;
	}
	
	public double getEvent_count() {
		return event_count;
	}
	public void setEvent_count(double event_count) {
		this.event_count = event_count;
	}
	public String getUnit() {
		String toTalInvestment = Utils.getInstance().getTopData(total_investment);
		if("\u6682\u65e0\u6536\u5f55".equals(toTalInvestment)){
			return "0";
		}
		// Requires a space in the formatted text, since index 1 must exist; each call overwrites
		// unit.
		unit=toTalInvestment.split(" ")[1];
		return unit;
	}
	
	@Override
	public int compareTo(EventChange change) {
		return Long.compare(this.date, change.date);
	}

}
