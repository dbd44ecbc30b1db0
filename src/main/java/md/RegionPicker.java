package md;

import binding.ImageViewBinding;
import binding.TextBinder;

import com.lanviren.taxi.android.presentation.view.CountryNameViewHolder;

import lists.ListBinder;

import yf.SearchBox;

/**
 * A country picker whose presenter fills the list: country rows under letter headers.
 */
public interface RegionPicker {

    /** The kinds of rows; a row's view type is its kind's ordinal. */
    enum ItemType {
        REGION,
        HEADER
    }

    SearchBox getSearchBox();

    ListBinder getRegionAdapter();

    interface Item {

        CountryNameViewHolder getCountryName();

        ImageViewBinding getFlag();

        TextBinder getCode();
    }

    interface HeaderItem {

        TextBinder getHeader();
    }
}
