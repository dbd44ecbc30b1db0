package paymentstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

import credit.Money;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import mvp.Presenter;

import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.Payments;

import uk.AvatarPresenter;

import vf.SafeClickListener;

/**
 * How the payment of the driver's last job ended, from the stand-in's record: success or the
 * error, with its amount; the passenger's name and photo; and Rate while the stand-in allows it,
 * which asks for one to five stars for the passenger. Closing goes back to the main screen once
 * paid, else to the payment screen, where the driver may still take cash or the terminal.
 */
public class PaymentStatusPresenter implements Presenter {

    /** The status texts by Status. */
    private static final int[] TEXTS = {R.string.PaymentStatus_Success, R.string.PaymentStatus_Declined,
            R.string.PaymentStatus_Error};

    private final Activity activity;
    private final PaymentStatusView view;
    private final Injector injector;
    private final Driver driver;
    private Payments.Record record;

    public PaymentStatusPresenter(Activity activity) {
        this.activity = activity;
        this.view = (PaymentStatusView) activity;
        this.injector = Injector.get(activity);
        this.driver = injector.signedInDriver();
    }

    @Override
    public void onViewCreated() {
        view.getToolbar().setTitle(activity.getString(R.string.Payment_Title));
        view.getToolbar().navigationButton.setValue(R.drawable.ic_header_close_white);
        view.getToolbar().navigationButton.setOnClick(this::close);
        record = driver == null ? null : injector.server.payments.last(driver);
        if (record == null) {
            activity.finish();
            return;
        }
        PaymentStatusView.Status status = record.outcome == Payments.Outcome.PAID ? PaymentStatusView.Status.SUCCESS
                : record.outcome == Payments.Outcome.DECLINED ? PaymentStatusView.Status.DECLINED
                : PaymentStatusView.Status.ERROR;
        view.getStatusView().setValue(activity.getString(TEXTS[status.ordinal()], Money.format(record.amount)));
        view.getStatusImageBinding().setValue(status);
        view.getNameView().setValue(record.job.passenger.name);
        new AvatarPresenter(activity, view, injector.services).show(view.getAvatarViewBinder(), record.job.passenger.photo);
        view.getRateButtonBinding().setVisible(injector.server.payments.canRate(driver, record.job));
        view.getRateButtonBinding().setOnClickListener(new SafeClickListener(this::rate));
    }

    private void rate() {
        String[] stars = new String[5];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = "★".repeat(i + 1);
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.PaymentStatus_Rate_Title, record.job.passenger.name))
                .setItems(stars, (dialog, which) -> {
                    try {
                        injector.server.payments.rate(driver, record.job, which + 1);
                    } catch (DispatchServer.Refused e) {
                        // Rated already.
                    }
                    view.getRateButtonBinding().setVisible(false);
                    Toast.makeText(activity, R.string.PaymentStatus_Rated, Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton(R.string.General_Button_Cancel, null)
                .show();
    }

    private void close() {
        if (record.outcome == Payments.Outcome.PAID) {
            activity.startActivity(new Intent(activity, DriverMainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        activity.finish();
    }
}
