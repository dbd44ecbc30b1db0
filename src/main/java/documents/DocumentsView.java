package documents;

import ab.PickedImage;

import android.graphics.Bitmap;

import binders.ImageHolderBinder;

import binding.EditTextBinder;
import binding.SelectorBinder;
import binding.TextBinder;
import binding.ToolbarBinder;
import binding.ViewBinder;

import lists.ListBinder;

import status.ScreenStatus;

/**
 * The documents form: title, message, the rows (photos and texts) and Save, each driven by the
 * presenter through its binder.
 */
public interface DocumentsView {

    TextBinder messageBinder();

    TextBinder titleBinder();

    void applyStatus(ScreenStatus screenStatus);

    /** Rows are ImageItemHolders and TextItemHolders, their view types the ItemType ordinals. */
    ListBinder documentsListBinder();

    ViewBinder saveButtonBinder();

    /** Asks which source a photo comes from. */
    SelectorBinder typeSelectorBinder();

    /** Opens the camera or the gallery; the image comes back to the presenter. */
    void requestImage(ToolbarBinder.PhotoSource source);

    interface ImageItemHolder {

        TextBinder name();

        TextBinder requiredText();

        /** Its value is an ImageState. */
        ImageHolderBinder imageBinder();
    }

    interface TextItemHolder {

        /** Its view is a design.customviews.TextField. */
        EditTextBinder textFieldBinder();
    }

    /** What a photo row shows: nothing yet, the photo being sent, or the photo. */
    final class ImageState {

        public static final int EMPTY = 1;
        public static final int UPLOADING = 2;
        public static final int LOADED = 3;

        public final int state;
        public final Bitmap image;

        public ImageState(int state, Bitmap image) {
            this.state = state;
            this.image = image;
        }
    }

    /** The presenter, as the screen hands it what came back. */
    interface Presenter {

        void onImagePicked(PickedImage image);
    }
}
