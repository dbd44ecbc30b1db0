package controls;

import java.util.function.Consumer;

/**
 * An on/off control as a presenter drives it. The consumer receives the state the user chose.
 */
public interface ToggleControl {

    void setValue(Boolean value);

    void setOnValueChanged(Consumer<Boolean> onValueChanged);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
