/*
 * Shows and updates the driver's current work profile. The constructor registers an image picker
 * and routes its results to onPhotoPicked. onViewCreated loads the profile, decodes the stored
 * photo bytes into the photo field, and wires the image and the edit button. showPhoto draws that
 * field or the default avatar. onPhotoPicked replaces the field and posts the upload, and the edit
 * button stays disabled until the post has run.
 */
package profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import aj.WorkProfileView;

import ab.PickedImage;

import binding.SelectorBinder;
import binding.ToolbarBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import jb.ViewContract;

import mvp.BaseMvpActivity;

import sf.ImagePicker;

import taxiserver.Profiles;

import viewimage.ViewImageController;

/**
 * The profile the driver works as now: the company's name, the photo, name and licence it has
 * of the driver. The photo opens full-screen; a new one, taken or chosen, is sent at once.
 */
public class WorkProfilePresenter implements ViewContract.Presenter<WorkProfileView> {

    /**
     * Size handed to the image picker, together with its CROP mode.
     */
    public static final int PHOTO_SIZE = 512;

    private final BaseMvpActivity<?, ?, ?> activity;
    private final WorkProfileView view;
    private final Injector injector;
    private final ImagePicker picker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null when the driver has no current profile; the edit button is then hidden, so the
     * picker cannot be started without a profile.
     */
    private Profiles.WorkProfile profile;
    /**
     * Shared by showPhoto, the image click and onPhotoPicked; while it is null the default avatar
     * shows and tapping the image does nothing.
     */
    private Bitmap photo;

    public WorkProfilePresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (WorkProfileView) activity;
        this.injector = Injector.get(activity);
        // Made now, while the screen is created, so that it can take the photos.
        picker = ImagePicker.register((ComponentActivity) activity, PHOTO_SIZE, ImagePicker.CROP);
        picker.resultConsumer = this::onPhotoPicked;
    }

    @Override
    public void onViewCreated() {
        activity.getNavigationButton().setValue(R.drawable.ic_header_back_arrow_white);
        activity.getNavigationButton().setOnClick(activity::finish);
        profile = injector.server.profiles.currentProfile(injector.signedInDriver());
        if (profile == null) {
            view.getTitleView().setText(activity.getString(R.string.WorkProfile_None));
            view.getEditImageButton().setVisible(false);
            return;
        }
        view.getTitleView().setText(profile.company.name);
        view.name().setText(profile.name);
        view.getLicenseView().setText(activity.getString(R.string.WorkProfile_License, profile.licence));
        if (profile.photo != null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves photo null and
            // shows the default avatar.
            photo = BitmapFactory.decodeByteArray(profile.photo, 0, profile.photo.length);
        }
        showPhoto();
        view.getImageView().setOnClickListener(v -> {
            if (photo != null) {
                ViewImageController.open(activity, photo);
            }
        });
        view.getEditImageButton().setOnClickListener(v -> {
            String[] sources = {activity.getString(R.string.Documents_Source_Camera),
                    activity.getString(R.string.Documents_Source_Gallery)};
            // The chosen index selects the PhotoSource constant at that position, so the labels in
            // sources must follow the order of that enum's constants.
            new SelectorBinder().show(activity, sources, i -> picker.startImageRequest(ToolbarBinder.PhotoSource.values()[i]));
        });
    }

    private void showPhoto() {
        view.getImageView().setValue(photo != null ? photo : R.drawable.default_avatar);
    }

    private void onPhotoPicked(PickedImage image) {
        // The new photo shows at once, before the upload has run.
        photo = image.bitmap;
        showPhoto();
        view.getEditImageButton().setEnabled(false);
        // Sending is a round trip to the server: the button waits for the answer.
        handler.post(() -> {
            // The image is sent as JPEG bytes, and the edit button is enabled again once the call
            // returns.
            injector.server.profiles.saveProfilePhoto(profile, image.toJpeg());
            view.getEditImageButton().setEnabled(true);
        });
    }

    @Override
    public void onDestroy() {
        // Removes a pending upload when the screen is destroyed, so a photo picked just before
        // leaving may not be sent.
        handler.removeCallbacksAndMessages(null);
    }
}
