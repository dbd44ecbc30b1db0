/*
 * Reuses the documents list for the payout form and adds a viewing mode. Editing starts on only
 * when a driver is signed in and has no payout status yet. The action switches from Edit into
 * editing; while editing it checks the rows and then posts the save. showMode and showStatus
 * redraw the buttons, the status line and the rows after each change.
 */
package documents;

import android.app.Activity;

import contract.PayoutView;

import es.com.yellow.taxi.barcelona.conductor.R;

import taxiserver.DispatchServer;
import taxiserver.Documents;

/**
 * The driver's payout details, as the server stand-in asks for them: shown as saved, edited after
 * Edit and sent with Save, when the server checks the account number and hands the details to the
 * bank; the status under them is the bank's check, or the server's refusal.
 */
public class PayoutPresenter extends DocumentsPresenter {

    private final PayoutView payoutView;
    private final Documents documents;

    public PayoutPresenter(Activity activity) {
        super(activity, DocumentForm.payout(activity));
        this.payoutView = (PayoutView) activity;
        this.documents = form.injector.server.documents;
        // Details already sent open read-only. With no driver, editing is off and showMode hides
        // the action, so nothing can be edited.
        editing = form.driver != null && documents.payoutStatus(form.driver) == null;
    }

    @Override
    public void onViewCreated() {
        showStatus();
        showMode();
    }

    private void showMode() {
        // Editing shows Close and Save; viewing shows Back and Edit.
        payoutView.setButtons(editing ? PayoutView.NavigationIcon.CLOSE : PayoutView.NavigationIcon.BACK,
                editing ? PayoutView.ActionType.SAVE : PayoutView.ActionType.EDIT);
        payoutView.setActionVisible(form.driver != null);
        view.updateItems();
    }

    private void showStatus() {
        // A null status, from no driver or from nothing saved yet, clears the status line.
        Documents.PayoutStatus status = form.driver == null ? null : documents.payoutStatus(form.driver);
        if (status == null) {
            payoutView.setStatus(null, null);
            return;
        }
        switch (status) {
            case VERIFIED:
                payoutView.setStatus(activity.getString(R.string.Payout_Status_Verified), PayoutView.StatusType.SUCCESS);
                break;
            case PENDING:
                payoutView.setStatus(activity.getString(R.string.Payout_Status_Pending), PayoutView.StatusType.INFO);
                break;
            // Any status other than VERIFIED or PENDING shows as rejected.
            default:
                payoutView.setStatus(activity.getString(R.string.Payout_Status_Rejected), PayoutView.StatusType.ERROR);
        }
    }

    @Override
    public void onActionClicked() {
        if (!editing) {
            editing = true;
            showMode();
            return;
        }
        editing = !form.check();
        view.updateItems();
        if (editing) {
            return;
        }
        // The action is hidden while the save runs, so it cannot be pressed again.
        payoutView.setActionVisible(false);
        view.showProgress(true);
        // After a successful savePayout, editing stays false as set by the check, so the details
        // show read-only under the server's new status.
        form.post(() -> {
            view.showProgress(false);
            try {
                documents.savePayout(form.driver, form.texts());
                showStatus();
            } catch (DispatchServer.Refused e) {
                editing = true;
                for (DocumentForm.Row row : form.rows) {
                    // Every row's refused flag is rewritten and only the account-number row is
                    // set, so an earlier refusal on another row is cleared.
                    row.refused = row.field.id.equals(Documents.ACCOUNT_NUMBER);
                }
                payoutView.setStatus(activity.getString(R.string.Payout_Status_InvalidAccount), PayoutView.StatusType.ERROR);
            }
            showMode();
        });
    }

    /** Close while editing saved details drops the changes; otherwise it leaves. */
    @Override
    public void onNavigationClicked() {
        // form.load rebuilds every row from the server, which also drops the missing and refused
        // marks along with the typed text.
        if (editing && documents.payoutStatus(form.driver) != null) {
            form.load();
            editing = false;
            showStatus();
            showMode();
        } else {
            activity.finish();
        }
    }
}
