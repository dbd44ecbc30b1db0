/*
 * Payout variant of the document list. It keeps the base list but uses payout row layouts and its
 * own title, and it returns a footer with a status line as getHeaderView so the adapter appends it
 * after the items. The presenter sets the status text and style through setStatus and the toolbar
 * buttons through setButtons. setActionTitle does nothing here, so the action button only takes
 * titles from setButtons.
 */
package com.lanviren.taxi.driver.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contract.PayoutView;

import es.com.yellow.taxi.barcelona.conductor.R;

public class DriverPayoutActivity extends BaseDriverPayoutActivity implements PayoutView {

    public TextView statusView;

    public ViewGroup footerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbar().setTitle(getString(R.string.Payout_Title));

        // Built after super.onCreate has created the adapter but before onStart attaches it, so
        // the adapter's first count already includes the footer.
        footerView = (ViewGroup) View.inflate(this, R.layout.payout_footer, null);
        statusView = footerView.findViewById(R.id.payout_status);
    }

    @Override
    public final void setActionVisible(boolean visible) {
        getActionButton().setVisible(visible);
    }

    @Override
    public final void setStatus(String status, StatusType type) {
        // Defaults for types other than SUCCESS and ERROR: no icon and the dark style.
        int drawable = 0;
        int style = R.style.style_text_dark;

        statusView.setText(status);
        // A null status hides the line.
        statusView.setVisibility(status != null ? View.VISIBLE : View.GONE);

        // A null type leaves the text style and drawable unchanged. SUCCESS shows a green
        // checkmark, ERROR uses the error style without an icon, and any other value uses the
        // dark style with no icon.
        if (type != null) {
            switch (type) {
                case SUCCESS:
                    drawable = R.drawable.ic_checkmark_green;
                    style = R.style.new_style_text_success_green;
                    break;
                case ERROR:
                    style = R.style.new_style_text_error;
                    break;
                default:
                    break;
            }
            // Before API 23 only the form that takes a Context exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusView.setTextAppearance(this, style);
            } else {
                statusView.setTextAppearance(style);
            }
            // A drawable of 0 removes the left icon.
            statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    @Override
    public final View getHeaderView() {
        return footerView;
    }

    @Override
    public final int getImageItemLayoutId() {
        return R.layout.payout_image_list_item;
    }

    @Override
    public final int getTextItemLayoutId() {
        return R.layout.payout_text_list_item;
    }

    @Override
    public final void setActionTitle(String title) {

    }

    @Override
    public final void setButtons(NavigationIcon navigationIcon, ActionType action) {
        // BACK shows the arrow; any other value, including null, shows the cross.
        getNavigationButton().setValue(navigationIcon == NavigationIcon.BACK
                ? services.theme.icons.get("ARROW_LEFT")
                : services.theme.icons.get("CROSS"));

        // SAVE sets Save and EDIT sets Edit. Other values leave the title unchanged.
        switch (action) {
            case SAVE:
                getActionButton().setValue(getString(R.string.Payout_Button_Save));
                break;
            case EDIT:
                getActionButton().setValue(getString(R.string.Payout_Button_Edit));
                break;
        }
    }
}
