package fields;

import android.app.Activity;
import android.graphics.Bitmap;

import binders.ImageHolderBinder;

import binding.ViewBinder;

import ui.PhotoView;

/** A form's photo: the value is the image its PhotoView shows; a click asks for a new one. */
public class ImageFieldBinder extends ViewBinder<PhotoView> implements ImageHolderBinder<Bitmap> {

    public ImageFieldBinder(Activity activity, int id) {
        super(activity, id);
    }

    @Override
    public void setValue(Bitmap value) {
        view.setImage(value);
    }

    /** Shows the progress of sending the photo. */
    public void setLoading(boolean loading) {
        view.setLoading(loading);
    }
}
