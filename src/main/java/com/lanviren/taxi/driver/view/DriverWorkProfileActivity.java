/*
 * Runs the driver work profile screen, giving the presenter binders for the title, image,
 * edit-image button, name and license through WorkProfileView accessors. Each binder is built
 * lazily with this activity and its view id the first time its accessor is called. onCreate only
 * sets the layout with an action bar.
 */
package com.lanviren.taxi.driver.view;

import android.os.Bundle;
import android.view.View;

import aj.WorkProfileView;

import binding.ImageViewBinding;
import binding.TextBinder;
import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import jb.ViewContract;

import kotlin.Lazy;
import kotlin.LazyKt;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import yf.StyledTextBinder;

public final class DriverWorkProfileActivity extends
        BaseMvpActivity<Object, Object, ViewContract.Presenter<ViewContract>>
        implements WorkProfileView {

    public final Lazy titleView = LazyKt.lazy(
            () -> new TextBinder(this, R.id.work_profile_title)
    );

    /**
     * The diamond infers the type argument of ImageViewBinding; getImageView hands it back as the
     * raw type.
     */
    public final Lazy imageView = LazyKt.lazy(
            () -> new ImageViewBinding<>(this, R.id.work_profile_image)
    );

    public final Lazy editImageButton = LazyKt.lazy(
            () -> new ViewBinder<View>(this, R.id.work_profile_edit_image)
    );

    /**
     * Name and license use StyledTextBinder while the title uses TextBinder. Each getter's casted
     * return type must match the binder built here.
     */
    public final Lazy nameView = LazyKt.lazy(
            () -> new StyledTextBinder<>(this, R.id.work_profile_name)
    );

    public final Lazy licenseView = LazyKt.lazy(
            () -> new StyledTextBinder<>(this, R.id.work_profile_license)
    );


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // No views are looked up here; they are reached only through the lazy binders the first
        // time an accessor runs.
        ActivityLayoutHelper.setLayoutWithActionBar(this, R.layout.work_profile);
    }

    @Override
    public TextBinder getTitleView() {
        // Forcing the Lazy on first call constructs the binder; later calls reuse that same
        // instance.
        return (TextBinder) this.titleView.getValue();
    }

    @Override
    public ImageViewBinding getImageView() {
        return (ImageViewBinding) this.imageView.getValue();
    }

    @Override
    public ViewBinder getEditImageButton() {
        return (ViewBinder) this.editImageButton.getValue();
    }

    /**
     * Unlike the other accessors this override is named name(), and it returns the nameView
     * binder.
     */
    @Override
    public StyledTextBinder name() {
        return (StyledTextBinder) this.nameView.getValue();
    }

    @Override
    public StyledTextBinder getLicenseView() {
        return (StyledTextBinder) this.licenseView.getValue();
    }

}
