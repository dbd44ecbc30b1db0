package binding;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * Binds the activity's toolbar ({@code R.id.toolbar}): its title text, its navigation icon and
 * its right-hand text button.
 */
public class ToolbarBinder {

    /** Where a new photo comes from. */
    public enum PhotoSource {
        CAMERA,
        GALLERY
    }

    public final Toolbar view;
    public final TextView titleView;
    public final ToolbarButtonBinder navigationButton;
    public final ToolbarButtonBinder actionButton;

    public ToolbarBinder(Activity activity) {
        this.view = activity.findViewById(R.id.toolbar);
        this.titleView = view.findViewById(R.id.toolbar_title);
        this.navigationButton = new ToolbarButtonBinder(view);
        this.actionButton = new ToolbarButtonBinder(view, view.findViewById(R.id.toolbar_button_right));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
