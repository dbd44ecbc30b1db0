/*
 * Full-screen image viewer: onCreate sets the layout and a toolbar with home-as-up and a white
 * close icon. The image view binding is built only on the first getImageView call, through a
 * Kotlin lazy holder.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import appbar.AppBar;

import binding.ImageViewBinding;

import es.com.yellow.taxi.barcelona.conductor.R;

import imageviewer.ViewImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;
import mvp.ScreenContract;

import viewimage.ViewImageController;
import viewimage.ViewImageModel;

public final class DriverViewImageActivity
        extends BaseMvpActivity<ViewImageModel, ViewImageController, ScreenContract.Callback<?>>
        implements ViewImageView {

    /**
     * Kotlin's lazy caches the first result, so every getImageView call returns the same binding.
     */
    public final Lazy imageProvider = LazyKt.lazy(new ImageFieldFactory());

    @Override
    public ImageViewBinding getImageView() {
        // The cast relies on the factory below returning an ImageViewBinding.
        return (ImageViewBinding) imageProvider.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_view_image);
        ActivityLayoutHelper.setupToolbarWithTitle(this, null);
        AppBar appBar = getAppBar();
        if (appBar != null) {
            appBar.setHomeAsUpEnabled(true);
        }
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The icon is set on the toolbar directly, replacing any navigation icon it already had.
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.ic_header_close_white));
    }

    // Creates the image field on first access
    private final class ImageFieldFactory extends Lambda implements Function0 {

        ImageFieldFactory() {
            // Arity 0 matches Function0, whose invoke takes no arguments.
            super(0);
        }

        @Override
        public Object invoke() {
            return new ImageViewBinding<>(DriverViewImageActivity.this, R.id.view_image_image);
        }
    }
}
