package paymentstatus;

import binding.TextBinder;
import binding.ToolbarBinder;

import com.lanviren.taxi.newdriver.view.RateButtonBinding;
import com.lanviren.taxi.newdriver.view.StatusImageBinding;

import widgets.AvatarViewBinder;

/** How the payment ended, with the passenger's name and photo and the Rate button. */
public interface PaymentStatusView {

    /** In the order StatusImageBinding reads: the first is success, the next two errors. */
    enum Status {
        SUCCESS,
        DECLINED,
        ERROR
    }

    TextBinder getStatusView();

    StatusImageBinding getStatusImageBinding();

    TextBinder getNameView();

    AvatarViewBinder getAvatarViewBinder();

    ToolbarBinder getToolbar();

    RateButtonBinding getRateButtonBinding();
}
