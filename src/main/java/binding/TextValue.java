package binding;

/**
 * A text that a presenter sets.
 */
public interface TextValue {

    void setValue(String value);
}
