package taxiserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatch server stand-in's driver desk: each driver's own details, car and work profiles,
 * the companies the server serves (companies.txt beside this class), the end of a driver's
 * registration, and deleting a driver on a code sent by SMS. A work profile is how one company
 * knows the driver (name, licence, photo); choosing a company makes one from the driver's own
 * details, and a test or a run plays another company giving the driver one with {@link #addProfile}.
 */
public class Profiles {

    /** The driver's own details. */
    public static final class UserInfo {
        public String name;
        public String phone;
        public String secondPhone;
        public String email;
        public String licence;
        public byte[] photo;
    }

    public static final class Car {
        public String model;
        public String color;
        public Integer year;
        public String plate;
        public String label;
        public Integer passengers;
        /** The car's options by name. */
        public List<String> options = new ArrayList<>();
        public byte[] photo;
    }

    public static final class Company {
        public final String id;
        public final String name;

        Company(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** How a company knows the driver. */
    public static final class WorkProfile {
        public final Company company;
        public String name;
        public String licence;
        public byte[] photo;

        WorkProfile(Company company) {
            this.company = company;
        }
    }

    private final DispatchServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<Company> companies = new ArrayList<>();
    private final Map<Driver, UserInfo> userInfos = new HashMap<>();
    private final Map<Driver, Car> cars = new HashMap<>();
    private final Map<Driver, List<WorkProfile>> profiles = new HashMap<>();
    private final Map<Driver, String> deletionCodes = new HashMap<>();

    Profiles(DispatchServer server) {
        this.server = server;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Profiles.class.getResourceAsStream("companies.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    String[] f = line.split("\t");
                    companies.add(new Company(f[0], f[1]));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The driver's details as last saved, or null before any were. */
    public synchronized UserInfo userInfo(Driver driver) {
        return userInfos.get(driver);
    }

    public synchronized void saveUserInfo(Driver driver, UserInfo info) {
        userInfos.put(driver, info);
    }

    /** The driver's car as last saved, or null before it was. */
    public synchronized Car car(Driver driver) {
        return cars.get(driver);
    }

    public synchronized void saveCar(Driver driver, Car car) {
        car.photo = carPhoto(driver);
        cars.put(driver, car);
    }

    /** Keeps the car's photo, sent on its own before the rest of the car. */
    public synchronized void saveCarPhoto(Driver driver, byte[] photo) {
        cars.computeIfAbsent(driver, d -> new Car()).photo = photo;
    }

    private byte[] carPhoto(Driver driver) {
        Car car = cars.get(driver);
        return car == null ? null : car.photo;
    }

    public synchronized List<Company> companies() {
        return new ArrayList<>(companies);
    }

    /** The company of this id, or null. */
    public synchronized Company company(String id) {
        for (Company company : companies) {
            if (company.id.equals(id)) {
                return company;
            }
        }
        return null;
    }

    /**
     * The driver works for the company now: the driver's profile with it is made from the
     * driver's own details where there is none yet. A new driver is registered once the details,
     * the car and every document the company asks for are given. Returns whether the driver is
     * registered.
     */
    public synchronized boolean chooseCompany(Driver driver, Company company) {
        driver.company = company.id;
        if (profile(driver, company.id) == null) {
            WorkProfile profile = new WorkProfile(company);
            UserInfo info = userInfos.get(driver);
            if (info != null) {
                profile.name = info.name;
                profile.licence = info.licence;
                profile.photo = info.photo;
            }
            profiles.computeIfAbsent(driver, d -> new ArrayList<>()).add(profile);
        }
        if (driver.state == Driver.State.NEW && userInfos.containsKey(driver) && carPhoto(driver) != null
                && cars.get(driver).plate != null && server.documents.complete(driver)) {
            driver.state = Driver.State.REGISTERED;
        }
        return driver.state == Driver.State.REGISTERED;
    }

    /** The profiles companies have of the driver, in the order they were made. */
    public synchronized List<WorkProfile> profiles(Driver driver) {
        return new ArrayList<>(profiles.getOrDefault(driver, List.of()));
    }

    /** The driver's profile with the company the driver works for now, or null. */
    public synchronized WorkProfile currentProfile(Driver driver) {
        return profile(driver, driver.company);
    }

    private WorkProfile profile(Driver driver, String company) {
        for (WorkProfile profile : profiles.getOrDefault(driver, List.of())) {
            if (profile.company.id.equals(company)) {
                return profile;
            }
        }
        return null;
    }

    /** A company gives the driver a profile of its own. */
    public synchronized WorkProfile addProfile(Driver driver, String company, String name, String licence) {
        WorkProfile profile = new WorkProfile(company(company));
        profile.name = name;
        profile.licence = licence;
        profiles.computeIfAbsent(driver, d -> new ArrayList<>()).add(profile);
        return profile;
    }

    /** The driver works, from now on, as the company knows the driver in this profile. */
    public synchronized void selectProfile(Driver driver, WorkProfile profile) {
        driver.company = profile.company.id;
    }

    public synchronized void saveProfilePhoto(WorkProfile profile, byte[] photo) {
        profile.photo = photo;
    }

    /** Sends the driver, by SMS, the code that confirms deleting the driver. */
    public synchronized void requestDeletionCode(Driver driver) {
        String code = String.format("%04d", random.nextInt(10000));
        deletionCodes.put(driver, code);
        UserInfo info = userInfos.get(driver);
        server.smsLog.add(new DispatchServer.Sms(driver.phone != null ? driver.phone : info.phone, code));
    }

    /** Deletes the driver and all the driver gave, on the code sent for it; the driver's sessions end. */
    public synchronized void deleteDriver(Driver driver, String code) throws DispatchServer.Refused {
        if (code == null || !code.equals(deletionCodes.get(driver))) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.WRONG_CODE);
        }
        deletionCodes.remove(driver);
        userInfos.remove(driver);
        cars.remove(driver);
        profiles.remove(driver);
        server.deleteDriver(driver);
    }
}
