package taxiserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatch server stand-in's documents desk: which documents each company asks its drivers
 * for and which payout details it asks for (both from documents.txt beside this class), the
 * texts and photos each driver gave, and the payout details with the bank's check of them. A
 * test or a run plays the bank through {@link #reviewPayout}.
 */
public class Documents {

    /** The list of a company that has none of its own. */
    public static final String ANY_COMPANY = "*";
    public static final String PAYOUT = "payout";
    public static final String ACCOUNT_NUMBER = "account_number";

    /** Where the bank's check of a driver's payout details stands. */
    public enum PayoutStatus {
        VERIFIED,
        PENDING,
        REJECTED
    }

    /** One thing the server asks for: a text or a photo. */
    public static final class Field {
        public final String id;
        public final boolean image;
        public final boolean required;
        public final String title;

        Field(String id, boolean image, boolean required, String title) {
            this.id = id;
            this.image = image;
            this.required = required;
            this.title = title;
        }
    }

    private final Map<String, List<Field>> lists = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> texts = new HashMap<>();
    private final Map<String, Map<String, byte[]>> images = new HashMap<>();
    private final Map<String, PayoutStatus> payoutStatus = new HashMap<>();

    Documents() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Documents.class.getResourceAsStream("documents.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                lists.computeIfAbsent(f[0], k -> new ArrayList<>())
                        .add(new Field(f[1], f[2].equals("image"), f[3].equals("required"), f[4]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The documents the company asks for; null or an unknown company gets the common list. */
    public synchronized List<Field> documentFields(String company) {
        List<Field> list = company == null || company.equals(PAYOUT) ? null : lists.get(company);
        return list != null ? list : lists.get(ANY_COMPANY);
    }

    public synchronized List<Field> payoutFields() {
        return lists.get(PAYOUT);
    }

    /** The text the driver gave under this id, or null. */
    public synchronized String text(Driver driver, String id) {
        return texts.getOrDefault(driver.phone, Map.of()).get(id);
    }

    /** The photo the driver gave under this id, or null. */
    public synchronized byte[] image(Driver driver, String id) {
        return images.getOrDefault(driver.phone, Map.of()).get(id);
    }

    /** Keeps the driver's document texts by id; an empty text removes one. */
    public synchronized void saveTexts(Driver driver, Map<String, String> values) {
        Map<String, String> saved = texts.computeIfAbsent(driver.phone, k -> new HashMap<>());
        for (Map.Entry<String, String> e : values.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue().trim();
            if (value.isEmpty()) {
                saved.remove(e.getKey());
            } else {
                saved.put(e.getKey(), value);
            }
        }
    }

    public synchronized void saveImage(Driver driver, String id, byte[] image) {
        images.computeIfAbsent(driver.phone, k -> new HashMap<>()).put(id, image);
    }

    /** Whether the driver gave every document the driver's company requires. */
    public synchronized boolean complete(Driver driver) {
        for (Field field : documentFields(driver.company)) {
            if (field.required && (field.image ? image(driver, field.id) : text(driver, field.id)) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the driver's payout details and hands them to the bank to check. An account number
     * that is no valid IBAN is refused and nothing is kept.
     */
    public synchronized void savePayout(Driver driver, Map<String, String> values) throws DispatchServer.Refused {
        if (!validIban(values.get(ACCOUNT_NUMBER))) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.INVALID_ACCOUNT_NUMBER);
        }
        saveTexts(driver, values);
        payoutStatus.put(driver.phone, PayoutStatus.PENDING);
    }

    /** The bank's check of the driver's payout details; null before any were saved. */
    public synchronized PayoutStatus payoutStatus(Driver driver) {
        return payoutStatus.get(driver.phone);
    }

    synchronized void forget(Driver driver) {
        texts.remove(driver.phone);
        images.remove(driver.phone);
        payoutStatus.remove(driver.phone);
    }

    /** The bank's answer to the details it was given. */
    public synchronized void reviewPayout(Driver driver, boolean accepted) {
        if (payoutStatus.get(driver.phone) == PayoutStatus.PENDING) {
            payoutStatus.put(driver.phone, accepted ? PayoutStatus.VERIFIED : PayoutStatus.REJECTED);
        }
    }

    /** ISO 13616: country, check digits and account, whose number read as digits is 1 modulo 97. */
    static boolean validIban(String value) {
        String iban = value == null ? "" : value.replace(" ", "").toUpperCase();
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) {
            return false;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) {
            digits.append(Character.digit(c, 36));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
