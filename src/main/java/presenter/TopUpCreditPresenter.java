/*
 * Tops up the driver's credit from a saved card. onViewCreated creates the amount watcher, wires
 * the button and hides the progress, success and error views. onResume picks the card that
 * addCredit later charges. addCredit checks its input, disables the button and posts the charge to
 * the main looper. The posted block enables the button again and shows either the declined error
 * or the added amount with the new balance.
 */
package presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.lanviren.taxi.newdriver.view.AmountTextWatcher;

import credit.Money;
import credit.TopUpCreditView;

import driverapp.DriverApp;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.List;

import mvp.Presenter;

import taxiserver.Billing;
import taxiserver.Credit;
import taxiserver.Driver;

import vf.SafeClickListener;

/**
 * Adds credit: the typed amount is charged to the driver's first card that has not expired,
 * through the billing service; once paid the server adds it to the balance. An empty or zero
 * amount, or no card, shows its error and charges nothing.
 */
public class TopUpCreditPresenter implements Presenter {

    private final Activity activity;
    private final TopUpCreditView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created in onViewCreated, and addCredit reads the typed amount from it in cents, so
     * onViewCreated must run before any click.
     */
    private AmountTextWatcher amountWatcher;
    /**
     * Set only in onResume; it is null when no driver is signed in or when every saved card has
     * expired.
     */
    private Billing.Card card;

    public TopUpCreditPresenter(Activity activity, TopUpCreditView view, DriverApp app) {
        this.activity = activity;
        this.view = view;
        // The app object itself is cast to Injector, so the DriverApp passed in must also be an
        // Injector, or the constructor throws ClassCastException.
        this.injector = (Injector) app;
    }

    @Override
    public void onViewCreated() {
        amountWatcher = new AmountTextWatcher((EditText) view.getEditAmountView().view);
        view.getAddCreditButton().setOnClickListener(new SafeClickListener(this::addCredit));
        view.getProgressView().setVisible(false);
        view.getSuccessView().setVisible(false);
        view.getErrorView().setVisible(false);
    }

    /** A card may have been added in the wallet meanwhile. */
    @Override
    public void onResume() {
        Driver driver = injector.signedInDriver();
        Billing billing = injector.server.billing;
        List<Billing.Card> cards = driver == null ? List.of() : billing.cards(driver);
        // Reset before the loop, so a card from an earlier resume is not kept once it has expired
        // or is gone.
        card = null;
        for (Billing.Card saved : cards) {
            if (!billing.isExpired(saved)) {
                card = saved;
                break;
            }
        }
        view.getPaymentMethodTextView().setValue(card == null ? activity.getString(R.string.TopUpCredit_NoPaymentMethod)
                : activity.getString(R.string.TopUpCredit_PaymentMethod, card.brand, card.last4));
    }

    private void addCredit() {
        // Hiding the previous success first stops an old confirmation from standing beside a new
        // error.
        view.getSuccessView().setVisible(false);
        Long cents = amountWatcher.getAmountCents();
        Driver driver = injector.signedInDriver();
        // A null amount and a zero amount both stop here, before the card is checked.
        if (cents == null || cents == 0) {
            showError(activity.getString(R.string.TopUpCredit_Error_Amount));
            return;
        }
        if (driver == null || card == null) {
            showError(activity.getString(R.string.TopUpCredit_NoPaymentMethod));
            return;
        }
        view.getErrorView().setVisible(false);
        view.getAddCreditButton().setEnabled(false);
        view.getProgressView().setVisible(true);
        // Copied to a local, so the posted charge uses the card chosen at click time even if
        // onResume replaces the field before the post runs.
        Billing.Card charged = card;
        handler.post(() -> {
            Credit.Transaction topUp = injector.server.credit.topUp(driver, charged, cents);
            view.getProgressView().setVisible(false);
            view.getAddCreditButton().setEnabled(true);
            // A null transaction counts as declined; the button is already enabled again, so the
            // driver can retry at once.
            if (topUp == null) {
                showError(activity.getString(R.string.TopUpCredit_Error_Declined));
                return;
            }
            // The field is cleared only after a success, so after a decline the same amount stays
            // typed for a retry.
            view.getEditAmountView().setValue("");
            view.getSuccessView().setValue(activity.getString(R.string.TopUpCredit_Success,
                    Money.format(topUp.amountCents), Money.format(topUp.balanceCents)));
            view.getSuccessView().setVisible(true);
        });
    }

    /**
     * Shared by every failure path; the error stays visible until a later attempt passes both
     * checks and hides it.
     */
    private void showError(String text) {
        view.getErrorView().setValue(text);
        view.getErrorView().setVisible(true);
    }
}
