/*
 * Loads the current user's attended classes and their overall totals from the query URL, keyed by
 * the "userid" that LoginActivity saved. The classes fill a ListView through ScanCodeQueryAdapter.
 * A footer shows the total count and total study hours, with each number colored red. Tapping a
 * class opens CourseInfoActivity with its name, id and type "2".
 */
package com.callerix.cloudsignin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.adapter.ScanCodeQueryAdapter;
import com.callerix.cloudsignin.bean.QueryClass;
import com.callerix.cloudsignin.bean.ScanCodeClass;
import com.callerix.cloudsignin.tools.FileUtil;
import com.callerix.cloudsignin.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeQueryActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_total_num, tv_total_study_time;
	private View list_foot, line;
	private ListView list;
	private ScanCodeQueryAdapter adapter;
	private ScanCodeClass scanCodeClass;
	private List<QueryClass> lists;
	/**
	 * A scratch holder reused for each entry while the response is parsed.
	 */
	private QueryClass queryClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code_query);

		findView();
		if (netWorkUtil.isNetworkAvailable()) {
			// Both callbacks of downloadJson dismiss this dialog, whether the request succeeds or
			// fails.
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

		// `lists` is still null here; the parsed list reaches the adapter later through `setList`.
		adapter = new ScanCodeQueryAdapter(ctx, lists);
		list_foot = LayoutInflater.from(ctx).inflate(R.layout.list_foot, null);
		tv_total_num = (TextView) list_foot.findViewById(R.id.tv_total_num);
		tv_total_study_time = (TextView) list_foot.findViewById(R.id.tv_total_study_time);
		line = list_foot.findViewById(R.id.line);

		// Added before `setAdapter`, which older ListView versions require. `false` makes the
		// footer unselectable, so item clicks only come from rows backed by `lists`.
		list.addFooterView(list_foot, null, false);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ScanCodeQueryActivity.this, CourseInfoActivity.class);
				// Reads from the activity's own `lists` by position. That works because the footer
				// sits after every row and cannot be clicked.
				intent.putExtra("name", lists.get(position).getClass_name());
				// Appending "" turns the int id into the string extra CourseInfoActivity receives.
				intent.putExtra("class_id", lists.get(position).getId()+"");
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		});
	}

	public void downloadJson() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", sp.getString("userid", "no"));
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, HttpUrls.QUERY_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog_loading.dismiss();
				String json = responseInfo.result;
				if (!TextUtils.isEmpty(json) && FileUtil.isJson(json)) {
					try {
						scanCodeClass = new ScanCodeClass();
						
						JSONObject object = new JSONObject(json);
						// `optInt` gives 0 when "status" is missing, which lands in the no-data
						// branch.
						int status = object.optInt("status");
						if (status == 1) {
							// Unlike the `opt` calls, `getJSONArray` throws when "class" is
							// absent. That goes to the catch below, which shows no toast.
							JSONArray clas = object.getJSONArray("class");
							lists = new ArrayList<QueryClass>();
							for (int i = 0; i < clas.length(); i++) {
								queryClass = new QueryClass();
								JSONObject obj = clas.optJSONObject(i);
								// Missing fields become 0 for the id and "" for the text values.
								queryClass.setId(obj.optInt("id"));
								queryClass.setClass_name(obj.optString("class_name"));
								queryClass.setBegin_date(obj.optString("begin_date"));
								queryClass.setEnd_date(obj.optString("end_date"));
								queryClass.setHost_unit(obj.optString("host_unit"));
								queryClass.setOrgan(obj.optString("organ"));
								queryClass.setStudy_period(obj.optString("study_period"));
								queryClass.setNum(obj.optString("num"));
								lists.add(queryClass);
							}
							scanCodeClass.setStatus(status);
							scanCodeClass.setTotal_num(object.optString("total_num"));
							scanCodeClass.setTotal_period(object.optString("total_period"));

							if (lists != null) {
								line.setVisibility(View.VISIBLE);
							}
							//=====累计完成
							String total_num = scanCodeClass.getTotal_num();
							String str0 = String.format(ctx.getResources().getString(R.string.total_num), total_num);
							// Finds the inserted value inside the formatted text to color it. For
							// example, if the text reads "Done 12" with `total_num` "12", `start0`
							// is 5 and `end0` is 7. An empty value gives 0 and 0, so nothing is
							// colored.
							int start0 = str0.indexOf(String.valueOf(total_num));
							int end0 = start0 + String.valueOf(total_num).length();
							SpannableStringBuilder style0 = new SpannableStringBuilder(str0);
							// 设置部分文字颜色
							style0.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.red)), start0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_total_num.setText(style0);

							//=====累计签到培训学时
							String total_period = scanCodeClass.getTotal_period();
							String str = String.format(ctx.getResources().getString(R.string.total_study_time), total_period);
							// Uses the same search-and-color step as above, applied to the
							// study-hours total.
							int start = str.indexOf(String.valueOf(total_period));
							int end = start + String.valueOf(total_period).length();
							SpannableStringBuilder style = new SpannableStringBuilder(str);
							// 设置部分文字颜色
							style.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_total_study_time.setText(style);

							adapter.setList(lists);
						} else {
							UIs.showToast_bottom(ctx, R.string.no_data);
						}
					} catch (JSONException e) {
						// By this point the loading dialog is already dismissed, and the list
						// keeps whatever it showed before.
						e.printStackTrace();
					}
				} else {
					UIs.showToast_bottom(ctx, R.string.no_data);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
				UIs.showToast_bottom(ctx, R.string.no_data);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
