package com.callerix.cloudsignin;

public class HttpUrls {
	/**
	 * Base address shared by every URL below; changing it moves all endpoints at once. The system
	 * property cloudsignin.http overrides it.
	 */
	public static final String HTTP=System.getProperty("cloudsignin.http", "https://www.signin.example");
	
	/**
	 * Base for the /cs paths; the new sign-in address writes the same prefix out from HTTP rather
	 * than using it.
	 */
	public static final String HTTP_CS=HTTP+"/cs";
	
	/**
	 * 获取二维码地址
	 */
	public static final String SCAN_CODE_URL=HTTP+"/portal/scan_code_result!scanCode.action";
	
	/**
	 * 客户端登陆地址
	 */
	public static final String LOGIN_URL=HTTP+"/portal/user!mobileUserLogin.action";
	
	
	/**
	 * 查询班级二维码地址
	 */
	public static final String QUERY_URL=HTTP+"/portal/scan_code_result!scanCodeClass.action";
	/**
	 * 二维码班级信息地址
	 */
	public static final String COURSE_INFO_URL=HTTP+"/portal/scan_code_result!scanCodeClassCourse.action";
	
	/**
	 * 新的签到接口
	 */
	public static final String NEW_VERSION_URL=HTTP+"/cs/device/login!newVersionSign.do";
	
	/**
	 * 客户端版本检查地址
	 */
	public static final String VERSION_CHECK_URL=HTTP+"/portal/user!mobileEdition.action";
	
	/**
	 * 新版本安装包下载地址
	 */
	public static final String UPDATE_URL=HTTP+"/app/CloudRegistration.apk";
	
	/**
	 * 查询教学计划
	 */
	public static final String TEACHEING_PLAN_URL=HTTP+"/portal/scan_code_result!teachingPlan.action";
	
	/**
	 * 查询教学计划信息详情
	 */
	public static final String TEACHEING_PLAN_COURSE_INFO_URL=HTTP+"/portal/scan_code_result!findClassCourse.action";
}
