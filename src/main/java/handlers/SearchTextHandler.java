package handlers;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

import java.util.function.Consumer;

/**
 * Text typed into a search box; the index tells which.
 */
public class SearchTextHandler implements Consumer<String> {

    private final RegionPickerActivity activity;
    private final int index;

    public SearchTextHandler(RegionPickerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        switch (index) {
            case 26:
                // The presenter sets whether the text is matched as a phone code, then the list
                // is filtered with it.
                activity.getCallback().ifPresent(callback -> callback.onSearchTextChanged(text));
                activity.adapter.filter(text);
                break;
            default:
                throw new IllegalStateException("No search " + index);
        }
    }
}
