package verification;

/**
 * Where the code screen's code was sent.
 */
public interface CodeSource {

    /** The phone number, in international form. */
    String getPhone();
}
