/*
 * Wraps the TimeLine widget of the instant offer screen, found in the given activity by its accept
 * time line id, through the generic ViewBinder, and changes only how visibility is applied.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.TimeLine;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.ViewBinder;

public final class AcceptTimeLine extends ViewBinder<TimeLine> {

  public AcceptTimeLine(Activity activity) {
    super(activity, R.id.driver_instant_offer_accept_time_line);
  }

  // Hidden means INVISIBLE, so the time line keeps its layout space.
  @Override
  public final void setVisible(boolean visible) {
    this.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }
}
