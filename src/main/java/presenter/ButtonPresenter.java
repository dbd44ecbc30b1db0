package presenter;

import android.view.View;

/**
 * A button as a presenter drives it: label, state, visibility and click.
 */
public interface ButtonPresenter {

    void setValue(String value);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setOnClickListener(View.OnClickListener listener);
}
