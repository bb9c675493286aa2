package com.callerix.cloudsignin.bean;

import java.util.List;

/**
 * Status code plus two class lists. Either list is null until set, so check before iterating.
 */
public class TeacheringPlan {

	private int status;
	private List<PlanOrClose> plan;
	private List<PlanOrClose> close;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<PlanOrClose> getPlan() {
		return plan;
	}

	public void setPlan(List<PlanOrClose> plan) {
		this.plan = plan;
	}

	public List<PlanOrClose> getClose() {
		return close;
	}

	public void setClose(List<PlanOrClose> close) {
		this.close = close;
	}

}
