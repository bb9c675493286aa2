/*
 * Presents PlanOrClose entries as rows built from the teachering_plan_item layout. Each row shows
 * a class name, begin and end dates, and a total-period line whose number is colored red. Views
 * are inflated once and reused through a holder kept in each row's tag. Backgrounds alternate by
 * position, and setList swaps the data and redraws the list.
 */
package com.callerix.cloudsignin.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.bean.PlanOrClose;

import java.util.List;

public class TeacheringPlanAdapter extends BaseAdapter {

	private List<PlanOrClose> list;
	private LayoutInflater mInflater;
	private Context ctx;

	/**
	 * Caches a row's four text views for reuse when the list view recycles the row.
	 */
	class ViewHoder {
		TextView tv_course_name;
		TextView tv_total_course_time;
		TextView tv_begin_date;
		TextView tv_end_date;
	}

	public TeacheringPlanAdapter(Context context, List<PlanOrClose> list) {
		this.ctx = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list is treated as having no rows.
		return null == list ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		// Fresh rows are inflated and looked up here; recycled rows recover their holder from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.teachering_plan_item, null);
			hoder = new ViewHoder();
			hoder.tv_course_name = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			hoder.tv_begin_date = (TextView) convertView
					.findViewById(R.id.tv_begin_date);
			hoder.tv_end_date = (TextView) convertView
					.findViewById(R.id.tv_end_date);
			hoder.tv_total_course_time = (TextView) convertView
					.findViewById(R.id.tv_total_course_time);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// 设置背景变色
		int colorPos = position % 2;
		// Even positions are transparent and odd ones use transparent1, reapplied on every call so
		// that recycled rows do not keep a stale color.
		convertView
				.setBackgroundResource(colorPos == 0 ? android.R.color.transparent
						: R.color.transparent1);

		PlanOrClose c = list.get(position);

		hoder.tv_course_name.setText(c.getClass_name());
		hoder.tv_begin_date.setText(c.getBegin_date());
		hoder.tv_end_date.setText(c.getEnd_date());

		String total_period = c.getTotal_period();
		// A missing total is shown as "0", so the formatted text and the red span always have a
		// value to mark.
		if (total_period == null) {
			total_period = "0";
		}

		String text = String.format(
				ctx.getResources().getString(R.string.tv_total_period),
				total_period);
		// The span covers the first match of the total in the text; for "Total 8" with total "8",
		// index is 6 and i is 7.
		int index = text.indexOf(String.valueOf(total_period));
		int i = index + String.valueOf(total_period).length();

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan blyspan = new ForegroundColorSpan(
				ctx.getResources().getColor(R.color.red));

		builder.setSpan(blyspan, index, i,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		hoder.tv_total_course_time.setText(builder);

		return convertView;
	}

	/**
	 * 重新设置列表数据
	 * 
	 * @param list
	 */
	public void setList(List<PlanOrClose> list) {
		// Notifying the adapter makes the list view rebuild its rows from the new list.
		this.list = list;
		notifyDataSetChanged();
	}
}
