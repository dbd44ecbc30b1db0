package gg;

import org.robolectric.RuntimeEnvironment;

import taxiserver.Driver;
import taxiserver.Profiles;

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

    /** Signs a driver in who has given a name and a car's plate (either may be null). */
    public static Driver signIn(String phone, String name, String plate) throws Exception {
        Driver driver = signIn(phone);
        Profiles profiles = Injector.get(RuntimeEnvironment.getApplication()).server.profiles;
        Profiles.UserInfo info = new Profiles.UserInfo();
        info.name = name;
        profiles.saveUserInfo(driver, info);
        Profiles.Car car = new Profiles.Car();
        car.plate = plate;
        profiles.saveCar(driver, car);
        return driver;
    }
}
