package mvp;

import session.SessionCredentials;

/**
 * The model of a screen that hands credentials back to whoever opened it.
 */
public class ScreenModel {

    public final SessionCredentials credentials = new SessionCredentials();
}
