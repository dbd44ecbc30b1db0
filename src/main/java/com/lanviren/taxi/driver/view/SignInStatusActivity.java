/*
 * Shows sign-in progress and outcome, driven by the presenter through SignInStatusView setters.
 * These setters control the progress bar, error title and message, reconnect text, a row of action
 * buttons, an update switch and a demo or production image. onCreate binds every view field and
 * must run before any setter, since they dereference those fields. Button clicks and switch
 * changes are passed on as actions carrying this activity. Back presses open a confirm dialog
 * instead of leaving.
 */
package com.lanviren.taxi.driver.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import dj.DialogAction;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.List;

import jb.SignInStatusContract;
import jb.SignInStatusState;

import lg.AppProgressDialog;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import pd.SignInStatusView;

import rb.ButtonAction;

import vf.SafeClickListener;

import yf.CheckedChangeListener;

import zb.ButtonType;

public class SignInStatusActivity
        extends BaseMvpActivity<SignInStatusState,
        SignInStatusContract, SignInStatusView.Presenter>
        implements SignInStatusView {

    /**
     * These view fields stay null until onCreate assigns them from the sign_in layout.
     */
    public ProgressBar progressView;
    public TextView messageView;
    public TextView errorTitleView;
    public TextView reconnectView;
    public LinearLayout buttonsContainer;
    public SwitchCompat updateSwitch;
    public TextView updateSwitchLabel;
    public ViewGroup imageContainer;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLayoutHelper.setLayout(this, R.layout.sign_in);

        progressView = findViewById(R.id.sign_in_progress);

        messageView = findViewById(R.id.sign_in_message);
        errorTitleView = findViewById(R.id.sign_in_error_title);
        reconnectView = findViewById(R.id.sign_in_reconnect);
        buttonsContainer = findViewById(R.id.sign_in_buttons_container);

        // setCancelable(false) keeps the progress dialog from being dismissed by the user; the
        // chained call yields the dialog that gets stored.
        loadingDialog = new AppProgressDialog(this).setCancelable(false);

        updateSwitch = findViewById(R.id.sign_in_switch);
        // The switch is checked before its listener is attached, so this initial state triggers no
        // callback; the label is set to the matching On text.
        updateSwitch.setChecked(true);
        updateSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));

        updateSwitchLabel = findViewById(R.id.sign_in_switch_label);
        updateSwitchLabel.setText(R.string.SignInStatus_ShowUpdateAvailableSwitch_On);

        imageContainer = findViewById(R.id.sign_in_image_container);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() is not called, so back never closes the screen directly;
        // DialogAction(3) is passed to a confirm dialog instead.
        showConfirmDialog(new DialogAction(3));
    }

    @Override
    public final void setSwitchVisible(boolean isVisible) {
        // GONE rather than INVISIBLE lets the switch row take no space, and the switch and its
        // label always change together.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        updateSwitch.setVisibility(visibility);
        updateSwitchLabel.setVisibility(visibility);
    }

    @Override
    public final void setButtons(List<ButtonType> buttonTypes) {
        // Old buttons are cleared first, so each call replaces the row instead of appending; a
        // null or empty list leaves the container empty.
        buttonsContainer.removeAllViews();
        if (buttonTypes == null) {
            return;
        }

        for (int i = 0, length = buttonTypes.size(); i < length; i++) {
            ButtonType type = buttonTypes.get(i);

            int stringResourceId = 0;
            switch (type) {
                case OK:
                    stringResourceId = R.string.General_Button_Ok;
                    break;
                // LOGIN and LOGIN_NO_FALLBACK share one label but keep their own type in the click
                // action below.
                case LOGIN:
                case LOGIN_NO_FALLBACK:
                    stringResourceId = R.string.SignInStatus_Button_Login;
                    break;
                case TRY_AGAIN:
                    stringResourceId = R.string.SignInStatus_Button_TryAgain;
                    break;
                case DOWNLOAD_APP:
                    stringResourceId = R.string.SignInStatus_Button_Download;
                    break;
                case UPDATE_NOW:
                    stringResourceId = R.string.SignInStatus_Button_Update;
                    break;
                case TRY_NOW:
                    stringResourceId = R.string.SignInStatus_Button_TryNow;
                    break;
                case SKIP:
                    stringResourceId = R.string.General_Button_Skip;
                    break;
                case CHANGE_ACCOUNT:
                    stringResourceId = R.string.General_Button_ChangeAccount;
                    break;
                case REGISTER:
                    stringResourceId = R.string.SignInStatus_Button_Register;
                    break;
            }
            // The flat button style is applied both as the wrapper theme and as defStyleRes in the
            // four-argument constructor, so the code-built button picks up that style.
            Context context = new ContextThemeWrapper(this, R.style.style_flat_button);
            Button button = new Button(context, null, 0, R.style.style_flat_button);
            // Width 0 with weight 1 gives each button an equal share of a horizontal LinearLayout;
            // three buttons each get a third, less their margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // getDimension returns pixels as a float and the cast truncates, so for example 10.5
            // becomes 10.
            int margin = (int) getResources().getDimension(R.dimen.margin_view);
            lp.setMargins(margin, margin, margin, margin);
            button.setLayoutParams(lp);
            button.setText(stringResourceId);
            button.setGravity(Gravity.CENTER);
            // The ButtonAction carries code 10, this activity and the button's type, so the click
            // reports which button was pressed.
            button.setOnClickListener(
                new SafeClickListener(new ButtonAction(10, this, type)));
            buttonsContainer.addView(button);
        }
    }

    @Override
    public final void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            // An already visible bar is left untouched; hiding uses INVISIBLE, so its space stays
            // reserved and nearby views do not shift.
            if (progressView.getVisibility() == View.VISIBLE) {
                return;
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
        } else {
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void setErrorTitleAndMessage(String title, String message) {

        errorTitleView.setText(title);
        // Only null hides the view; an empty string still leaves it VISIBLE with no text.
        errorTitleView.setVisibility(title != null ? View.VISIBLE : View.GONE);

        messageView.setText(message);
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setReconnectText(String reconnectText) {
        reconnectView.setText(reconnectText);
        // Same rule as above: null hides the reconnect text, while any non-null string, even
        // empty, shows it.
        reconnectView.setVisibility(reconnectText != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setDemoImage(ImageType imageType) {
        // Hiding leaves the previous image inside the container; the next non-null call clears it
        // before adding a new one.
        if (imageType == null) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.removeAllViews();
            imageContainer.setVisibility(View.VISIBLE);

            // attachToRoot is false, so the inflated view takes its layout params from the
            // container but is added only after its parts are configured.
            View imageLayout = getLayoutInflater().inflate(R.layout.sign_in_image_demo_prod_image,
                    imageContainer, false);

            // DEMO disables the prod half and PROD disables the demo half, so only the part
            // matching the type stays enabled.
            switch (imageType) {
                case DEMO: {
                    View disabledViewBackground = imageLayout.findViewById(
                            R.id.sign_in_image_demo_prod_image_prod);
                    disabledViewBackground.setEnabled(false);
                }
                break;
                case PROD: {
                    View disabledViewBackground = imageLayout.findViewById(
                            R.id.sign_in_image_demo_prod_image_demo);
                    disabledViewBackground.setEnabled(false);
                }
                break;
            }

            imageContainer.addView(imageLayout);
        }
    }
}
