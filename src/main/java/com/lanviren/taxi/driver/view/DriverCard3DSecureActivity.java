package com.lanviren.taxi.driver.view;

import androidx.appcompat.widget.Toolbar;

import appbar.AppBar;

import decor.WindowDecor;

import es.com.yellow.taxi.barcelona.conductor.R;

import layout.ActivityLayouts;

import webflow.SecureFlowActivity;

public class DriverCard3DSecureActivity extends SecureFlowActivity {

    @Override
    public void initContentView() {
        ActivityLayouts.setContent(this, R.layout.card_3d_secure);
        WindowDecor.apply(this);
        // The back control is shown only when the screen has an app bar.
        AppBar actionBar = getAppBar();
        if (actionBar != null) {
            actionBar.setBackVisible(true);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Replaces the navigation icon with a close icon. The layout must contain R.id.toolbar.
        toolbar.setNavigationIcon(R.drawable.ic_header_close_a);
    }

}
