/*
 * Screen for editing a car's details. onCreate builds a binder for each input and for its
 * surrounding TextInputLayout, and the CarView getters hand these to the presenter, which writes
 * values, errors, visibility and enabled state through them. Most field binders send visibility to
 * their layout wrapper and enabled state to both the input and the wrapper view. The options field
 * keeps a listener set by the presenter, which both user picks in the MultiSpinner and
 * programmatic setValue calls feed. onDestroy releases the photo view before the activity tears
 * down.
 */
package com.lanviren.taxi.driver.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import binders.ImageHolderBinder;

import binding.ProgressBinder;

import bindings.ValueBinder;

import car.CarOption;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.widget.MultiSpinner;

import contract.CarView;

import es.com.yellow.taxi.barcelona.conductor.R;

import fields.ImageFieldBinder;
import fields.NumberFieldBinder;
import fields.TextFieldBinder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import labels.CarOptionLabels;

import jb.MvpView;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

public class DriverCarActivity extends BaseMvpActivity<Object, Object, MvpView.Callback<MvpView>> implements CarView {

    public CarPhotoView carPhotoView;
    public ImageFieldBinder photoField;
    public TextFieldBinder modelField;
    public TextFieldBinder colorField;
    public NumberFieldBinder yearField;
    public TextFieldBinder numberPlateField;
    public TextFieldBinder labelField;
    public NumberFieldBinder passengerField;
    public OptionsSpinnerField<MultiSpinner> optionsSpinner;
    public TextInputField<TextInputLayout> modelLayout;
    public TextInputField<TextInputLayout> colorLayout;
    public TextInputField<TextInputLayout> yearLayout;
    public TextInputField<TextInputLayout> numberPlateLayout;
    public TextInputField<TextInputLayout> passengerLayout;

    public View photoAlphaWrapper;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ActivityLayoutHelper.setContentLayout(this, R.layout.car);

        getToolbar().setTitle(getString(R.string.Car_Title));

        carPhotoView = findViewById(R.id.editcar_edit_car_photo);
        // This image is shown until photoField.setValue supplies a bitmap.
        carPhotoView.setDefaultImageResId(R.drawable.default_car_a);
        photoAlphaWrapper = findViewById(R.id.editcar_photo_alpha_wrapper);

        // Puts the bitmap into carPhotoView, ignores image sources, and also toggles the alpha
        // wrapper when enabled state changes.
        photoField = new ImageFieldBinder(
                this, R.id.editcar_edit_car_photo
        ) {
            @Override
            public void setValue(Bitmap value) {
                carPhotoView.setImage(value);
            }

            @Override
            public void setImageSource(String value) {
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                photoAlphaWrapper.setEnabled(enabled);
            }
        };

        // Looked up once and captured by the binder's setEnabled below.
        final View modelLayoutView = findViewById(R.id.editcar_input_layout_model);
        // setVisible reads modelLayout, which is assigned a few lines below; it is only read when
        // called, after onCreate has finished. The other wrapped fields follow the same pattern.
        modelField = new TextFieldBinder(this, R.id.editcar_edit_model) {

            @Override
            public void setVisible(boolean visible) {
                modelLayout.setVisible(visible);
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                modelLayoutView.setEnabled(enabled);
            }
        };
        modelLayout = new TextInputField<>(this, R.id.editcar_input_layout_model);

        final View colorLayoutView = findViewById(R.id.editcar_input_layout_color);
        colorField = new TextFieldBinder(this, R.id.editcar_edit_color) {

            @Override
            public void setVisible(boolean visible) {
                colorLayout.setVisible(visible);
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                colorLayoutView.setEnabled(enabled);
            }
        };
        colorLayout = new TextInputField<>(this, R.id.editcar_input_layout_color);

        final View yearLayoutView = findViewById(R.id.editcar_input_layout_year);
        yearField = new NumberFieldBinder(this, R.id.editcar_edit_car_year) {

            @Override
            public void setVisible(boolean visible) {
                yearLayout.setVisible(visible);
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                yearLayoutView.setEnabled(enabled);
            }
        };
        yearLayout = new TextInputField<>(this, R.id.editcar_input_layout_year);

        final View numberPlateLayoutView = findViewById(R.id.editcar_input_layout_number_plate);
        numberPlateField = new TextFieldBinder(this, R.id.editcar_edit_number_plate) {

            @Override
            public void setVisible(boolean visible) {
                numberPlateLayout.setVisible(visible);
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                numberPlateLayoutView.setEnabled(enabled);
            }
        };
        numberPlateLayout = new TextInputField<>(this, R.id.editcar_input_layout_number_plate);

        // Has no layout wrapper, so visibility and enabled state affect only its own view.
        labelField = new TextFieldBinder(this, R.id.editcar_edit_car_label);

        final View passengerLayoutView = findViewById(R.id.editcar_input_layout_passenger_number);
        passengerField = new NumberFieldBinder(this, R.id.editcar_edit_passenger_number) {

            @Override
            public void setVisible(boolean visible) {
                passengerLayout.setVisible(visible);
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                passengerLayoutView.setEnabled(enabled);
            }
        };
        passengerLayout = new TextInputField<>(this, R.id.editcar_input_layout_passenger_number);

        optionsSpinner = new OptionsSpinnerField<>(this);

        MultiSpinner multiSpinner = findViewById(R.id.editcar_spinner_options);
        // User picks reach the presenter only once setOnValueChanged has set a listener; picks
        // made before that are dropped.
        multiSpinner.setSelectedListener(selected -> {
            if (optionsSpinner.listener != null) {
                optionsSpinner.listener.accept(selected);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Releases the photo view before the base class tears down the activity.
        carPhotoView.release();

        super.onDestroy();
    }

    /**
     * Binds the options spinner: every CarOption is listed, and those in the value are checked.
     */
    public final class OptionsSpinnerField<TView extends MultiSpinner> extends ProgressBinder<TView> implements ImageHolderBinder<List<CarOption>> {

        public Consumer<List<CarOption>> listener;

        public OptionsSpinnerField(Activity activity) {
            super(activity, R.id.editcar_spinner_options);
        }

        @Override
        public void setOnValueChanged(Consumer<List<CarOption>> listener) {
            this.listener = listener;
        }

        @Override
        public void setValue(List<CarOption> value) {
            // A null value becomes an empty array, so every option ends up unchecked.
            CarOption[] options = value == null ? new CarOption[0] : value.toArray(new CarOption[value.size()]);

            MultiSpinner spinner = view;
            CarOption[] items = CarOption.values();
            CarOptionLabels labels = new CarOptionLabels(DriverCarActivity.this.getResources());
            boolean[] checked;
            if (options != null) {
                // Duplicates collapse in the set. With three options where the value holds the
                // first and third, checked becomes {true, false, true}.
                HashSet<CarOption> selected = new HashSet<>(Arrays.asList(options));
                checked = new boolean[items.length];
                for (int i = 0; i < items.length; i++) {
                    checked[i] = selected.contains(items[i]);
                }
            } else {
                checked = null;
            }
            if (checked != null && items.length != checked.length) {
                throw new RuntimeException("Count of items does not match count of selected.");
            }
            if (checked == null) {
                int length = items.length;
                checked = new boolean[length];
                for (int i = 0; i < length; i++) {
                    checked[i] = false;
                }
            }
            // A new Selection replaces the old one; updateItems then refreshes the spinner's list.
            spinner.selection = spinner.new Selection<>(items, checked, labels);
            spinner.updateItems();

            String emptyText = DriverCarActivity.this.getResources().getString(R.string.Car_Options_Nothing);
            int emptyTextColor = ContextCompat.getColor(DriverCarActivity.this, R.color.color_edit_hint);
            // The empty text and its colour are set before updateText redraws the label.
            spinner.emptyText = emptyText;
            spinner.emptyTextColor = emptyTextColor;
            spinner.updateText();

            // Every setValue also hands the same list, which may be null, to the listener, so a
            // value the presenter sets is echoed back to it.
            if (listener != null) {
                listener.accept(value);
            }
        }
    }

    /**
     * Uses the layout only to show errors: setValue casts the value to String, so any other type
     * throws, and null clears the error. setEnabled does nothing, so enabling goes through the
     * field binders.
     */
    public final class TextInputField<TView extends TextInputLayout> extends ProgressBinder<TView> implements ValueBinder {

        public TextInputField(Activity activity, int resId) {
            super(activity, resId);
        }

        @Override
        public void setValue(Object value) {
            view.setError((String) value);
        }

        @Override
        public void setEnabled(boolean enabled) {
        }
    }

    @Override
    public final void showMissedPhotoToast() {
        Toast.makeText(
                this, R.string.General_Toast_MissedPhoto, Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public final ImageFieldBinder getPhotoField() {
        return photoField;
    }

    @Override
    public final TextFieldBinder getModelField() {
        return modelField;
    }

    @Override
    public final TextInputField<TextInputLayout> getModelLayout() {
        return modelLayout;
    }

    @Override
    public final TextFieldBinder getColorField() {
        return colorField;
    }

    @Override
    public final TextInputField<TextInputLayout> getColorLayout() {
        return colorLayout;
    }

    @Override
    public final NumberFieldBinder getYearField() {
        return yearField;
    }

    @Override
    public final TextInputField<TextInputLayout> getYearLayout() {
        return yearLayout;
    }

    @Override
    public final TextFieldBinder getNumberPlateField() {
        return numberPlateField;
    }

    @Override
    public final TextInputField<TextInputLayout> getNumberPlateLayout() {
        return numberPlateLayout;
    }

    @Override
    public final TextFieldBinder getLabelField() {
        return labelField;
    }


    @Override
    public final NumberFieldBinder getPassengerField() {
        return passengerField;
    }

    @Override
    public final TextInputField<TextInputLayout> getPassengerLayout() {
        return passengerLayout;
    }

    @Override
    public final OptionsSpinnerField getOptionsSpinner() {
        return optionsSpinner;
    }
}
