/*
 * Plain data holder for one course entry, with a getter and setter per field and no logic.
 * CourseInfoActivity gets a list of these from Gson, which fills fields by matching JSON keys to
 * field names, so the snake_case names must match the server's keys exactly. All time values stay
 * as unparsed strings.
 */
package com.callerix.cloudsignin.bean;

public class Course {

	private String lecturer;
	/**
	 * The only numeric field; if the reply has no such key it stays 0.
	 */
	private int id;
	private String course_name;
	private String study_time;
	private String classroom;
	private String scan_time;
	private String period;
	private String course_time;
	private String course_end_time;

	public String getLecturer() {
		return lecturer;
	}

	public void setLecturer(String lecturer) {
		this.lecturer = lecturer;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getStudy_time() {
		return study_time;
	}

	public void setStudy_time(String study_time) {
		this.study_time = study_time;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public String getScan_time() {
		return scan_time;
	}

	public void setScan_time(String scan_time) {
		this.scan_time = scan_time;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getCourse_time() {
		return course_time;
	}

	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}

	public String getCourse_end_time() {
		return course_end_time;
	}

	public void setCourse_end_time(String course_end_time) {
		this.course_end_time = course_end_time;
	}

}
