/*
 * Filled by Gson through field names or by its setters; num and study_period are strings, so any
 * sum over several classes has to parse them first.
 */
package com.callerix.cloudsignin.bean;

/**
 * 签到查询中的一个班级：签到次数 num 与签到学时 study_period。
 */
public class QueryClass {

	private int id;
	private String class_name;
	private String begin_date;
	private String end_date;
	private String host_unit;
	private String organ;
	/**
	 * Kept as text, exactly as sent; getNum returns it unchanged, or null when the reply has no
	 * num.
	 */
	private String num;
	private String study_period;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setHost_unit(String host_unit) {
		this.host_unit = host_unit;
	}

	public void setOrgan(String organ) {
		this.organ = organ;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getStudy_period() {
		return study_period;
	}

	public void setStudy_period(String study_period) {
		this.study_period = study_period;
	}

}
