/*
 * Shows the signed-in driver's saved cards from the billing service on the wallet view and keeps
 * track of which card is expanded. Each start reloads the cards, adds one view item per card and
 * restores the selection if it is still in range; bindItem then fills each item from the card at
 * the same index. The expired button removes expired cards from the server and from the list, then
 * recounts the notes. The cards list and the selected position are shared by all these callbacks,
 * so view positions must stay equal to indices into cards.
 */
package hj;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import gj.PaymentMethod;

import ij.CreditCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import taxiserver.Billing;
import taxiserver.Driver;

/**
 * The signed-in driver's saved cards from the billing service: a tap expands a card or collapses
 * it again, the expired note removes the expired cards, Add opens the add-card screen.
 */
public class WalletPresenter implements WalletView.Callback<CreditCardView> {

    private final Activity activity;
    private final WalletView view;
    private final Injector injector;
    private final Billing billing;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * View positions are indices into this list, so any removal has to change the list and the
     * view together.
     */
    private List<Billing.Card> cards = new ArrayList<>();
    /**
     * Position of the expanded card, or null when all are collapsed; it survives a stop and start
     * of the screen.
     */
    private Integer selected;

    public WalletPresenter(Activity activity) {
        this.activity = activity;
        // The activity must implement WalletView, or this cast throws ClassCastException.
        this.view = (WalletView) activity;
        this.injector = Injector.get(activity);
        this.billing = injector.server.billing;
    }

    @Override
    public void onViewCreated() {
        view.setTitle(activity.getString(R.string.Wallet_Title));
        view.setActionButtonVisible(injector.signedInDriver() != null);
    }

    /** Cards may have been added meanwhile: they are read again each time. */
    @Override
    public void onViewStarted() {
        Driver driver = injector.signedInDriver();
        // With no driver the list is empty, so no items are added and showNotes shows the empty
        // text.
        cards = driver == null ? new ArrayList<>() : billing.cards(driver);
        for (int i = 0; i < cards.size(); i++) {
            view.addItem(i, PaymentMethod.Type.CREDIT_CARD);
        }
        // The list can shrink between starts: with selected 2 and only 2 cards now, index 2 is
        // past the end, so the selection is cleared.
        if (selected != null && selected >= cards.size()) {
            selected = null;
        }
        view.setSelectedItem(selected);
        showNotes();
    }

    private void showNotes() {
        int expired = 0;
        for (Billing.Card card : cards) {
            expired += billing.isExpired(card) ? 1 : 0;
        }
        // The count chooses the plural form and is also formatted into the text.
        view.setExpiredText(activity.getResources().getQuantityString(R.plurals.Wallet_Expired, expired, expired));
        view.setExpiredButtonVisible(expired > 0);
        // A null text hides the empty note whenever there is at least one card.
        view.setEmptyText(cards.isEmpty() ? activity.getString(R.string.Wallet_Empty) : null);
    }

    @Override
    public void bindItem(int position, CreditCardView itemView) {
        Billing.Card card = cards.get(position);
        // Month and two-digit year are zero-padded, so March 2027 becomes "03/27"; Locale.US keeps
        // the digits ASCII whatever the device language.
        itemView.setCard(card.brand, card.last4, String.format(Locale.US, "%02d/%02d",
                card.expiry.getMonthValue(), card.expiry.getYear() % 100), billing.isExpired(card));
    }

    @Override
    public void onItemClicked(int position) {
        // Tapping the expanded card collapses it, and tapping any other card expands that one:
        // with selected 1, a tap on 1 gives null and a tap on 2 gives 2. Objects.equals allows a
        // null selected.
        selected = Objects.equals(selected, position) ? null : position;
        view.setSelectedItem(selected);
    }

    @Override
    public void onItemExpanded(int position) {
        view.scrollToItem(position);
    }

    @Override
    public void onExpiredButtonClicked() {
        Driver driver = injector.signedInDriver();
        // Collapsing first means the selection cannot point at a card that is removed or shifted
        // below.
        selected = null;
        view.setSelectedItem(null);
        view.setLoading(true);
        // The removal runs later on the main thread, after this click handler has returned.
        handler.post(() -> {
            // Walking from the end means removing index i never shifts the indices still to be
            // visited: with cards [A expired, B, C expired], C at 2 goes first, then A at 0. A
            // card leaves the list and the view only if the server reports it removed.
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (billing.isExpired(cards.get(i)) && billing.removeCard(driver, cards.get(i).id)) {
                    cards.remove(i);
                    view.removeItem(i);
                }
            }
            view.setLoading(false);
            showNotes();
        });
    }

    @Override
    public void onAddClicked() {
        activity.startActivity(new Intent(activity, AddCreditCardActivity.class));
    }
}
