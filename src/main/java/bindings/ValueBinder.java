package bindings;

/** A field that shows a value of any type, such as an error text; null clears it. */
public interface ValueBinder {

    void setValue(Object value);
}
