package login;

import com.lanviren.taxi.driver.view.AuthActivity;

import java.util.function.Consumer;

/**
 * Text typed into a field of the sign-in screen; the index tells which field.
 */
public class TextChangeCallback implements Consumer<String> {

    private final AuthActivity activity;
    private final int index;

    public TextChangeCallback(AuthActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        switch (index) {
            case 0:
                activity.submitPhoneNumber();
                break;
            default:
                throw new IllegalStateException("No text change " + index);
        }
    }
}
