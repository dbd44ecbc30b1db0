package binders;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import java.util.function.Consumer;

import binding.ViewBinder;
import controls.ToggleControl;

/**
 * Binds an on/off control. {@link #value} holds the state and {@link #updateView()} shows it;
 * {@link #onValueChanged} receives the state the user picks. With a CompoundButton given, the
 * button's checked state is kept in step both ways; otherwise subclasses wire the view.
 */
public class SwitchBinder<V extends View> extends ViewBinder<V> implements ToggleControl {

    public boolean value;
    public Consumer<Boolean> onValueChanged;

    private final CompoundButton button;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public SwitchBinder(Activity activity, int id) {
        super(activity, id);
        this.button = null;
    }

    public SwitchBinder(V view) {
        super(view);
        this.button = null;
    }

    public SwitchBinder(V view, CompoundButton button) {
        super(view);
        this.button = button;
    }

    @Override
    public void setOnValueChanged(Consumer<Boolean> onValueChanged) {
        this.onValueChanged = onValueChanged;
        if (button != null) {
            checkedListener = (buttonView, checked) -> {
                value = checked;
                if (this.onValueChanged != null) {
                    this.onValueChanged.accept(checked);
                }
            };
            button.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    public void setValue(Boolean value) {
        this.value = value != null && value;
        updateView();
    }

    public void updateView() {
        if (button != null) {
            button.setOnCheckedChangeListener(null);
            button.setChecked(value);
            button.setOnCheckedChangeListener(checkedListener);
        }
    }
}
