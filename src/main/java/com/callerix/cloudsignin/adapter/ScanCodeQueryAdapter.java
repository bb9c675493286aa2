/*
 * Shows QueryClass entries as rows built from the scancode_query_item layout, using the same
 * inflate-once, holder-in-tag reuse as the other list adapters. Each row shows the class name and
 * two formatted lines, sign_in_num and sign_in_study_time. In each line the inserted value is
 * colored red with a span placed where that value first appears. Backgrounds alternate by
 * position, and setList replaces the data and triggers a redraw.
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
import com.callerix.cloudsignin.bean.QueryClass;

import java.util.List;

public class ScanCodeQueryAdapter extends BaseAdapter {
	private List<QueryClass> list;
	private LayoutInflater mInflater;
	private Context ctx;

	/**
	 * Holds the three text views of one row so that reused rows skip the view lookups.
	 */
	class ViewHolder {
		TextView class_name;
		TextView study_period;
		TextView num;
	}

	public ScanCodeQueryAdapter(Context context, List<QueryClass> list) {
		this.ctx = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list yields zero rows.
		return null == list ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hoder;
		// A row is inflated and its holder created only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scancode_query_item, null);
			hoder = new ViewHolder();
			hoder.class_name = (TextView) convertView
					.findViewById(R.id.tv_class_name);
			hoder.num = (TextView) convertView.findViewById(R.id.tv_num);
			hoder.study_period = (TextView) convertView
					.findViewById(R.id.tv_study_period);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		// 设置背景变色
		int colorPos = position % 2;
		// The parity here is the reverse of the other adapters: even positions get transparent1
		// and odd ones are transparent. It must be reapplied for every position a recycled row
		// takes.
		convertView
				.setBackgroundResource(colorPos == 0 ? R.color.transparent1 : android.R.color.transparent);

		QueryClass ci = list.get(position);

		hoder.class_name.setText(ci.getClass_name());

		String num = ci.getNum();
		String text = String.format(
				ctx.getResources().getString(R.string.sign_in_num), num);
		// The span runs from the first occurrence of num to its end; with num "35" inside "Signed
		// in: 35", index is 11 and i is 13.
		int index = text.indexOf(String.valueOf(num));
		int i = index + String.valueOf(num).length();

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan blyspan = new ForegroundColorSpan(
				ctx.getResources().getColor(R.color.red));

		builder.setSpan(blyspan, index, i,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		hoder.num.setText(builder);

		String study_period = ci.getStudy_period();

		String text1 = String.format(ctx.getResources().getString(
				R.string.sign_in_study_time), study_period);
		// The same first-occurrence span is applied to the study period, using its own builder so
		// that the two lines keep separate spans.
		int index1 = text1.indexOf(String.valueOf(study_period));
		int i1 = index1 + String.valueOf(study_period).length();
		SpannableStringBuilder builder1 = new SpannableStringBuilder(text1);
		ForegroundColorSpan blyspan1 = new ForegroundColorSpan(
				ctx.getResources().getColor(R.color.red));
		builder1.setSpan(blyspan1, index1, i1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		hoder.study_period.setText(builder1);

		return convertView;
	}

	/**
	 * 重新设置列表数据
	 * 
	 * @param list
	 */
	public void setList(List<QueryClass> list) {
		// notifyDataSetChanged makes the list view query the new list through getCount and
		// getView.
		this.list = list;
		notifyDataSetChanged();
	}

}
