/*
 * Read-only row filled by Gson; the dates and total_period stay the strings the server sent, so
 * nothing here parses or checks them, and a missing field stays null.
 */
package com.callerix.cloudsignin.bean;

/**
 * 教学计划中的一个班级（进行中或已结束），Gson 按字段名读取服务器的 JSON。
 */
public class PlanOrClose {

	private int id;
	private String class_name;
	private String begin_date;
	private String end_date;
	private String total_period;

	public int getId() {
		return id;
	}

	public String getClass_name() {
		return class_name;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getTotal_period() {
		return total_period;
	}

}
