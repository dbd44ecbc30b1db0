package car;

import es.com.yellow.taxi.barcelona.conductor.R;

/** What a car offers its passengers beyond the ride, each with its label. */
public enum CarOption {
    AIR_CONDITIONING(R.string.Car_Option_AirConditioning),
    CHILD_SEAT(R.string.Car_Option_ChildSeat),
    WHEELCHAIR(R.string.Car_Option_Wheelchair),
    PETS(R.string.Car_Option_Pets),
    LARGE_BOOT(R.string.Car_Option_LargeBoot);

    public final int label;

    CarOption(int label) {
        this.label = label;
    }
}
