package actions;

import binders.SwitchBinder;

/**
 * A toggle's click, by index: 6 heatmap, 7 other drivers and 8 traffic on the main screen's map,
 * 9 traffic on the trip screen's map, 10 the payment screen's details arrow.
 * The binder's listener gets the opposite of the binder's value.
 */
public final class BinderAction implements Runnable {

    public final int index;
    public final Object target;

    public BinderAction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                SwitchBinder<?> binder = (SwitchBinder<?>) target;
                if (binder.onValueChanged != null) {
                    binder.onValueChanged.accept(!binder.value);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + index);
        }
    }
}
