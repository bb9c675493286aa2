/*
 * Prints the server address, launches the launcher screen and walks its view tree depth first,
 * printing each shown TextView's text, or its hint in brackets when the text is empty.
 */
package com.callerix.cloudsignin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: the app as its host runs it, in Robolectric, against the portal replacement with the
 * sample data; it opens the launcher screen and prints what it shows. Run: mvn test -Dtest=Start
 */
public class Start extends AppTestCase {

	@Test
	public void start() {
		System.out.println("portal: " + HttpUrls.HTTP);
		Activity screen = launch();
		System.out.println("screen: " + screen.getClass().getSimpleName());
		show(screen.getWindow().getDecorView());
	}

	private static void show(View view) {
		// isShown also checks ancestors, so text inside a hidden group is never printed.
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			System.out.println(text.getText().length() > 0 ? "  " + text.getText() : "  [" + text.getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
