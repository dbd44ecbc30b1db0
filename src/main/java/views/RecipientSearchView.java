package views;

import android.view.View;
import android.widget.TextView;

import binders.ListPicker;

import binding.EditTextBinder;
import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import list.ListModel;

import mvp.Presenter;

/** The search for the driver to send credit to. */
public interface RecipientSearchView {

    EditTextBinder queryInput();

    ListPicker searchTypePicker();

    TextBinder<TextView> queryHintText();

    ProgressBinder<View> requestProgressView();

    ProgressBinder<View> searchIconView();

    /** Opens the platform's contact picker for a phone number. */
    void pickContact();

    ViewBinder<View> contactsButtonView();

    TextBinder<TextView> resultHintText();

    ProgressBinder<View> recipientsView();

    /** The recipients changed: the rows are read again. */
    void refreshRecipients();

    /** A found driver's row. */
    interface RecipientItem {

        TextBinder<TextView> phoneNumber();

        TextBinder<TextView> vehicleNumber();

        TextBinder<TextView> name();
    }

    interface Callback extends Presenter {

        /** The drivers found; null before any search. */
        ListModel<RecipientItem> recipients();

        void onContactPicked(String phoneNumber);
    }
}
