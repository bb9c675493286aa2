/*
 * Shows the course list for one class, or its teaching plan, chosen by the "type" intent extra.
 * onCreate reads the extras, findView builds the title bar, a header showing the passed name and
 * an adapter with no data yet, then downloadJson POSTs the class id when a network is present. A
 * successful reply with status 1 replaces the adapter's list, and every other outcome shows a
 * no-data toast. The loading dialog from BaseActivity is shown before the request and dismissed in
 * both callbacks.
 */
package com.callerix.cloudsignin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.adapter.CourseInfoAdapter;
import com.callerix.cloudsignin.bean.Course;
import com.callerix.cloudsignin.bean.CourseInfo;
import com.callerix.cloudsignin.tools.FileUtil;
import com.callerix.cloudsignin.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class CourseInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private ListView list;
	private String class_id;
	private String name;
	/**
	 * Null until a successful reply arrives; the adapter is built with this null value and
	 * receives the real list through setList.
	 */
	private List<Course> courseList;
	private CourseInfoAdapter courseInfoAdapter;
	private TextView tv_name;
	private String type;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_info);

		name = getIntent().getStringExtra("name");
		class_id = getIntent().getStringExtra("class_id");
		type = getIntent().getStringExtra("type");
		findView();

		// Without a network no request is made and the loading dialog is never shown.
		if (netWorkUtil.isNetworkAvailable()) {
			dialog_loading.show();
			downloadJson();
		} else {
			UIs.showToast_bottom(ctx, R.string.network_not_available);
		}

	}

	public void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		list = (ListView) findViewById(R.id.list);
		tv_title.setText(getResources().getString(R.string.sign_in));

		iv_back.setOnClickListener(this);

		courseInfoAdapter = new CourseInfoAdapter(this, courseList);

		View listHead = LayoutInflater.from(ctx).inflate(R.layout.list_head, null);
		tv_name = (TextView) listHead.findViewById(R.id.tv_name);
		tv_name.setText(name);

		// Added before setAdapter, as older Android versions require; the false flag makes the
		// header row not selectable.
		list.addHeaderView(listHead, null, false);
		list.setAdapter(courseInfoAdapter);

	}

	/**
	 * 请求获取当前班级的课程信息
	 */
	public void downloadJson() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("classId", class_id);

		// The "type" extra must be present, since equals on null throws; any value other than "1"
		// or "2" leaves url unset.
		if (type.equals("1")) {
			url = HttpUrls.TEACHEING_PLAN_COURSE_INFO_URL;
			tv_title.setText("教学计划");
		} else if (type.equals("2")) {
			// Only the course-info request sends the stored user id, which is "no" when none was
			// saved.
			params.addBodyParameter("userId", sp.getString("userid", "no"));
			url = HttpUrls.COURSE_INFO_URL;
		}

		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog_loading.dismiss();

				String json = responseInfo.result;

				// An empty body or one that is not a JSON object is treated the same as no data.
				if (!TextUtils.isEmpty(json) && FileUtil.isJson(json)) {

					Gson gson = new Gson();
					CourseInfo courseInfo = gson.fromJson(json, CourseInfo.class);

					// Only status 1 is taken as success; any other status keeps the current list.
					if (courseInfo.getStatus() == 1) {

						courseList = courseInfo.getCourse();
						courseInfoAdapter.setList(courseList);
					} else {
						UIs.showToast_bottom(ctx, R.string.no_data);
					}
				} else {
					UIs.showToast_bottom(ctx, R.string.no_data);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The dialog is dismissed before the toast so a failed request never leaves the
				// loading dialog up.
				dialog_loading.dismiss();
				UIs.showToast_bottom(ctx, R.string.no_data);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The back icon is the only handled view; it closes this screen.
		case R.id.iv_back:
			finish();

			break;
		default:
			break;
		}
	}
}
