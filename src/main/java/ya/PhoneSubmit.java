package ya;

import java.util.function.Consumer;

import za.UserInfoActor;

/** A phone sent to the user info screen's presenter, by index: 9 the phone's number. */
public final class PhoneSubmit implements Consumer<UserInfoActor> {

    public final String phone;
    public final int index;

    public PhoneSubmit(String phone, int index) {
        this.phone = phone;
        this.index = index;
    }

    @Override
    public void accept(UserInfoActor actor) {
        if (index != 9) {
            throw new IllegalStateException("Unknown phone " + index);
        }
        actor.onPhoneSubmitted(phone);
    }
}
