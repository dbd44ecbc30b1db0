package ya;

import java.util.function.Consumer;

import za.UserInfoActor;

/** A phone sent to the user info screen's presenter, by index: 14 the second phone's number. */
public final class SecondPhoneSubmit implements Consumer<UserInfoActor> {

    public final String phone;
    public final int index;

    public SecondPhoneSubmit(String phone, int index) {
        this.phone = phone;
        this.index = index;
    }

    @Override
    public void accept(UserInfoActor actor) {
        if (index != 14) {
            throw new IllegalStateException("Unknown phone " + index);
        }
        actor.onSecondPhoneSubmitted(phone);
    }
}
