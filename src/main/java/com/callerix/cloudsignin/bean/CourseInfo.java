/*
 * Filled only by Gson, since there are no setters; a field missing from the reply stays 0 or null.
 */
package com.callerix.cloudsignin.bean;

import java.util.List;

/**
 * 一个班级的课程列表，Gson 按字段名读取服务器的 JSON。
 */
public class CourseInfo {

	private int status;
	private List<Course> course;

	public int getStatus() {
		return status;
	}

	public List<Course> getCourse() {
		return course;
	}

}
