/*
 * Signs user 7 in to three courses by direct POSTs, then checks the record screen's per-class
 * rows, the red span, the totals and the course list that one row opens.
 */
package com.callerix.cloudsignin;

import static com.callerix.cloudsignin.TeachingPlanTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.Test;

public class SignInRecordTest extends AppTestCase {

	private static Activity openRecord() {
		return next(tapMenu(R.id.iv_menu3));
	}

	@Test
	public void recordListsSignedClassesWithTotalsAndScanTimes() throws Exception {
		for (String course : new String[] { "101", "102", "201" }) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("userId", "7");
			// sendSync blocks until the reply arrives, so all three sign-ins are stored before the
			// screen opens.
			new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, HttpUrls.SCAN_CODE_URL + "?courseId=" + course, params);
		}
		Activity record = openRecord();
		ListView list = record.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("安全生产管理培训班", row(list, 0, R.id.tv_class_name));
		// Two of the three courses fall in the first class and one in the second, which gives the
		// total of 3 checked below.
		assertEquals("签到次数：2", row(list, 0, R.id.tv_num));
		assertEquals("签到学时：7", row(list, 0, R.id.tv_study_period));
		assertEquals("消防知识培训班", row(list, 1, R.id.tv_class_name));
		assertEquals("签到次数：1", row(list, 1, R.id.tv_num));
		TextView num = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_num);
		// The first foreground span of the second row's count must use the red colour resource.
		ForegroundColorSpan red = ((Spanned) num.getText()).getSpans(0, num.length(), ForegroundColorSpan.class)[0];
		assertEquals(app().getColor(R.color.red), red.getForegroundColor());
		assertEquals("累计完成签到3次", text(record, R.id.tv_total_num));
		assertEquals("累计签到培训学时：9", text(record, R.id.tv_total_study_time));

		list.performItemClick(null, 1, 1);
		Activity courses = next(record);
		assertEquals(app().getString(R.string.sign_in), text(courses, R.id.tv_title));
		ListView rows = courses.findViewById(R.id.list);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals("消防知识培训班", row(rows, 0, R.id.tv_name));
		// Row 0 names the class; row 1 is course 201, the signed one, and shows its scan time,
		// while row 2 has none.
		View signed = rows.getAdapter().getView(1, null, rows);
		assertEquals(View.VISIBLE, signed.findViewById(R.id.scan_time).getVisibility());
		assertEquals(portal.signIns.get("7").get(201), ((TextView) signed.findViewById(R.id.tv_scan_code)).getText().toString());
		assertEquals(View.GONE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.scan_time).getVisibility());
	}

	@Test
	public void userWithoutSignInsGetsNoData() {
		Activity record = openRecord();
		waitForToast(R.string.no_data);
		// With no sign-ins the adapter still reports exactly one item.
		assertEquals(0, ((ListView) record.findViewById(R.id.list)).getAdapter().getCount() - 1);
	}
}
