package rh;

import com.lanviren.taxi.driver.view.DriverUserInfoActivity;

import java.util.function.Consumer;

/** A phone field's change, by index: 1 the user info screen's phone, sent on as typed. */
public final class PhoneFieldAction implements Consumer<String> {

    public final DriverUserInfoActivity<?, ?, ?> activity;
    public final int index;

    public PhoneFieldAction(DriverUserInfoActivity<?, ?, ?> activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        if (index != 1) {
            throw new IllegalStateException("Unknown field " + index);
        }
        activity.submitPhone();
    }
}
