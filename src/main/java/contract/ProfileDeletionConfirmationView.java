package contract;

import binding.TextBinder;
import binding.ToolbarBinder;
import binding.ViewBinder;

/** The confirmation of deleting the driver's profile, as its presenter drives it. */
public interface ProfileDeletionConfirmationView {

    /** The field the code sent by SMS is typed in. */
    TextBinder<?> verificationCodeBinder();

    ToolbarBinder headerBinder();

    ViewBinder confirmButtonBinder();
}
