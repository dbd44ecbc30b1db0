package binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar button: the toolbar's navigation icon, whose value is a Drawable or a drawable
 * resource id, or a TextView on the toolbar, whose value is its text.
 */
public class ToolbarButtonBinder {

    public final Toolbar toolbar;
    public final TextView view;

    private Drawable icon;
    private boolean visible = true;

    /** Binds the navigation icon of the toolbar. */
    public ToolbarButtonBinder(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.view = null;
    }

    /** Binds a text button on the toolbar. */
    public ToolbarButtonBinder(Toolbar toolbar, TextView view) {
        this.toolbar = toolbar;
        this.view = view;
    }

    public void setValue(Object value) {
        if (view != null) {
            view.setText(value == null ? null : value.toString());
            return;
        }
        if (value == null || value instanceof Drawable) {
            icon = (Drawable) value;
        } else if (value instanceof Integer) {
            icon = AppCompatResources.getDrawable(toolbar.getContext(), (Integer) value);
        } else {
            throw new IllegalArgumentException("Not an icon: " + value);
        }
        if (visible) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            toolbar.setNavigationIcon(visible ? icon : null);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        } else {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /** Runs the action on each click; null removes it. */
    public void setOnClick(Runnable action) {
        setOnClickListener(action == null ? null : v -> action.run());
    }
}
