package registration;

import gg.Injector;
import gg.TestSession;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.Profiles;

/** Signs in a driver the stand-in has registered, as the registration screens would leave one. */
public final class TestDrivers {

    private TestDrivers() {
    }

    public static DispatchServer server() {
        return Injector.get(RuntimeEnvironment.getApplication()).server;
    }

    /** A signed-in new driver who has given the details, the car and the common documents. */
    public static Driver detailsGiven(String phone) throws Exception {
        Driver driver = TestSession.signIn(phone);
        Profiles.UserInfo info = new Profiles.UserInfo();
        info.name = "Ana Garcia";
        info.phone = phone;
        info.email = "ana@example.com";
        info.licence = "B-1234567";
        info.photo = new byte[]{1};
        server().profiles.saveUserInfo(driver, info);
        Profiles.Car car = new Profiles.Car();
        car.plate = "1234 ABC";
        server().profiles.saveCarPhoto(driver, new byte[]{2});
        server().profiles.saveCar(driver, car);
        server().documents.saveTexts(driver, Map.of("driving_licence", "B-1234567", "taxi_licence", "T-42"));
        server().documents.saveImage(driver, "driving_licence_photo", new byte[]{3});
        return driver;
    }

    /** A signed-in driver registered with the company of this id. */
    public static Driver registered(String phone, String company) throws Exception {
        Driver driver = detailsGiven(phone);
        server().profiles.chooseCompany(driver, server().profiles.company(company));
        return driver;
    }
}
