/*
 * Sets up the layout of a secure card-verification web flow screen, with a status bar color, an
 * up-enabled app bar and a close icon as the toolbar's navigation button.
 */
package com.lanviren.taxi.driver.view;

import androidx.appcompat.widget.Toolbar;

import appbar.AppBar;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import webflow.SecureFlowActivity;

public class DriverCard3DSecureActivity extends SecureFlowActivity {

    @Override
    public void initContentView() {
        ActivityLayoutHelper.setContent(this, R.layout.card_3d_secure);
        ActivityLayoutHelper.applyStatusBarColor(this);
        AppBar appBar = getAppBar();
        if (appBar != null) {
            appBar.setHomeAsUpEnabled(true);
        }

        // The toolbar is looked up directly and set to show a close icon, and this step does not
        // check for a null app bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_header_close_a);
    }

}
