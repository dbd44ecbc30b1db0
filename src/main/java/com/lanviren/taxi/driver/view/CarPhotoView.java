/*
 * Gives the PhotoView base the car image and progress views from the layout, looking each one up
 * on first request and caching it. The progress view is hidden when it is first fetched.
 */
package com.lanviren.taxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import es.com.yellow.taxi.barcelona.conductor.R;

import ui.PhotoView;

public class CarPhotoView extends PhotoView {

    public ImageView imageView;
    public View progressView;

    public CarPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageView getImageView() {
        if (imageView == null) {
            imageView = findViewById(R.id.car_photo_image);
        }
        return imageView;
    }

    @Override
    public View getProgressView() {
        if (progressView == null) {
            progressView = findViewById(R.id.car_photo_progress);
            progressView.setVisibility(View.GONE);
        }
        return progressView;
    }
}
