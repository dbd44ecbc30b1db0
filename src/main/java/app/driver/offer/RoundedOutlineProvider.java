/*
 * Gives a view a rounded-rectangle outline covering its full size, with the corner radius taken
 * from R.dimen.button_corner_radius.
 */
package app.driver.offer;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.internal.Intrinsics;
import app.outline.OutlineUtils;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final Context context;

    public RoundedOutlineProvider(Context context) {
        this.context = context;
    }

    /**
     * The framework calls this whenever it rebuilds the outline, so the current width and height
     * are used each time and the radius is re-read from resources on every call.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");

        OutlineUtils.applyRoundRect(
                outline,
                view.getWidth(),
                view.getHeight(),
                this.context.getResources().getDimension(R.dimen.button_corner_radius)
        );
    }
}
