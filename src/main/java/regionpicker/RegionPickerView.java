package regionpicker;

import country.Countries;

/**
 * The list of countries by phone code that a phone field's country button opens.
 */
public interface RegionPickerView {

    /**
     * Marks the country (by ISO code; null keeps the mark) and sets whether the search matches
     * phone codes (the search text has digits) or names.
     */
    void selectPhoneCode(String countryCode, boolean containsDigits);

    interface Callback extends mvp.Presenter {

        void onSearchTextChanged(String text);

        void onRegionSelected(Countries.Country country);

        void onClose();
    }
}
