/*
 * Checks the plan screen's two tabs of classes, the course list a row opens, and that a refused or
 * unreadable reply leaves an empty list with a no-data toast.
 */
package com.callerix.cloudsignin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TeachingPlanTest extends AppTestCase {

	/**
	 * Builds a fresh row view with no recycled view, so it reflects the adapter's current data;
	 * SignInRecordTest uses it too.
	 */
	static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Activity openPlan() {
		return next(tapMenu(R.id.iv_menu1));
	}

	@Test
	public void planTabsListClassesAndRowOpensItsCourses() {
		Activity plan = openPlan();
		ListView list = plan.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("安全生产管理培训班", row(list, 0, R.id.tv_course_name));
		assertEquals("2026-12-01", row(list, 0, R.id.tv_begin_date));
		assertEquals("2099-12-31", row(list, 0, R.id.tv_end_date));
		assertEquals("7学时", row(list, 0, R.id.tv_total_course_time));
		assertEquals("消防知识培训班", row(list, 1, R.id.tv_course_name));

		// Switching tabs needs no waiting: the list has changed by the time the click returns.
		plan.findViewById(R.id.rl_2).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("职业健康培训班", row(list, 0, R.id.tv_course_name));
		assertEquals(View.VISIBLE, plan.findViewById(R.id.line02).getVisibility());
		plan.findViewById(R.id.rl_1).performClick();
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Activity courses = next(plan);
		assertEquals("教学计划", text(courses, R.id.tv_title));
		ListView rows = courses.findViewById(R.id.list);
		// Row 0 names the class; the courses follow from row 1.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals("安全生产管理培训班", row(rows, 0, R.id.tv_name));
		assertEquals("安全生产法规", row(rows, 1, R.id.tv_course_name));
		assertEquals("2026-12-01 09:00", row(rows, 1, R.id.tv_course_time));
		assertEquals("201教室", row(rows, 1, R.id.tv_course_classroom));
		assertEquals("王明", row(rows, 1, R.id.tv_course_lecturer));
		assertEquals("4学时", row(rows, 1, R.id.tv_period));
		assertEquals("事故案例分析", row(rows, 2, R.id.tv_course_name));
	}

	@Test
	public void refusedOrUnreadablePlanShowsNoData() {
		// A status 0 reply and a reply that is not JSON must both end the same way.
		for (String reply : new String[] { "{\"status\":0}", "<html></html>" }) {
			whileAnswering(HttpUrls.TEACHEING_PLAN_URL, reply, () -> {
				Activity plan = openPlan();
				waitForToast(R.string.no_data);
				assertEquals(0, ((ListView) plan.findViewById(R.id.list)).getAdapter().getCount());
			});
			// Cleared so the next pass cannot match the toast shown in this one.
			ShadowToast.reset();
		}
	}
}
