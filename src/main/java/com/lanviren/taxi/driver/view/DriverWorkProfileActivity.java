package com.lanviren.taxi.driver.view;

import android.os.Bundle;
import android.view.View;

import aj.WorkProfileView;

import cm.LazyViewProperty;

import dj.BaseWorkProfileActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import rb.WorkProfileContract;

import yf.ImageBinder;
import yf.TextBinder;
import yf.TextViewBinder;
import yf.ViewBinder;

/**
 * Work profile screen. It exposes its title, image, edit-image button, name and license views to
 * the presenter through WorkProfileView.
 */
public final class DriverWorkProfileActivity extends
        BaseWorkProfileActivity<WorkProfileContract.Presenter<WorkProfileContract>>
        implements WorkProfileView {

    public final LazyViewProperty titleView = new LazyViewProperty<>(
            () -> new TextBinder(this, R.id.work_profile_title)
    );

    public final LazyViewProperty imageView = new LazyViewProperty<>(
            () -> new ImageBinder(this, R.id.work_profile_image)
    );

    public final LazyViewProperty editImageButton = new LazyViewProperty<>(
            () -> new ViewBinder<View>(this, R.id.work_profile_edit_image)
    );

    /**
     * Name and license use TextViewBinder while the title uses TextBinder. Each getter's casted
     * return type must match the binder built here.
     */
    public final LazyViewProperty nameView = new LazyViewProperty<>(
            () -> new TextViewBinder(this, R.id.work_profile_name)
    );

    public final LazyViewProperty licenseView = new LazyViewProperty<>(
            () -> new TextViewBinder(this, R.id.work_profile_license)
    );


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Sets the layout with an action bar. This must run before any getter is used, because
        // each binder is created with a view id from this layout.
        ActivityLayoutHelper.setLayoutWithActionBar(this, R.layout.work_profile);
    }

    @Override
    public TextBinder getTitleView() {
        return (TextBinder) this.titleView.get();
    }

    @Override
    public ImageBinder getImageView() {
        return (ImageBinder) this.imageView.get();
    }

    @Override
    public ViewBinder getEditImageButton() {
        return (ViewBinder) this.editImageButton.get();
    }

    /**
     * Named name() to match the WorkProfileView method it overrides.
     */
    @Override
    public TextViewBinder name() {
        return (TextViewBinder) this.nameView.get();
    }

    @Override
    public TextViewBinder getLicenseView() {
        return (TextViewBinder) this.licenseView.get();
    }

}
