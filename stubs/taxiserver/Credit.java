package taxiserver;

import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The dispatch server stand-in's credit desk: each driver's credit balance, in the currency of the
 * area it serves, and its transactions: top-ups charged to a card through the billing service,
 * credit sent between drivers, and job fees. Drivers find the driver to send credit to by name,
 * phone number or vehicle number.
 */
public class Credit {

    public static final String CURRENCY = "EUR";

    public enum Type {
        TOP_UP,
        SENT,
        RECEIVED,
        JOB_FEE
    }

    /** What a search for a recipient matches; the screen takes the second for a phone number. */
    public enum SearchType {
        NAME,
        PHONE,
        VEHICLE_NUMBER
    }

    /** A change of a driver's balance: a positive amount adds to it. */
    public static final class Transaction {
        public final Type type;
        public final long amountCents;
        public final Instant time;
        /** The card charged, the other driver's name or phone, or the job. */
        public final String operation;
        /** The balance it left. */
        public final long balanceCents;

        Transaction(Type type, long amountCents, Instant time, String operation, long balanceCents) {
            this.type = type;
            this.amountCents = amountCents;
            this.time = time;
            this.operation = operation;
            this.balanceCents = balanceCents;
        }
    }

    /** The server's time for transactions; a test sets it back to fill earlier months. */
    public Clock clock = Clock.systemUTC();

    private final DispatchServer server;
    private final Map<Driver, Long> balances = new HashMap<>();
    private final Map<Driver, List<Transaction>> transactions = new HashMap<>();

    Credit(DispatchServer server) {
        this.server = server;
    }

    public synchronized long balance(Driver driver) {
        return balances.getOrDefault(driver, 0L);
    }

    /** The driver's transactions, newest first. */
    public synchronized List<Transaction> transactions(Driver driver) {
        List<Transaction> list = new ArrayList<>(transactions.getOrDefault(driver, Collections.emptyList()));
        Collections.reverse(list);
        return list;
    }

    /**
     * Charges the amount to the card through the billing service and, once paid, adds it to the
     * driver's balance. Returns the transaction, or null when the charge was not paid.
     */
    public synchronized Transaction topUp(Driver driver, Billing.Card card, long amountCents) {
        positive(amountCents);
        if (!server.billing.charge(card, amountCents, CURRENCY, "Credit top-up").paid) {
            return null;
        }
        return add(driver, Type.TOP_UP, amountCents, card.brand + " •••• " + card.last4);
    }

    /** Moves credit from one driver to another; more than the sender's balance is refused. */
    public synchronized void transfer(Driver from, Driver to, long amountCents) throws DispatchServer.Refused {
        positive(amountCents);
        if (from == to) {
            throw new IllegalArgumentException("A driver can't send credit to himself");
        }
        if (amountCents > balance(from)) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.NOT_ENOUGH_CREDIT);
        }
        add(from, Type.SENT, -amountCents, label(to));
        add(to, Type.RECEIVED, amountCents, label(from));
    }

    /** Takes a job's fee from the driver's balance, which may go below zero. */
    public synchronized Transaction jobFee(Driver driver, long amountCents, String job) {
        positive(amountCents);
        return add(driver, Type.JOB_FEE, -amountCents, job);
    }

    /** The other drivers whose name, phone or vehicle number holds the query; none for no query. */
    public List<Driver> search(Driver asking, SearchType type, String query) {
        String wanted = normal(type, query);
        List<Driver> found = new ArrayList<>();
        if (wanted.isEmpty()) {
            return found;
        }
        synchronized (server) {
            for (Driver driver : server.drivers.values()) {
                String value = type == SearchType.NAME ? name(driver)
                        : type == SearchType.PHONE ? driver.phone : vehicleNumber(driver);
                if (driver != asking && value != null && normal(type, value).contains(wanted)) {
                    found.add(driver);
                }
            }
        }
        return found;
    }

    /** The driver with this phone number, or null. */
    public Driver driver(String phone) {
        synchronized (server) {
            return server.drivers.get(phone);
        }
    }

    /** Phone numbers compare by digits, vehicle numbers by letters and digits, names by words. */
    private static String normal(SearchType type, String value) {
        String lower = value == null ? "" : value.toLowerCase(Locale.ROOT);
        switch (type) {
            case PHONE:
                return lower.replaceAll("\\D", "");
            case VEHICLE_NUMBER:
                return lower.replaceAll("[^\\p{L}\\p{N}]", "");
            default:
                return lower.trim().replaceAll("\\s+", " ");
        }
    }

    /** The name the driver gave in their details, or null. */
    public String name(Driver driver) {
        Profiles.UserInfo info = server.profiles.userInfo(driver);
        return info == null ? null : info.name;
    }

    /** The plate of the driver's car, or null. */
    public String vehicleNumber(Driver driver) {
        Profiles.Car car = server.profiles.car(driver);
        return car == null ? null : car.plate;
    }

    /** How other drivers see this one: the name, or the phone before a name is given. */
    public String label(Driver driver) {
        String name = name(driver);
        return name != null ? name : driver.phone;
    }

    private static void positive(long amountCents) {
        if (amountCents <= 0) {
            throw new IllegalArgumentException("Not an amount: " + amountCents);
        }
    }

    private Transaction add(Driver driver, Type type, long amountCents, String operation) {
        long balance = balance(driver) + amountCents;
        Transaction transaction = new Transaction(type, amountCents, clock.instant(), operation, balance);
        balances.put(driver, balance);
        transactions.computeIfAbsent(driver, k -> new ArrayList<>()).add(transaction);
        return transaction;
    }
}
