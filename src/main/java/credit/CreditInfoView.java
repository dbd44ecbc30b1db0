package credit;

import binding.ViewBinder;

import com.lanviren.taxi.newdriver.view.account.CreditAmountView;
import com.lanviren.taxi.newdriver.view.account.CreditPaymentMethodsView;
import com.lanviren.taxi.newdriver.view.account.CreditPayoutNotificationView;
import com.lanviren.taxi.newdriver.view.account.CreditPayoutView;
import com.lanviren.taxi.newdriver.view.account.CreditSendView;
import com.lanviren.taxi.newdriver.view.account.CreditTransactionHistoryView;

/**
 * The driver's credit: the balance, Add credit, and the rows to payment methods, payout details
 * (with a badge), the transaction history and sending credit.
 */
public interface CreditInfoView {

    CreditPaymentMethodsView getPaymentMethodsView();

    ViewBinder getAddCreditButton();

    CreditTransactionHistoryView getTransactionHistoryView();

    CreditPayoutNotificationView getPayoutNotificationView();

    CreditAmountView getAmountView();

    CreditSendView getSendCreditView();

    String formatText(String text);

    CreditPayoutView getPayoutView();
}
