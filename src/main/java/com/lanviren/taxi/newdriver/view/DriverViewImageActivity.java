package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import appbar.AppBar;

import components.ImageComponent;

import drawables.DrawableLoader;

import es.com.yellow.taxi.barcelona.conductor.R;

import fields.ImageField;

import functions.NoArgFunction;

import imageviewer.ViewImageView;

import lambdas.LambdaBase;

import layouts.ActivityLayouts;

import lazyinit.LazyValue;
import lazyinit.SynchronizedLazyValue;

import mvp.ScreenContract;

import screens.BaseScreenActivity;

import ui.ActivityHelper;

import viewimage.ViewImageController;
import viewimage.ViewImageModel;

/**
 * Shows one image under a toolbar with no title and a white close icon.
 */
public final class DriverViewImageActivity
        extends BaseScreenActivity<ViewImageModel, ViewImageController, ScreenContract.Callback<?>>
        implements ViewImageView {

    /**
     * The image field is built by ImageFieldFactory on the first getImageView call, not when the
     * activity is constructed. Later calls return that same field.
     */
    public final LazyValue imageProvider = new SynchronizedLazyValue<>(new ImageFieldFactory());

    @Override
    public ImageComponent getImageView() {
        return (ImageComponent) imageProvider.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityLayouts.setContentLayout(this, R.layout.driver_view_image);
        // A null title leaves the toolbar without text.
        ActivityHelper.setupToolbarWithTitle(this, null);
        AppBar appBar = getAppBar();
        if (appBar != null) {
            appBar.setHomeAsUpEnabled(true);
        }
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(DrawableLoader.load(this, R.drawable.ic_header_close_white));
    }

    // Creates the image field on first access
    private final class ImageFieldFactory extends LambdaBase implements NoArgFunction {

        ImageFieldFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Binds the field to the image view of the driver_view_image layout.
            final int imagePropertyId = R.id.view_image_image;
            return new ImageField<>(DriverViewImageActivity.this, imagePropertyId);
        }
    }
}
