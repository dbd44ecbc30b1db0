/*
 * Routes the toolbar's up button to the screen's presenter: SMS_CODE calls the code screen's back
 * handler, and every other constant is taken as the region picker's close.
 */
package actions;

import java.util.function.Consumer;

import regionpicker.RegionPickerView;

import smscode.SmsCodeView;

/**
 * The toolbar's up button, per screen.
 */
public enum HomeActions implements Consumer<Object> {
    SMS_CODE,
    REGION_PICKER;

    @Override
    public void accept(Object presenter) {
        if (this == SMS_CODE) {
            ((SmsCodeView.Callback) presenter).onBack();
        } else {
            ((RegionPickerView.Callback) presenter).onClose();
        }
    }
}
