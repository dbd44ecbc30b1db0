/*
 * Lets a screen set an avatar's picture through the binder; setImage hands the bitmap straight to
 * the wrapped view.
 */
package widgets;

import android.graphics.Bitmap;

import binding.ViewBinder;

import com.lanviren.taxi.driver.widget.UserAvatarView;

/**
 * Binds an avatar: its picture, or none.
 */
public class AvatarViewBinder extends ViewBinder<UserAvatarView> {

    public AvatarViewBinder(UserAvatarView view) {
        super(view);
    }

    public void setImage(Bitmap image) {
        view.setImage(image);
    }
}
