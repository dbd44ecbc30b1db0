package amount;

import binding.EditTextBinder;
import binding.TextBinder;
import binding.ToolbarBinder;
import binding.ToolbarButtonBinder;

import com.lanviren.taxi.newdriver.view.AmountTextWatcher;

/** An amount to send, with its currency; the toolbar's title and its Send button. */
public interface EnterAmountView {

    AmountTextWatcher amountWatcher();

    EditTextBinder amountEdit();

    TextBinder currency();

    ToolbarBinder getToolbar();

    ToolbarButtonBinder getActionButton();
}
