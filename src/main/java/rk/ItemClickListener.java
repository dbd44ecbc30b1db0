package rk;

import android.view.View;

import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;
import com.lanviren.taxi.newdriver.view.SelectProfileActivity;

/**
 * A click on a picker's row, by index: 0 a company of the company picker, 1 a profile of the
 * profile picker. The row's view belongs to the picker's screen.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object adapter;
    public final int position;
    public final int index;

    public ItemClickListener(Object adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ((SelectCompanyActivity) view.getContext()).callback().onCompanySelected(position);
                break;
            case 1:
                ((SelectProfileActivity) view.getContext()).callback().onProfileSelected(position);
                break;
            default:
                throw new IllegalStateException("Unknown click " + index);
        }
    }
}
