package payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanviren.taxi.newdriver.view.DriverPaymentStatusActivity;

import credit.Money;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lists.ListBinder;

import mvp.Presenter;

import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.Job;
import taxiserver.Payments;

import ui.ViewUtils;

import vf.SafeClickListener;

/**
 * The payment of the driver's last finished, unpaid job: the passenger's payment method, the
 * total, the trip cost and the discount, and the fare's parts behind the arrow. Confirm takes the
 * passenger's own method through the stand-in (a card is charged through billing), Paid by cash
 * and Paid by terminal record those; the waiting indicator shows until the stand-in answers. A
 * payment not taken shows its error here, where the driver may still take cash or the terminal,
 * and the status screen opens either way.
 */
public class PaymentPresenter implements Presenter, ListBinder.Callback<PaymentView.ItemHolder> {

    /**
     * The names of the fare's parts, in the order of Payments.Part; distance and time take the
     * job's km and minutes.
     */
    public static final int[] PART_NAMES = {R.string.Payment_Part_Base, R.string.Payment_Part_Distance,
            R.string.Payment_Part_Time, R.string.Payment_Part_Minimum, R.string.Payment_Part_Discount};

    private final Activity activity;
    private final PaymentView view;
    private final Payments payments;
    private final Driver driver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Job job;
    private final List<Map.Entry<Payments.Part, Integer>> rows = new ArrayList<>();

    public PaymentPresenter(Activity activity) {
        this.activity = activity;
        this.view = (PaymentView) activity;
        Injector injector = Injector.get(activity);
        this.payments = injector.server.payments;
        this.driver = injector.signedInDriver();
    }

    @Override
    public void onViewCreated() {
        job = driver == null ? null : payments.toPay(driver);
        if (job == null) {
            activity.finish();
            return;
        }
        boolean card = Dispatch.CARD.equals(job.payment);
        view.getPaymentInfoIcon().setValue(card ? R.drawable.ic_payment_card : R.drawable.ic_payment_cash);
        view.getPaymentInfoText().setValue(!card ? activity.getString(R.string.Trip_Payment_Cash)
                : job.passenger.card == null ? activity.getString(R.string.Trip_Payment_Card)
                : activity.getString(R.string.Payment_Card, job.passenger.card.brand, job.passenger.card.last4));
        view.getPaymentTotalText().setValue(Money.format(payments.total(job)));
        view.getTripCostView().setValue(activity.getString(R.string.Payment_TripCost, Money.format(job.fare)));
        view.getDiscountText().setValue(Money.format(-payments.discount(job)));
        view.getExtraView().setVisible(payments.discount(job) > 0);
        rows.addAll(payments.breakdown(job).entrySet());
        view.getDetailsList().setCallback(this);
        ViewUtils.setVisible(view.getDetailsList().view, false);
        view.getPaymentSummary().setOnValueChanged(open -> {
            view.getPaymentSummary().setValue(open);
            ViewUtils.setVisible(view.getDetailsList().view, open);
        });
        view.getStatusWait().setVisible(false);
        view.getStatusErrorText().setVisible(false);
        view.getConfirmButton().setOnClickListener(new SafeClickListener(() -> pay(job.payment)));
        view.getPaidByCashButton().setOnClickListener(new SafeClickListener(() -> pay(Dispatch.CASH)));
        view.getPaidByTerminalButton().setOnClickListener(new SafeClickListener(() -> pay(Payments.TERMINAL)));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void bind(int position, PaymentView.ItemHolder item) {
        Map.Entry<Payments.Part, Integer> row = rows.get(position);
        item.name().setValue(activity.getString(PART_NAMES[row.getKey().ordinal()], job.distance / 1000.0,
                (job.finishedAt - job.startedAt) / 60_000));
        item.value().setValue(Money.format(row.getValue()));
    }

    private void pay(String method) {
        view.getStatusErrorText().setVisible(false);
        view.getStatusWait().setVisible(true);
        setButtonsEnabled(false);
        // The payment is a round trip to the server (and the billing service): the screen waits for it.
        handler.post(() -> {
            if (activity.isDestroyed()) {
                return;
            }
            Payments.Record record = null;
            try {
                record = payments.pay(driver, job, method);
            } catch (DispatchServer.Refused e) {
                // Paid already: the status screen shows that payment.
            }
            view.getStatusWait().setVisible(false);
            setButtonsEnabled(true);
            if (record == null || record.outcome == Payments.Outcome.PAID) {
                activity.finish();
            } else {
                view.getStatusErrorText().setValue(activity.getString(record.outcome == Payments.Outcome.DECLINED
                        ? R.string.Payment_Error_Declined : R.string.Payment_Error_NoCard));
                view.getStatusErrorText().setVisible(true);
            }
            activity.startActivity(new Intent(activity, DriverPaymentStatusActivity.class));
        });
    }

    private void setButtonsEnabled(boolean enabled) {
        view.getConfirmButton().setEnabled(enabled);
        view.getPaidByCashButton().setEnabled(enabled);
        view.getPaidByTerminalButton().setEnabled(enabled);
    }
}
