package gg;

import org.robolectric.RuntimeEnvironment;

import taxiserver.Driver;

/** Signs a driver in through the stand-in server's SMS code, as the sign-in screens do. */
public final class TestSession {

    private TestSession() {
    }

    public static Driver signIn(String phone) throws Exception {
        Injector injector = Injector.get(RuntimeEnvironment.getApplication());
        injector.server.requestCode(phone);
        injector.sessionToken = injector.server.verifyCode(phone, injector.server.lastCode(phone));
        return injector.signedInDriver();
    }
}
