package ya;

import java.util.function.Consumer;

import za.UserInfoActor;

/** What the user info screen's back key asks of its presenter. */
public enum UserInfoEvent implements Consumer<Object> {
    BACK;

    @Override
    public void accept(Object actor) {
        ((UserInfoActor) actor).onBack();
    }
}
