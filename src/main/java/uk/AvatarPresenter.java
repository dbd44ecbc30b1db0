package uk;

import android.app.Activity;
import android.graphics.BitmapFactory;

import services.AppServices;

import widgets.AvatarViewBinder;

/**
 * Shows people's photos, as the server gives them, in a screen's avatars.
 */
public class AvatarPresenter {

    public final Activity activity;

    public AvatarPresenter(Activity activity, Object view, AppServices services) {
        this.activity = activity;
    }

    /** Shows the photo (an image file), or no picture for none. */
    public void show(AvatarViewBinder avatar, byte[] photo) {
        avatar.setImage(photo == null ? null : BitmapFactory.decodeByteArray(photo, 0, photo.length));
    }
}
