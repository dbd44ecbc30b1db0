/*
 * Runs a screen's back action on its presenter, with the screen picked by the constant.
 */
package callbacks;

import java.util.function.Consumer;

import regionpicker.RegionPickerView;

import smscode.SmsCodeView;

/**
 * The back button, per screen.
 */
public enum BackActions implements Consumer<Object> {
    SMS_CODE,
    REGION_PICKER;

    @Override
    public void accept(Object presenter) {
        // Every constant but SMS_CODE, so only REGION_PICKER, closes the region picker. The
        // presenter must implement the matching callback, or the cast throws ClassCastException.
        if (this == SMS_CODE) {
            ((SmsCodeView.Callback) presenter).onBack();
        } else {
            ((RegionPickerView.Callback) presenter).onClose();
        }
    }
}
