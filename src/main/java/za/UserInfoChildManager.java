package za;

/** The user info screen's state side, as the screen's type arguments name it. */
public interface UserInfoChildManager {
}
