/*
 * Opens the region picker and the photo picker for the user info screen and passes each result to
 * the consumer given with the latest request. Both result launchers are registered in the
 * constructor, so an instance must be built before the activity starts; pickCountry and pickPhoto
 * then only store the consumer and launch.
 */
package rf;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ab.PickedImage;

import binding.ToolbarBinder;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

import java.util.function.Consumer;

import kb.InputHandler;

import regionpicker.RegionPickerPresenter;

import sf.ImagePicker;

/**
 * The user info screen's country picker and avatar photos; made while the screen is created,
 * it takes their results itself. The avatar is a square photo.
 */
public class UserInfoInputHandler implements InputHandler {

    /**
     * Handed to the image picker, together with its crop mode, when the picker is registered.
     */
    public static final int AVATAR_SIZE = 512;

    private final ComponentActivity activity;
    private final ActivityResultLauncher<Intent> countryPicker;
    private final ImagePicker imagePicker;
    /**
     * Set by each pickCountry and read when the result comes back, so a later request replaces the
     * earlier consumer.
     */
    private Consumer<String> onCountryPicked;

    public UserInfoInputHandler(ComponentActivity activity) {
        this.activity = activity;
        countryPicker = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            // A cancelled pick, a result without data, or no pending request leaves the consumer
            // uncalled; the extra can still be null if the picker did not set it.
            if (result.getResultCode() == Activity.RESULT_OK && data != null && onCountryPicked != null) {
                onCountryPicked.accept(data.getStringExtra(RegionPickerPresenter.EXTRA_COUNTRY));
            }
        });
        imagePicker = ImagePicker.register(activity, AVATAR_SIZE, ImagePicker.CROP);
    }

    @Override
    public void pickCountry(String selected, Consumer<String> onPicked) {
        onCountryPicked = onPicked;
        countryPicker.launch(new Intent(activity, RegionPickerActivity.class)
                .putExtra(RegionPickerPresenter.EXTRA_COUNTRY, selected));
    }

    @Override
    public void pickPhoto(ToolbarBinder.PhotoSource source, Consumer<PickedImage> onPicked) {
        // Set before the request starts so that the result finds the consumer.
        imagePicker.resultConsumer = onPicked;
        imagePicker.startImageRequest(source);
    }
}
