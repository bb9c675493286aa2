package com.callerix.cloudsignin.bean;

import java.util.List;

/**
 * Status code plus two course lists. Either list is null until set, so check before iterating.
 */
public class TeacheringPlan {

	private int status;
	private List<Course> plan;
	private List<Course> close;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<Course> getPlan() {
		return plan;
	}

	public void setPlan(List<Course> plan) {
		this.plan = plan;
	}

	public List<Course> getClose() {
		return close;
	}

	public void setClose(List<Course> close) {
		this.close = close;
	}

}
