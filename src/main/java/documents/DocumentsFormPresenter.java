/*
 * Drives a single-list documents screen from a DocumentForm. onViewCreated sets up the title, the
 * Save button and the list callback, and bindRow fills each recycled holder from the form's rows.
 * save validates first, then posts the server save so the disabled state is drawn before it runs.
 * Picked photos arrive through onImagePicked and are uploaded by the form, which triggers a full
 * list refresh whenever the row's look changes.
 */
package documents;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import ab.PickedImage;

import com.lanviren.taxi.design.customviews.TextField;

import es.com.yellow.taxi.barcelona.conductor.R;

import lists.ListBinder;

import mvp.Presenter;
import mvp.ScreenEvents;

import status.ScreenStatus;

/**
 * The documents form: the driver's documents as the server stand-in asks for them, the same data
 * as the driver's documents list. Photo rows are taken or chosen with a tap and sent at once,
 * text rows are sent with Save; Save marks the required rows left empty, and the message says
 * what is left or that every document is given.
 */
public class DocumentsFormPresenter implements DocumentsView.Presenter, ScreenEvents.Handler<DocumentsView>, Presenter {

    private final Activity activity;
    private final DocumentsView view;
    private final DocumentForm form;

    public DocumentsFormPresenter(Activity activity) {
        this.activity = activity;
        this.view = (DocumentsView) activity;
        this.form = DocumentForm.documents(activity);
    }

    @Override
    public void onViewCreated() {
        view.titleBinder().setText(activity.getString(R.string.Documents_Title));
        view.saveButtonBinder().setValue(activity.getString(R.string.Documents_Button_Save));
        view.saveButtonBinder().setOnClickListener(v -> save());
        // Save is enabled only when a driver is signed in.
        view.saveButtonBinder().setEnabled(form.driver != null);
        view.documentsListBinder().setCallback(new ListBinder.Callback<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return form.rows.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The view type is the row's ItemType ordinal, which the list maps to an
                // ImageItemHolder or a TextItemHolder; bindRow relies on that pairing when it
                // casts.
                return form.rows.get(position).type().ordinal();
            }

            @Override
            public void bind(int position, RecyclerView.ViewHolder holder) {
                bindRow(position, holder);
            }
        });
        view.documentsListBinder().enabled = true;
        // The opening message shows whether the server already holds every required document,
        // before anything is typed.
        showMessage(form.driver != null && form.injector.server.documents.complete(form.driver)
                ? R.string.Documents_Message_AllGiven : R.string.Documents_Message_Give);
        view.applyStatus(ScreenStatus.READY);
    }

    private void bindRow(int position, RecyclerView.ViewHolder holder) {
        DocumentForm.Row row = form.rows.get(position);
        if (holder instanceof DocumentsView.ImageItemHolder) {
            DocumentsView.ImageItemHolder item = (DocumentsView.ImageItemHolder) holder;
            item.name().setText(row.field.title);
            item.requiredText().setVisible(row.missing);
            item.imageBinder().setValue(new DocumentsView.ImageState(row.uploading ? DocumentsView.ImageState.UPLOADING
                    : row.image != null ? DocumentsView.ImageState.LOADED : DocumentsView.ImageState.EMPTY, row.image));
            // getAdapterPosition is read at click time, so a recycled holder opens the picker for
            // its current row. askPhotoSource ignores -1, text rows and rows already being sent.
            holder.itemView.setOnClickListener(v -> form.askPhotoSource(view.typeSelectorBinder(),
                    holder.getAdapterPosition(), view::requestImage));
        } else {
            TextField field = (TextField) ((DocumentsView.TextItemHolder) holder).textFieldBinder().view;
            // The listener is detached first so that setValue below does not fire the listener
            // left from this holder's previous row and copy this row's text into that row.
            field.onTextChanged = null;
            field.setHint(row.field.title);
            field.setError(row.missing ? activity.getString(R.string.Documents_Required) : null);
            ((DocumentsView.TextItemHolder) holder).textFieldBinder().setValue(row.text);
            // Typing stores the text and cursor in the row. Once a required row gets a value, its
            // error is cleared in place without rebinding.
            field.onTextChanged = text -> {
                form.onTextChanged(position, text);
                if (form.unmark(position)) {
                    field.setError(null);
                }
            };
        }
    }

    @Override
    public void onImagePicked(PickedImage image) {
        // The form reports the row when sending starts and again when it ends, and each report
        // refreshes the whole list.
        form.upload(image, position -> view.documentsListBinder().refresh());
    }

    private void save() {
        // check marks the empty required rows, so the refresh shows their marks without any server
        // call.
        if (!form.check()) {
            view.documentsListBinder().refresh();
            showMessage(R.string.Documents_Message_Missing);
            return;
        }
        // The list and Save are disabled before posting, and the posted save runs on a later
        // main-loop turn, so the disabled state is drawn first. If the activity is destroyed
        // meanwhile, the save never runs and nothing is re-enabled.
        view.documentsListBinder().enabled = false;
        view.saveButtonBinder().setEnabled(false);
        form.post(() -> {
            boolean complete = form.saveDocuments();
            view.documentsListBinder().enabled = true;
            view.saveButtonBinder().setEnabled(true);
            view.documentsListBinder().refresh();
            showMessage(complete ? R.string.Documents_Message_AllGiven : R.string.Documents_Message_Give);
        });
    }

    private void showMessage(int message) {
        view.messageBinder().setText(activity.getString(message));
    }
}
