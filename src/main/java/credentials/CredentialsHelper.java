package credentials;

/**
 * What the device remembers of the last sign-in.
 */
public interface CredentialsHelper {

    /** The phone number last signed in with, in international form, or null. */
    String getPhone();

    void savePhone(String phone);
}
