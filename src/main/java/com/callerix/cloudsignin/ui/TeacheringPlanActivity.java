/*
 * A two-tab teaching-plan screen. One GET to the plan URL returns a "plan" list and a "close"
 * list, and tapping `rl_1` or `rl_2` swaps which list the adapter shows, moving the underline and
 * the green text color to that tab. The first tab is selected at startup, and the "plan" list is
 * shown once the response arrives. Tapping a row opens CourseInfoActivity with type "1", for
 * whichever tab's list is on screen.
 */
package com.callerix.cloudsignin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callerix.cloudsignin.HttpUrls;
import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.adapter.TeacheringPlanAdapter;
import com.callerix.cloudsignin.bean.PlanOrClose;
import com.callerix.cloudsignin.bean.TeacheringPlan;
import com.callerix.cloudsignin.tools.FileUtil;
import com.callerix.cloudsignin.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class TeacheringPlanActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private RelativeLayout rl_1, rl_2;
	private TextView tv_title, tv1, tv2;
	private ListView list;
	private TeacheringPlanAdapter adapter;
	/**
	 * Both lists stay null until the download succeeds, so switching tabs before then hands null
	 * to the adapter.
	 */
	private List<PlanOrClose> plan, close;
	private View line01, line02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachering_plan);

		findView();
		// Sets the starting look of the first tab. Only `line01` and `tv1` are set here; the
		// second tab keeps the look the layout gives it.
		line01.setVisibility(View.VISIBLE);
		tv1.setTextColor(getResources().getColor(R.color.dark_green));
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
		rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		line01 = findViewById(R.id.line01);
		line02 = findViewById(R.id.line02);

		iv_back.setOnClickListener(this);
		rl_1.setOnClickListener(this);
		rl_2.setOnClickListener(this);
		tv_title.setText("教学计划");

		// `plan` is null at this point; the adapter gets the downloaded list through `setList`.
		adapter = new TeacheringPlanAdapter(ctx, plan);

		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Takes the item from the adapter instead of a field, so the click matches
				// whichever list is on screen.
				PlanOrClose c = (PlanOrClose) adapter.getItem(position);
				Intent intent = new Intent(TeacheringPlanActivity.this, CourseInfoActivity.class);
				intent.putExtra("name", c.getClass_name());
				intent.putExtra("class_id", c.getId()+"");
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});

	}

	public void downloadJson() {
		// The request takes no parameters, so every user gets the same plan data.
		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.GET, HttpUrls.TEACHEING_PLAN_URL, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog_loading.dismiss();
				String json = responseInfo.result;
				if (!TextUtils.isEmpty(json) && FileUtil.isJson(json)) {
					Gson gson = new Gson();
					TeacheringPlan teacheringPlan = gson.fromJson(json, TeacheringPlan.class);
					if (teacheringPlan.getStatus() == 1) {
						// Both lists are kept so the tabs can switch without another request; only
						// `plan` is shown right away.
						plan = teacheringPlan.getPlan();
						close = teacheringPlan.getClose();

						adapter.setList(plan);
					} else {
						UIs.showToast_bottom(ctx, R.string.no_data);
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

		// The two tab cases mirror each other: the tapped tab gets its underline and green text,
		// and the other tab loses its underline and turns gray.
		case R.id.rl_1:
			line01.setVisibility(View.VISIBLE);
			tv1.setTextColor(getResources().getColor(R.color.dark_green));

			line02.setVisibility(View.GONE);
			tv2.setTextColor(getResources().getColor(R.color.dark_gray));

			adapter.setList(plan);
			break;

		case R.id.rl_2:
			line02.setVisibility(View.VISIBLE);
			tv2.setTextColor(getResources().getColor(R.color.dark_green));

			line01.setVisibility(View.GONE);
			tv1.setTextColor(getResources().getColor(R.color.dark_gray));

			adapter.setList(close);
			break;

		default:
			break;
		}

	}
}
