/*
 * Vertical list that shows each problem string as its own TextView row.
 */
package com.elverel.apiadapter.channel.check;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 接入问题列表，一个问题一行
 */
public class ProblemListLayout extends LinearLayout {

	public ProblemListLayout(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
	}

	/**
	 * Appends rather than replaces: two calls with two items each leave four rows, and an empty
	 * list adds none.
	 */
	public void setProblems(List<String> problems) {
		for (String problem : problems) {
			TextView line = new TextView(getContext());
			line.setText(problem);
			addView(line);
		}
	}
}
