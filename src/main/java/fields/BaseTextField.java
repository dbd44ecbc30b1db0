package fields;

/**
 * A form's text field as its screen drives it.
 */
public interface BaseTextField {

    void setValue(String value);

    void setHint(String hint);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void validate();
}
