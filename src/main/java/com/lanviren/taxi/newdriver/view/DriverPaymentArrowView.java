/*
 * Binds the payment screen's show-details button to a boolean and turns a separate arrow image to
 * match it. setValue stores a new value only when it differs from the current one and then calls
 * updateView, which starts one of two flip animations chosen by the stored value. setVisible shows
 * or hides the button view but keeps its space. setOnValueChanged keeps the listener and puts a
 * click handler, built with this binder, on the arrow image rather than on the button.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.function.Consumer;

import binders.SwitchBinder;

public final class DriverPaymentArrowView extends SwitchBinder<View> {
  public final ImageView arrowView;

  public DriverPaymentArrowView(DriverPaymentActivity activity) {
    super(activity, R.id.driver_payment_show_details_button);
    this.arrowView = activity.findViewById(R.id.driver_payment_show_details_arrow);
  }

  @Override
  public final void updateView() {
    Animation animation;
    // With value false the arrow plays flip_up_down_clockwise, with true
    // flip_down_up_counter_clockwise; a fresh Animation is loaded on each call.
    if(!this.value) {
      animation = AnimationUtils.loadAnimation(arrowView.getContext(), R.anim.flip_up_down_clockwise);
    } else {
      animation = AnimationUtils.loadAnimation(arrowView.getContext(), R.anim.flip_down_up_counter_clockwise);
    }
    arrowView.startAnimation(animation);
  }

  @Override
  public final void setVisible(boolean value) {
    int visibility;
    if(value) {
      // Hidden means INVISIBLE, so the button still takes up its space.
      visibility = View.VISIBLE;
    } else {
      visibility = View.INVISIBLE;
    }

    this.view.setVisibility(visibility);
  }

  @Override
  public final void setValue(Boolean value) {
    // Boxing this.value lets a null argument be compared without unboxing it; null never equals
    // the boxed field, so it always passes this check.
    if(!Boolean.valueOf(this.value).equals(value)) {
      // Null is stored as false, so with current false and argument null updateView still runs and
      // replays the false-state flip.
      this.value = value != null ? value.booleanValue() : false;
      this.updateView();
    }
  }

  @Override
  public final void setOnValueChanged(Consumer<Boolean> listener) {
    this.onValueChanged = listener;
    vf.SafeClickListener clickListener = new vf.SafeClickListener(new actions.BinderAction(10, this));
    this.arrowView.setOnClickListener(clickListener);
  }
}
