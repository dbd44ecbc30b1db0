package contract;

import binders.ImageHolderBinder;

import bindings.ValueBinder;

import car.CarOption;

import fields.ImageFieldBinder;
import fields.NumberFieldBinder;
import fields.TextFieldBinder;

import java.util.List;

/**
 * The car form as its presenter drives it: the fields, and for most of them the layout around
 * the field, whose value is the field's error text.
 */
public interface CarView {

    void showMissedPhotoToast();

    ImageFieldBinder getPhotoField();

    TextFieldBinder getModelField();

    ValueBinder getModelLayout();

    TextFieldBinder getColorField();

    ValueBinder getColorLayout();

    NumberFieldBinder getYearField();

    ValueBinder getYearLayout();

    TextFieldBinder getNumberPlateField();

    ValueBinder getNumberPlateLayout();

    TextFieldBinder getLabelField();

    NumberFieldBinder getPassengerField();

    ValueBinder getPassengerLayout();

    ImageHolderBinder<List<CarOption>> getOptionsSpinner();
}
