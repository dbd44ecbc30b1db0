package zb;

/** The buttons the sign-in status screen can show. */
public enum ButtonType {
    OK,
    LOGIN,
    LOGIN_NO_FALLBACK,
    TRY_AGAIN,
    DOWNLOAD_APP,
    UPDATE_NOW,
    TRY_NOW,
    SKIP,
    CHANGE_ACCOUNT,
    REGISTER
}
