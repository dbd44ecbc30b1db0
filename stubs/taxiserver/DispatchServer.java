package taxiserver;

import android.os.SystemClock;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the taxi dispatch server, which commands the drivers' devices and can't be had
 * here: an in-memory server in the app's process that does the work the screens ask of it. It
 * starts empty; a run or a test plays the other side (passengers, dispatchers) through its calls.
 */
public class DispatchServer {

    /** How long an SMS code may be used. */
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    /** This server is a demonstration one, not the production service. */
    public final boolean demo = true;

    /** What the SMS gateway sent, oldest first, as a gateway's log. */
    public final List<Sms> smsLog = new ArrayList<>();

    /** The server's clock and the time zone of its area. */
    public final ServiceTime time = new ServiceTime();

    public final GoogleSignIn google = new GoogleSignIn(this);
    /** The billing service the server charges cards through. */
    public final Billing billing = new Billing();

    /** The documents and payout details the drivers give. */
    public final Documents documents = new Documents();

    public final Shifts shifts = new Shifts();

    /** The drivers' credit: balances, transactions, transfers. */
    public final Credit credit = new Credit(this);
    /** The drivers' own details, cars, companies and work profiles. */
    public final Profiles profiles = new Profiles(this);
    public final Dispatch dispatch = new Dispatch(shifts);
    public final Payments payments = new Payments(this);
    public final DriverJobs driverJobs = new DriverJobs(dispatch);

    private final SecureRandom random = new SecureRandom();
    final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Driver> sessions = new HashMap<>();

    /** A text the SMS gateway sent to a phone. */
    public static final class Sms {
        public final String phone;
        public final String code;

        Sms(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    /** Why the server refused a request. */
    public static final class Refused extends Exception {

        public enum Reason {
            WRONG_CODE,
            CODE_EXPIRED,
            WRONG_TOKEN,
            INVALID_ACCOUNT_NUMBER,
            NOT_REGISTERED,
            NOT_ENOUGH_CREDIT,
            OFFER_GONE,
            OUT_OF_ORDER
        }

        public final Reason reason;

        public Refused(Reason reason) {
            super(reason.name());
            this.reason = reason;
        }
    }

    private static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    /** Sends a new four-digit sign-in code to the phone; an earlier one stops working. */
    public synchronized void requestCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new Code(code, SystemClock.elapsedRealtime() + CODE_LIFETIME_MS));
        smsLog.add(new Sms(phone, code));
    }

    /** The last code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            if (smsLog.get(i).phone.equals(phone)) {
                return smsLog.get(i).code;
            }
        }
        return null;
    }

    /**
     * Checks the code sent to the phone and opens a session for its driver, a new one for a
     * phone not seen before. Returns the session token.
     */
    public synchronized String verifyCode(String phone, String code) throws Refused {
        Code sent = codes.get(phone);
        if (sent == null || !sent.value.equals(code)) {
            throw new Refused(Refused.Reason.WRONG_CODE);
        }
        if (SystemClock.elapsedRealtime() > sent.expires) {
            throw new Refused(Refused.Reason.CODE_EXPIRED);
        }
        codes.remove(phone);
        Driver driver = drivers.get(phone);
        if (driver == null) {
            driver = new Driver(phone);
            drivers.put(phone, driver);
        }
        return openSession(driver);
    }

    synchronized String openSession(Driver driver) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, driver);
        return token;
    }

    /** The driver signed in with this session token, or null for none or an unknown token. */
    public synchronized Driver driverForToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void signOut(String token) {
        sessions.remove(token);
    }

    /** Forgets the driver's account, sessions and documents: the driver's phone starts anew. */
    synchronized void deleteDriver(Driver driver) {
        drivers.values().remove(driver);
        sessions.values().removeIf(d -> d == driver);
        google.forget(driver);
        documents.forget(driver);
        billing.forget(driver);
    }
}
