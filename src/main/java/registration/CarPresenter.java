/*
 * Edits the signed-in driver's car: onViewCreated loads the saved car into the public fields,
 * fills the view, and gives each field a change listener that writes its text back, so the fields
 * track the screen. The toolbar's action button runs onSaveClicked, which checks everything
 * through valid(), builds a Profiles.Car from the trimmed fields and saves it in a task posted to
 * the main looper. The photo takes its own path through the ImagePicker and onPhotoPicked, and
 * sets hasPhoto, which saving requires. After saving, a registered driver goes back and any other
 * opens the documents screen; onDestroy drops tasks still pending.
 */
package registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import ab.PickedImage;

import binding.SelectorBinder;
import binding.ToolbarBinder;

import car.CarOption;

import contract.CarView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jb.MvpView;

import mvp.BaseMvpActivity;

import sf.ImagePicker;

import taxiserver.Driver;
import taxiserver.Profiles;

/**
 * The driver's car: model, colour, year, number plate, label, seats and options, from the
 * server stand-in and saved back with the toolbar's button once each is right; the photo is
 * sent as soon as it is taken or chosen. A new driver goes on to the documents.
 */
public class CarPresenter implements MvpView.Callback<CarView> {

    /**
     * Class name of the documents screen, opened by name for a driver not yet registered.
     */
    static final String DOCUMENTS = "com.lanviren.taxi.driver.view.DriverDocumentsActivity";

    public static final int PHOTO_SIZE = 1024;
    public static final int FIRST_YEAR = 1990;
    /**
     * Seats must lie from 1 to this value inclusive, so 0 or 9 fail.
     */
    public static final int MAX_PASSENGERS = 8;

    private final BaseMvpActivity<?, ?, ?> activity;
    private final CarView view;
    private final Injector injector;
    private final ImagePicker picker;
    /**
     * Tasks posted here run on the main thread after the current event, so the loading state shows
     * before the save call runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Driver driver;

    /**
     * Kept as raw text as typed, so valid() can judge it; year and passengers are parsed only when
     * checked and saved.
     */
    public String model = "";
    public String color = "";
    public String year = "";
    public String plate = "";
    public String label = "";
    public String passengers = "";
    /**
     * Replaced with a copy on each spinner change, never edited in place.
     */
    public List<CarOption> options = new ArrayList<>();
    /**
     * True once the server holds a photo for the car; saving is refused without one.
     */
    public boolean hasPhoto;

    public CarPresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (CarView) activity;
        this.injector = Injector.get(activity);
        // Made now, while the screen is created, so that it can take the photos.
        picker = ImagePicker.register((ComponentActivity) activity, PHOTO_SIZE, ImagePicker.FIT);
        picker.resultConsumer = this::onPhotoPicked;
    }

    @Override
    public void onViewCreated() {
        // Read here rather than in the constructor, so the driver's state is current whenever the
        // view is created.
        driver = injector.signedInDriver();
        // A registered driver's button saves and a new driver's button goes on, matching the two
        // outcomes at the end of onSaveClicked.
        activity.getActionButton().setValue(activity.getString(driver.state == Driver.State.REGISTERED
                ? R.string.General_Button_Save : R.string.General_Button_Next));
        activity.getActionButton().setVisible(true);
        activity.getActionButton().setOnClick(this::onSaveClicked);
        activity.getNavigationButton().setValue(R.drawable.ic_header_back_arrow_white);
        activity.getNavigationButton().setOnClick(activity::finish);

        Profiles.Car car = injector.server.profiles.car(driver);
        Bitmap photo = null;
        if (car != null) {
            model = text(car.model);
            color = text(car.color);
            // Null values become empty text, so the fields and valid() never see null.
            year = car.year == null ? "" : car.year.toString();
            plate = text(car.plate);
            label = text(car.label);
            passengers = car.passengers == null ? "" : car.passengers.toString();
            // Each stored option name must match a CarOption constant, because valueOf maps names
            // back to constants.
            for (String option : car.options) {
                options.add(CarOption.valueOf(option));
            }
            hasPhoto = car.photo != null;
            // Decoded only when a photo exists; otherwise the field gets null.
            photo = hasPhoto ? BitmapFactory.decodeByteArray(car.photo, 0, car.photo.length) : null;
        }
        view.getPhotoField().setValue(photo);
        view.getPhotoField().setOnClickListener(v -> askPhotoSource());
        view.getModelField().setValue(model);
        view.getModelField().changeListener = text -> model = text;
        view.getColorField().setValue(color);
        view.getColorField().changeListener = text -> color = text;
        view.getYearField().setValue(year);
        view.getYearField().changeListener = text -> year = text;
        view.getNumberPlateField().setValue(plate);
        view.getNumberPlateField().changeListener = text -> plate = text;
        view.getLabelField().setValue(label);
        view.getLabelField().changeListener = text -> label = text;
        view.getPassengerField().setValue(passengers);
        view.getPassengerField().changeListener = text -> passengers = text;
        // A null list becomes an empty one, and a non-null list is copied, so the presenter's list
        // is not the view's own object.
        view.getOptionsSpinner().setOnValueChanged(list -> options = list == null ? new ArrayList<>() : new ArrayList<>(list));
        view.getOptionsSpinner().setValue(new ArrayList<>(options));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void askPhotoSource() {
        String[] sources = {activity.getString(R.string.Documents_Source_Camera),
                activity.getString(R.string.Documents_Source_Gallery)};
        // The chosen index picks a PhotoSource by ordinal, so the sources array must follow the
        // enum's order, camera first and then gallery.
        new SelectorBinder().show(activity, sources, i -> picker.startImageRequest(ToolbarBinder.PhotoSource.values()[i]));
    }

    private void onPhotoPicked(PickedImage image) {
        view.getPhotoField().setValue(image.bitmap);
        // The new bitmap is shown at once, with loading on until the server keeps it.
        view.getPhotoField().setLoading(true);
        // Sending is a round trip to the server: the photo shows its progress until it is kept.
        handler.post(() -> {
            injector.server.profiles.saveCarPhoto(driver, image.toJpeg());
            // Set only after the save call returns, so valid() does not accept a photo the server
            // has not kept.
            hasPhoto = true;
            view.getPhotoField().setLoading(false);
        });
    }

    /** The number in the text, or null where it holds none. */
    static Integer number(String text) {
        // The text is trimmed first, so " 2015 " gives 2015; empty text, letters or a value beyond
        // int range give null.
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether every field is right; each that is not shows its message. */
    private boolean valid() {
        // Next year counts as valid, so the range runs from FIRST_YEAR up to the current year plus
        // one.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Integer yearValue = number(year);
        Integer seats = number(passengers);
        String modelError = model.trim().isEmpty() ? activity.getString(R.string.Car_Error_Model) : null;
        String colorError = color.trim().isEmpty() ? activity.getString(R.string.Car_Error_Color) : null;
        // A year that is not a number fails just as one out of range does.
        String yearError = yearValue == null || yearValue < FIRST_YEAR || yearValue > lastYear
                ? activity.getString(R.string.Car_Error_Year, FIRST_YEAR, lastYear) : null;
        String plateError = plate.trim().isEmpty() ? activity.getString(R.string.Car_Error_NumberPlate) : null;
        String seatsError = seats == null || seats < 1 || seats > MAX_PASSENGERS
                ? activity.getString(R.string.Car_Error_Passengers, MAX_PASSENGERS) : null;
        // Each layout gets its message or null, so errors fixed since the last try are cleared.
        view.getModelLayout().setValue(modelError);
        view.getColorLayout().setValue(colorError);
        view.getYearLayout().setValue(yearError);
        view.getNumberPlateLayout().setValue(plateError);
        view.getPassengerLayout().setValue(seatsError);
        // Every check runs before the result is returned, so all wrong fields and the missing
        // photo show together.
        if (!hasPhoto) {
            view.showMissedPhotoToast();
        }
        return hasPhoto && modelError == null && colorError == null && yearError == null
                && plateError == null && seatsError == null;
    }

    public void onSaveClicked() {
        if (!valid()) {
            return;
        }
        Profiles.Car car = new Profiles.Car();
        car.model = model.trim();
        car.color = color.trim();
        car.year = number(year);
        // The plate is stored in capitals: "1234 abc" becomes "1234 ABC".
        car.plate = plate.trim().toUpperCase();
        // A blank label is stored as null, not as empty text.
        car.label = label.trim().isEmpty() ? null : label.trim();
        // Parsing cannot fail here, because valid() has already accepted both numbers.
        car.passengers = number(passengers);
        for (CarOption option : options) {
            car.options.add(option.name());
        }
        activity.loadingDialog.show(activity);
        // Saving is a round trip to the server: the screen waits for the answer.
        handler.post(() -> {
            // The task can run after the screen is gone; it then does nothing and leaves the car
            // unsaved.
            if (activity.isDestroyed()) {
                return;
            }
            injector.server.profiles.saveCar(driver, car);
            activity.loadingDialog.dismiss();
            if (driver.state == Driver.State.REGISTERED) {
                activity.finish();
            } else {
                // This screen stays open beneath the documents screen.
                activity.startActivity(new Intent().setClassName(activity, DOCUMENTS));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops pending save and photo tasks, so none runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
