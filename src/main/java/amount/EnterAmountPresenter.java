/*
 * Lets the signed-in driver send credit to another driver. The constructor looks the recipient up
 * by the phone number in the launching intent, and onViewCreated fills the title, currency and
 * Send button. A Send click checks the typed amount, calls the credit transfer and, on success,
 * shows a toast and returns to the credit screen.
 */
package amount;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;

import credit.Money;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import mvp.Presenter;

import taxiserver.Credit;
import taxiserver.DispatchServer;
import taxiserver.Driver;

/**
 * Sends credit to the driver the search chose (the phone number in {@link #EXTRA_RECIPIENT}):
 * Send moves the typed amount through the server stand-in, which refuses more than the balance,
 * and goes back to the credit screen.
 */
public class EnterAmountPresenter implements Presenter.Factory<EnterAmountView> {

    public static final String EXTRA_RECIPIENT = "recipient";

    private final Activity activity;
    private final EnterAmountView view;
    private final Injector injector;
    private final Driver recipient;

    public EnterAmountPresenter(Activity activity) {
        this.activity = activity;
        this.view = (EnterAmountView) activity;
        this.injector = Injector.get(activity);
        // A null recipient is allowed for: name() gives an empty title and the Send button stays
        // hidden.
        this.recipient = injector.server.credit.driver(activity.getIntent().getStringExtra(EXTRA_RECIPIENT));
    }

    @Override
    public void onViewCreated() {
        view.getToolbar().setTitle(activity.getString(R.string.EnterAmount_Title, name(recipient)));
        view.currency().setValue(Money.symbol());
        view.getActionButton().setValue(activity.getString(R.string.EnterAmount_Button_Send));
        // Hiding Send unless both drivers exist keeps send() from running with a null sender or
        // recipient.
        view.getActionButton().setVisible(recipient != null && injector.signedInDriver() != null);
        view.getActionButton().setOnClick(this::send);
    }

    private void send() {
        Credit credit = injector.server.credit;
        Driver driver = injector.signedInDriver();
        Long cents = view.amountWatcher().getAmountCents();
        EditText amount = (EditText) view.amountEdit().view;
        // A blank or zero amount sets an error on the field without calling the server; typing 0
        // gives 0 cents and stops here.
        if (cents == null || cents == 0) {
            amount.setError(activity.getString(R.string.EnterAmount_Error_Amount));
            return;
        }
        try {
            // If the transfer is refused, the screen stays open and the error shows the sender's
            // current balance.
            credit.transfer(driver, recipient, cents);
        } catch (DispatchServer.Refused e) {
            amount.setError(activity.getString(R.string.EnterAmount_Error_NotEnough, Money.format(credit.balance(driver))));
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.EnterAmount_Sent, Money.format(cents), name(recipient)),
                Toast.LENGTH_LONG).show();
        // CLEAR_TOP with SINGLE_TOP returns to an existing credit screen, closing the screens
        // above it, instead of stacking a new one; finish() then closes this screen.
        activity.startActivity(new Intent(activity, DriverCreditInfoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
    }

    private String name(Driver driver) {
        return driver == null ? "" : injector.server.credit.label(driver);
    }
}
