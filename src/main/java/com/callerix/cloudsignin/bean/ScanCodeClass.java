/*
 * Holds the totals over all classes as the strings the server sent; a missing field stays null,
 * and status stays 0 unless it is set.
 */
package com.callerix.cloudsignin.bean;

/**
 * 签到查询的结果：状态与全部班级的累计次数、累计学时。
 */
public class ScanCodeClass {

	private int status;
	private String total_num;
	private String total_period;

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public String getTotal_period() {
		return total_period;
	}

	public void setTotal_period(String total_period) {
		this.total_period = total_period;
	}

}
