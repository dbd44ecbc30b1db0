package bh;

/**
 * The trip screen's map model. Its members come with that screen.
 */
public interface DriverMapModel {

    interface Bindable {
    }
}
