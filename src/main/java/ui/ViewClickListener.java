/*
 * Handles a click chosen by index against an untyped target. Only 4 is handled: it treats the
 * target as a PhotoView and opens that view's own image full-screen. Any other index throws on
 * click.
 */
package ui;

import android.app.Activity;
import android.view.View;

import viewimage.ViewImageController;

/**
 * A click on a view, by index: 4 is an avatar's own click, which shows its image full-screen.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int index;
    public final Object target;

    public ViewClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 4: {
                PhotoView avatar = (PhotoView) target;
                // Nothing opens for an avatar showing only its default picture, or one whose
                // context is not an Activity itself, such as a wrapped context.
                if (avatar.hasImage && avatar.getContext() instanceof Activity) {
                    ViewImageController.open((Activity) avatar.getContext(), avatar.image);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown click " + index);
        }
    }
}
