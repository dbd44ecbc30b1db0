package kb;

import ab.PickedImage;

import binding.ToolbarBinder;

import java.util.function.Consumer;

/** Input a screen gets from other screens: a country from the picker, a photo. */
public interface InputHandler {

    /** Opens the country picker on the selected country; the ISO code picked goes to onPicked. */
    void pickCountry(String selected, Consumer<String> onPicked);

    /** Asks the camera or the gallery for a photo; the photo goes to onPicked. */
    void pickPhoto(ToolbarBinder.PhotoSource source, Consumer<PickedImage> onPicked);
}
