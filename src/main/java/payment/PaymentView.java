package payment;

import binding.ImageViewBinding;
import binding.TextBinder;
import binding.ViewBinder;

import com.lanviren.taxi.newdriver.view.DriverPaymentArrowView;
import com.lanviren.taxi.newdriver.view.DriverPaymentStatusView;

import recycler.PaymentDetailsList;

/**
 * The payment at the end of a trip: the passenger's payment method, the total, the trip cost and
 * discount, the fare's rows behind an arrow, the waiting indicator and the error, and the
 * confirm, cash and terminal buttons.
 */
public interface PaymentView {

    void showMessage(String text);

    ImageViewBinding getPaymentInfoIcon();

    TextBinder getPaymentInfoText();

    TextBinder getPaymentTotalText();

    DriverPaymentArrowView getPaymentSummary();

    ViewBinder getExtraView();

    TextBinder getDiscountText();

    ViewBinder getTripCostView();

    PaymentDetailsList getDetailsList();

    ViewBinder getConfirmButton();

    ViewBinder getPaidByCashButton();

    ViewBinder getPaidByTerminalButton();

    TextBinder getStatusErrorText();

    DriverPaymentStatusView getStatusWait();

    /** A row of the fare's details. */
    interface ItemHolder {

        TextBinder name();

        TextBinder value();
    }
}
