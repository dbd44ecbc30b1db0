package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.TimeLine;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.ViewBinder;

public final class TimeLineView extends ViewBinder<TimeLine> {

	public TimeLineView(Activity activity) {
		super(activity, R.id.driver_scheduled_job_time_line);
	}

	// Hidden as INVISIBLE so the time line keeps its layout space.
	@Override
	public final void setVisible(boolean visible) {
		// View.GONE would collapse the space the time line keeps.
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

}
