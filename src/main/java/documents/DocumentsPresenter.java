/*
 * Backs a documents list whose rows, item types and values all come from a DocumentForm. The view
 * asks getItemCount, getItemType and onBindItem, and the user's actions arrive through the
 * DocumentsCallback methods. The editing flag gates both row input and photo picking, and it is
 * off while a save is running. Subclasses pass their own form through the protected constructor
 * and may override onViewCreated and the action.
 */
package documents;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import ab.PickedImage;

import binding.SelectorBinder;

import contract.DocumentsView;

import es.com.yellow.taxi.barcelona.conductor.R;

import mvp.Presenter;

import yd.ItemType;

/**
 * A documents list's presenter: the driver's documents as the server stand-in asks for them.
 * Text rows are typed and sent with the action button, photo rows are taken or chosen and sent at
 * once; the action marks the required rows left empty, and once every one is given the driver is
 * told so. Subclasses show other forms in the same list.
 */
public class DocumentsPresenter implements DocumentsCallback, DocumentsView.ViewModel<DocumentForm.Row>, Presenter {

    protected final Activity activity;
    protected final DocumentsView view;
    protected final DocumentForm form;
    /** Whether the rows take input. */
    protected boolean editing = true;

    public DocumentsPresenter(Activity activity) {
        this(activity, DocumentForm.documents(activity));
    }

    protected DocumentsPresenter(Activity activity, DocumentForm form) {
        this.activity = activity;
        this.view = (DocumentsView) activity;
        this.form = form;
    }

    @Override
    public void onViewCreated() {
        view.setActionTitle(activity.getString(R.string.Documents_Button_Save));
        view.updateItems();
    }

    @Override
    public int getItemCount() {
        return form.rows.size();
    }

    @Override
    public ItemType getItemType(int position) {
        return form.rows.get(position).type();
    }

    @Override
    public void onBindItem(int position, RecyclerView.ViewHolder holder) {
        // Holders that are not ItemViews, such as the footer, are left unbound.
        if (!(holder instanceof DocumentsView.ItemView)) {
            return;
        }
        DocumentsView.ItemView item = (DocumentsView.ItemView) holder;
        DocumentForm.Row row = form.rows.get(position);
        item.setTitle(row.field.title);
        item.setRequiredVisible(row.missing);
        item.setProgressVisible(row.uploading);
        item.setDoneVisible(row.image != null);
        // The row's stored selection is passed with its text so a rebind keeps the cursor where
        // the user left it. valid is false for missing or refused rows.
        item.setText(row.text, row.selection, row.valid());
        item.setEnabled(editing);
    }

    @Override
    public void onItemClicked(DocumentsView.ItemView item) {
        if (editing) {
            // A new SelectorBinder is made per click. The form ignores the tap unless it is on a
            // photo row that is not already being sent.
            form.askPhotoSource(new SelectorBinder(), ((RecyclerView.ViewHolder) item).getAdapterPosition(),
                    view::pickPhoto);
        }
    }

    @Override
    public void onPhotoPicked(PickedImage photo) {
        // updateItem gets the row's position when sending starts and again when it ends.
        form.upload(photo, view::updateItem);
    }

    @Override
    public void onItemTextChanged(int position, CharSequence text) {
        form.onTextChanged(position, text);
    }

    @Override
    public void onItemSelectionChanged(int position, int selection) {
        form.onSelectionChanged(position, selection);
    }

    @Override
    public void onItemFocusChanged(DocumentsView.ItemView item, int position, boolean hasFocus) {
        // The required mark is cleared only when focus leaves a row that now has a value, so the
        // row is not redrawn while typing.
        if (!hasFocus && form.unmark(position)) {
            view.updateItem(position);
        }
    }

    @Override
    public void onActionClicked() {
        // check both marks the empty required rows and decides the mode: any missing row keeps
        // editing on, and the method stops after showing the marks.
        editing = !form.check();
        view.updateItems();
        if (editing) {
            return;
        }
        view.showProgress(true);
        // Rows stay disabled and the progress shows until the posted save runs. Editing comes back
        // on whatever the result, and the all-given dialog appears only when the server reports
        // every required document as given.
        form.post(() -> {
            boolean complete = form.saveDocuments();
            editing = true;
            view.showProgress(false);
            view.updateItems();
            if (complete) {
                form.tellAllGiven();
            }
        });
    }

    @Override
    public void onNavigationClicked() {
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        onNavigationClicked();
    }
}
