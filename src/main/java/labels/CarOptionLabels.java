package labels;

import android.content.res.Resources;

import car.CarOption;

/** The car options' labels, in the app's language. */
public final class CarOptionLabels {

    public final Resources resources;

    public CarOptionLabels(Resources resources) {
        this.resources = resources;
    }

    public String get(CarOption option) {
        return resources.getString(option.label);
    }
}
