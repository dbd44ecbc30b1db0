package gd;

import android.app.Activity;

import gg.Injector;

import taxiserver.Billing;

import webflow.SecureFlowView;

/**
 * Shows the billing service's 3-D Secure page of the card being saved and gives the service the
 * cardholder's answer, then closes; the add-card screen reads the outcome.
 */
public class Card3DSecurePresenter implements SecureFlowView.Presenter {

    /** The billing service's attempt, as the add-card screen passes it. */
    public static final String EXTRA_ATTEMPT = "attempt";

    private final Activity activity;
    private final SecureFlowView view;
    private final Billing billing;

    public Card3DSecurePresenter(Activity activity) {
        this.activity = activity;
        this.view = (SecureFlowView) activity;
        this.billing = Injector.get(activity).server.billing;
    }

    @Override
    public void onViewCreated() {
        String page = billing.securePage(activity.getIntent().getStringExtra(EXTRA_ATTEMPT));
        if (page == null) {
            activity.finish();
        } else {
            view.showPage(null, page);
        }
    }

    @Override
    public boolean onNavigation(String url) {
        if (!billing.takeSecureAnswer(url)) {
            return false;
        }
        activity.finish();
        return true;
    }
}
