package binders;

import java.util.function.Consumer;

/**
 * A field that shows a value of type T, such as an image or a selection. Only the value is
 * required; the other calls do nothing unless the field supports them.
 */
public interface ImageHolderBinder<T> {

    void setValue(T value);

    default void setText(String text) {
    }

    default void setImageSource(String imageSource) {
    }

    default void setEnabled(boolean enabled) {
    }

    default void setVisible(boolean visible) {
    }

    default void setOnValueChanged(Consumer<T> onValueChanged) {
    }

    default void setOnClick(Consumer<T> onClick) {
    }

    default void setClickListener(Consumer<T> listener) {
    }
}
