/*
 * Routes the user info screen's edits and avatar click to the actor, choosing the call by an index
 * fixed at construction. One object serves either as a text consumer or as a click runnable.
 */
package rh;

import com.lanviren.taxi.driver.view.DriverUserInfoActivity;

import java.util.function.Consumer;

/**
 * A user info field's change, by index: 0 the name, 1 the e-mail, 2 the second phone, 6 the
 * licence; run, 3 is a click on the avatar.
 */
public final class ProfileFieldAction implements Consumer<String>, Runnable {

    public final DriverUserInfoActivity<?, ?, ?> activity;
    public final int index;

    public ProfileFieldAction(DriverUserInfoActivity<?, ?, ?> activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        // Each text case forwards the new text to the actor when one is present; the second phone
        // goes through the activity instead, and the text is not passed.
        switch (index) {
            case 0:
                activity.getActorOptional().ifPresent(actor -> actor.onNameChanged(text));
                break;
            case 1:
                activity.getActorOptional().ifPresent(actor -> actor.onEmailChanged(text));
                break;
            case 2:
                activity.submitSecondPhone();
                break;
            case 6:
                activity.getActorOptional().ifPresent(actor -> actor.onLicenseChanged(text));
                break;
            default:
                throw new IllegalStateException("Unknown field " + index);
        }
    }

    /**
     * Only index 3 is valid as a click, and any other index throws here, just as index 3 throws
     * when used as a text consumer.
     */
    @Override
    public void run() {
        if (index != 3) {
            throw new IllegalStateException("Unknown click " + index);
        }
        activity.getActorOptional().ifPresent(actor -> actor.onAvatarClicked());
    }
}
