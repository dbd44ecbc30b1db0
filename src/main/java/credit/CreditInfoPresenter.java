/*
 * Fills the credit screen in two steps. onViewCreated sets the row texts and click targets once,
 * and onResume rereads the signed-in driver, the balance and the payout status each time the
 * screen comes back. The view is the activity itself, and every click opens another activity
 * through a listener built by open.
 */
package credit;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.driver.view.DriverPayoutActivity;
import com.lanviren.taxi.newdriver.view.DriverWalletActivity;
import com.lanviren.taxi.newdriver.view.account.CreditAmountView;
import com.lanviren.taxi.newdriver.view.account.DriverTopUpCreditActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTransactionHistoryActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

import ce.TextStyle;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import mvp.Presenter;

import taxiserver.Documents;
import taxiserver.Driver;

import vf.SafeClickListener;

/**
 * The signed-in driver's credit balance from the server stand-in, in the error style when below
 * zero or when it can't be had; a badge on payout details while the server has none or the bank
 * rejected them. Add credit and each row open their screen.
 */
public class CreditInfoPresenter implements Presenter {

    private final Activity activity;
    private final CreditInfoView view;
    private final Injector injector;

    public CreditInfoPresenter(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException unless the activity implements CreditInfoView.
        this.view = (CreditInfoView) activity;
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        view.getPaymentMethodsView().setValue(view.formatText(activity.getString(R.string.CreditInfo_PaymentMethods)));
        view.getPayoutView().setValue(view.formatText(activity.getString(R.string.CreditInfo_Payout)));
        view.getTransactionHistoryView().setValue(view.formatText(activity.getString(R.string.CreditInfo_TransactionHistory)));
        view.getSendCreditView().setValue(view.formatText(activity.getString(R.string.CreditInfo_SendCredit)));
        // The badge text is set only once; onResume decides only whether the badge shows.
        view.getPayoutNotificationView().setValue(activity.getString(R.string.CreditInfo_PayoutBadge));
        view.getAddCreditButton().setOnClickListener(open(DriverTopUpCreditActivity.class));
        view.getPaymentMethodsView().setOnClickListener(open(DriverWalletActivity.class));
        view.getPayoutView().setOnClickListener(open(DriverPayoutActivity.class));
        view.getTransactionHistoryView().setOnClickListener(open(DriverTransactionHistoryActivity.class));
        view.getSendCreditView().setOnClickListener(open(DriverRecipientSearchActivity.class));
    }

    /** The screens the rows open change the balance and the payout details: read each time. */
    @Override
    public void onResume() {
        Driver driver = injector.signedInDriver();
        CreditAmountView amount = view.getAmountView();
        // Without a signed-in driver no balance can be read, so an error text in the error style
        // takes the amount's place.
        if (driver == null) {
            amount.setValue(activity.getString(R.string.CreditInfo_Error_NotLoaded));
            amount.setTextStyle(TextStyle.Style.ERROR);
        } else {
            long balance = injector.server.credit.balance(driver);
            // Money.format reads cents, so a balance of -250 shows as a negative 2.50 in the
            // server's currency and gets the ERROR style; zero and above get NORMAL.
            amount.setValue(Money.format(balance));
            amount.setTextStyle(balance < 0 ? TextStyle.Style.ERROR : TextStyle.Style.NORMAL);
        }
        // Add credit and every row hide while nobody is signed in, which leaves only the error
        // text.
        boolean signedIn = driver != null;
        view.getAddCreditButton().setVisible(signedIn);
        view.getPaymentMethodsView().setVisible(signedIn);
        view.getPayoutView().setVisible(signedIn);
        view.getTransactionHistoryView().setVisible(signedIn);
        view.getSendCreditView().setVisible(signedIn);
        // The payout status is asked for only when a driver is signed in. The badge shows when the
        // status is null, meaning no details, or REJECTED; any other status hides it.
        Documents.PayoutStatus payout = signedIn ? injector.server.documents.payoutStatus(driver) : null;
        view.getPayoutNotificationView().setVisible(signedIn
                && (payout == null || payout == Documents.PayoutStatus.REJECTED));
    }

    private SafeClickListener open(Class<? extends Activity> screen) {
        // Each click builds a fresh explicit Intent from this activity to the given activity
        // class.
        return new SafeClickListener(() -> activity.startActivity(new Intent(activity, screen)));
    }
}
