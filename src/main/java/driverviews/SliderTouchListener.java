package driverviews;

import android.view.MotionEvent;
import android.view.View;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

/**
 * Passes the touches of a larger touch area on to the slider in view: the accept slider, or
 * else the start slider.
 */
public final class SliderTouchListener implements View.OnTouchListener {

    public final SlideToActionView accept;
    public final SlideToActionView start;

    public SliderTouchListener(SlideToActionView accept, SlideToActionView start) {
        this.accept = accept;
        this.start = start;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return (accept.getVisibility() == View.VISIBLE ? accept : start).onTouchEvent(event);
    }
}
