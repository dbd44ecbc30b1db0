package ce;

/**
 * A text view as a presenter drives it.
 */
public interface TextPresenter {

    void setText(String text);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
