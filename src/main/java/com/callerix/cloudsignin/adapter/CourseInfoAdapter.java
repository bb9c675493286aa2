/*
 * Feeds Course entries to an Android list view as rows built from the course_info_item layout.
 * Each row is inflated once, its child views are cached in a ViewHoder stored as the row's tag,
 * and the row is then reused for other positions. getView fills the row, alternates the background
 * by position, shows the scan-time block only when a scan time exists, and colors the period
 * number red inside the tv_total_period text. setList swaps the backing list and asks the list
 * view to redraw; a null list reads as zero rows.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerix.cloudsignin.R;
import com.callerix.cloudsignin.bean.Course;

import java.util.List;

public class CourseInfoAdapter extends BaseAdapter {
	private List<Course> list;
	private LayoutInflater mInflater;
	private Context ctx;
	
	/**
	 * Caches one row's child views so that a recycled row needs no further findViewById calls.
	 */
	class ViewHoder
	{
		TextView course_name;
		TextView course_lecturer;
		TextView tv_course_lecturer;
		TextView course_time;
		TextView course_classroom;
		TextView scan_code;
		TextView period;
		LinearLayout scan_time;
	}
	
	public CourseInfoAdapter(Context context, List<Course> list) {
		this.ctx = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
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
		// Only a new row is inflated and searched; a recycled convertView already carries its
		// holder in the tag set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.course_info_item, null);
			hoder = new ViewHoder();
			hoder.course_name=(TextView) convertView.findViewById(R.id.tv_course_name);
			hoder.course_lecturer=(TextView) convertView.findViewById(R.id.course_lecturer);
			hoder.tv_course_lecturer=(TextView) convertView.findViewById(R.id.tv_course_lecturer);
			hoder.course_time=(TextView) convertView.findViewById(R.id.tv_course_time);
			hoder.course_classroom=(TextView) convertView.findViewById(R.id.tv_course_classroom);
			hoder.scan_code=(TextView) convertView.findViewById(R.id.tv_scan_code);
			hoder.period=(TextView) convertView.findViewById(R.id.tv_period);
			hoder.scan_time=(LinearLayout) convertView.findViewById(R.id.scan_time);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// 设置背景变色
		int colorPos = position % 2;
		// Even positions (0, 2, ...) get a transparent background and odd ones get transparent1.
		// This is set on every call because a recycled row keeps the color of the position it
		// showed before.
		convertView
				.setBackgroundResource(colorPos == 0 ? android.R.color.transparent : R.color.transparent1);
		
		Course ci=list.get(position);

		hoder.course_name.setText(ci.getCourse_name());
		hoder.course_time.setText(ci.getStudy_time());
		hoder.course_classroom.setText(ci.getClassroom());
		hoder.tv_course_lecturer.setText(ci.getLecturer());
		// The else branch must hide the block explicitly, because a reused row may still show it
		// from an earlier course.
		if (ci.getScan_time()!=null) {
			hoder.scan_time.setVisibility(View.VISIBLE);
			hoder.scan_code.setText(ci.getScan_time());
		}else {
			hoder.scan_time.setVisibility(View.GONE);
		}
		
		String period=ci.getPeriod();
		String text = String.format(ctx.getResources().getString(R.string.tv_total_period),period);
		// The red span covers the first place where the period text appears in the formatted
		// string. For a text such as "Total 12" with period "12", index is 6 and i is 8.
		int index = text.indexOf(String.valueOf(period));
		int i = index + String.valueOf(period).length();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan blyspan = new ForegroundColorSpan(
				ctx.getResources().getColor(R.color.red));
		builder.setSpan(blyspan, index, i,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		hoder.period.setText(builder);

		return convertView;
	}
	
	/**
	 * 重新设置列表数据
	 * @param list
	 */
	public void setList(List<Course> list){
		// Assigning the field alone would not redraw anything; notifyDataSetChanged makes the list
		// view call getCount and getView again.
		this.list=list;
		notifyDataSetChanged();
	}
	
}
