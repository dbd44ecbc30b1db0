package yf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import binding.TextBinder;
import ce.TextStyle;

/**
 * A text binder whose look follows a {@link TextStyle}. Subclasses map a style to a text
 * appearance resource (0 leaves the look unchanged) or override {@link #applyTextStyle} to style
 * the view themselves.
 */
public class StyledTextBinder<T extends TextView> extends TextBinder<T> {

    public StyledTextBinder(Activity activity, int id) {
        super(activity, id);
    }

    public StyledTextBinder(View parent, int id) {
        super(parent, id);
    }

    public void setTextStyle(TextStyle.Kind kind) {
        applyStyleRes(getStyleRes(kind));
    }

    public void setTextStyle(TextStyle.Style style) {
        applyTextStyle(style);
    }

    protected int getStyleRes(TextStyle.Kind kind) {
        return 0;
    }

    protected void applyTextStyle(TextStyle.Style style) {
        applyStyleRes(getStyleResId(style));
    }

    protected int getStyleResId(TextStyle.Style style) {
        return 0;
    }

    private void applyStyleRes(int styleRes) {
        if (styleRes != 0) {
            TextViewCompat.setTextAppearance(view, styleRes);
        }
    }
}
