package credit;

import binding.EditTextBinder;
import binding.TextBinder;
import binding.ViewBinder;

import ce.TextPresenter;

/** Adding credit: the amount, the card charged, Add credit, and what came of it. */
public interface TopUpCreditView {

    TextBinder getErrorView();

    ViewBinder getAddCreditButton();

    TextPresenter getProgressView();

    EditTextBinder getEditAmountView();

    TextBinder getPaymentMethodTextView();

    TextBinder getSuccessView();
}
