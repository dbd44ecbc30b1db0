package taxiserver;

import io.card.payment.CardType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stand-in for the billing service (the card processor the dispatch server charges through),
 * which can't be had here: in memory, in the app's process. It keeps the drivers' cards and
 * subscriptions, runs a card's 3-D Secure step with a page of its own, and charges cards. As a
 * billing service it answers unpaid: no card is authorised and no charge paid unless a test,
 * playing the card's issuer, calls {@link #answerPaid(boolean)}.
 */
public class Billing {

    /** Where this service's 3-D Secure page sends the cardholder's answer. */
    public static final String SECURE_ANSWER_URL = "billing-3ds://answer";

    /** What became of a card sent to be saved. */
    public enum Outcome {
        SAVED,
        DECLINED,
        SECURE_STEP,
        SECURE_STEP_FAILED
    }

    /** A country whose cards are taken; postalCode is null where no postal code is asked. */
    public static final class Country {
        public final String code;
        public final String name;
        public final String postalLabel;
        public final Pattern postalCode;

        Country(String code, String name, String postalLabel, Pattern postalCode) {
            this.code = code;
            this.name = name;
            this.postalLabel = postalLabel;
            this.postalCode = postalCode;
        }
    }

    /** A card as the service keeps it: never its full number nor its CVV. */
    public static final class Card {
        public final String id = UUID.randomUUID().toString();
        public final String brand;
        public final String last4;
        public final YearMonth expiry;
        public final String country;

        public Card(String brand, String last4, YearMonth expiry, String country) {
            this.brand = brand;
            this.last4 = last4;
            this.expiry = expiry;
            this.country = country;
        }
    }

    /** A card sent to be saved for a driver. */
    public static final class Attempt {
        public final String id = UUID.randomUUID().toString();
        public final String phone;
        public final Card card;
        public Outcome outcome;

        Attempt(String phone, Card card) {
            this.phone = phone;
            this.card = card;
        }
    }

    public static final class Charge {
        public final Card card;
        public final long amountCents;
        public final String currency;
        public final String description;
        public final boolean paid;

        Charge(Card card, long amountCents, String currency, String description, boolean paid) {
            this.card = card;
            this.amountCents = amountCents;
            this.currency = currency;
            this.description = description;
            this.paid = paid;
        }
    }

    /** A driver's subscription; paidUntil is null while its first charge is unpaid. */
    public static final class Subscription {

        public enum Status {
            ACTIVE,
            EXPIRED,
            UNPAID
        }

        public final String plan;
        public final long priceCents;
        public final String currency;
        public final int months;
        public final Card card;
        public final LocalDate started;
        public final LocalDate paidUntil;

        Subscription(String plan, long priceCents, String currency, int months, Card card, LocalDate started,
                     LocalDate paidUntil) {
            this.plan = plan;
            this.priceCents = priceCents;
            this.currency = currency;
            this.months = months;
            this.card = card;
            this.started = started;
            this.paidUntil = paidUntil;
        }
    }

    /** The service's time; a test moves it on to let cards and subscriptions run out. */
    public Clock clock = Clock.systemDefaultZone();

    /** Every charge asked for, oldest first. */
    public final List<Charge> charges = new ArrayList<>();

    private final List<Country> countries = new ArrayList<>();
    private final Map<String, List<Card>> cards = new HashMap<>();
    private final Map<String, Attempt> attempts = new HashMap<>();
    private final Map<String, Subscription> subscriptions = new HashMap<>();
    private boolean paid;
    private boolean secureStep;

    public Billing() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Billing.class.getResourceAsStream("billing-countries.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                countries.add(new Country(f[0], f[1], f[2], f[3].isEmpty() ? null : Pattern.compile(f[3])));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Test side, as the card issuer: whether authorisations and charges are paid. */
    public synchronized void answerPaid(boolean paid) {
        this.paid = paid;
    }

    /** Test side, as the card issuer: whether saving a card asks for a 3-D Secure step. */
    public synchronized void askSecureStep(boolean secureStep) {
        this.secureStep = secureStep;
    }

    public List<Country> countries() {
        return Collections.unmodifiableList(countries);
    }

    /** Takes a card to save for the driver: saved only when its authorisation is paid. */
    public synchronized Attempt addCard(Driver driver, String number, YearMonth expiry, String country) {
        Card card = new Card(CardType.fromCardNumber(number).toString(), number.substring(number.length() - 4),
                expiry, country);
        Attempt attempt = new Attempt(driver.phone, card);
        attempts.put(attempt.id, attempt);
        if (secureStep) {
            attempt.outcome = Outcome.SECURE_STEP;
        } else {
            authorise(attempt);
        }
        return attempt;
    }

    public synchronized Attempt attempt(String id) {
        return attempts.get(id);
    }

    /** The 3-D Secure page of an attempt that waits for one, or null. */
    public synchronized String securePage(String attemptId) {
        Attempt attempt = attempts.get(attemptId);
        if (attempt == null || attempt.outcome != Outcome.SECURE_STEP) {
            return null;
        }
        String answer = SECURE_ANSWER_URL + "?attempt=" + attempt.id + "&confirmed=";
        return "<html><body><h2>3-D Secure</h2>"
                + "<p>Confirm that you are saving your " + attempt.card.brand + " card ending "
                + attempt.card.last4 + " with the taxi service.</p>"
                + "<p><a href=\"" + answer + "true\">Confirm</a></p>"
                + "<p><a href=\"" + answer + "false\">Cancel</a></p></body></html>";
    }

    /** Takes the answer the 3-D Secure page sent to url; false for a url that is not one. */
    public synchronized boolean takeSecureAnswer(String url) {
        if (!url.startsWith(SECURE_ANSWER_URL + "?")) {
            return false;
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : URI.create(url).getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        answerSecureStep(query.get("attempt"), "true".equals(query.get("confirmed")));
        return true;
    }

    /** Ends an attempt's 3-D Secure step: a card not confirmed is not saved. */
    public synchronized void answerSecureStep(String attemptId, boolean confirmed) {
        Attempt attempt = attempts.get(attemptId);
        if (attempt == null || attempt.outcome != Outcome.SECURE_STEP) {
            return;
        }
        if (confirmed) {
            authorise(attempt);
        } else {
            attempt.outcome = Outcome.SECURE_STEP_FAILED;
        }
    }

    private void authorise(Attempt attempt) {
        if (paid) {
            cards.computeIfAbsent(attempt.phone, k -> new ArrayList<>()).add(attempt.card);
            attempt.outcome = Outcome.SAVED;
        } else {
            attempt.outcome = Outcome.DECLINED;
        }
    }

    /** The driver's saved cards, oldest first. */
    public synchronized List<Card> cards(Driver driver) {
        return new ArrayList<>(cards.getOrDefault(driver.phone, Collections.emptyList()));
    }

    public synchronized boolean removeCard(Driver driver, String cardId) {
        List<Card> saved = cards.get(driver.phone);
        return saved != null && saved.removeIf(card -> card.id.equals(cardId));
    }

    /** Whether the card's last month of use is over. */
    public synchronized boolean isExpired(Card card) {
        return YearMonth.now(clock).isAfter(card.expiry);
    }

    /** Charges a card; an expired card is never paid. */
    public synchronized Charge charge(Card card, long amountCents, String currency, String description) {
        Charge charge = new Charge(card, amountCents, currency, description, paid && !isExpired(card));
        charges.add(charge);
        return charge;
    }

    /** Signs the driver up to a plan charged every months months on card, from today. */
    public synchronized Subscription subscribe(Driver driver, String plan, long priceCents, String currency,
                                               int months, Card card) {
        LocalDate today = LocalDate.now(clock);
        boolean firstPaid = charge(card, priceCents, currency, plan).paid;
        Subscription subscription = new Subscription(plan, priceCents, currency, months, card, today,
                firstPaid ? today.plusMonths(months) : null);
        subscriptions.put(driver.phone, subscription);
        return subscription;
    }

    /** The driver's subscription, or null. */
    public synchronized Subscription subscription(Driver driver) {
        return subscriptions.get(driver.phone);
    }

    public synchronized Subscription.Status status(Subscription subscription) {
        if (subscription.paidUntil == null) {
            return Subscription.Status.UNPAID;
        }
        return LocalDate.now(clock).isBefore(subscription.paidUntil)
                ? Subscription.Status.ACTIVE : Subscription.Status.EXPIRED;
    }

    synchronized void forget(Driver driver) {
        cards.remove(driver.phone);
        subscriptions.remove(driver.phone);
        attempts.values().removeIf(attempt -> attempt.phone.equals(driver.phone));
    }
}
