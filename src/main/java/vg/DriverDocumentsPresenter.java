/*
 * Drives the driver's documents list. A DocumentForm holds the rows and their state; this
 * presenter maps the list callbacks and row events onto it, then asks the view to redraw. Save
 * runs the form's check and redraws so missing marks show. Only when the check passes does it post
 * saveDocuments behind a loading indicator. The saving flag disables rows and photo clicks until
 * that posted work finishes.
 */
package vg;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import ab.PickedImage;

import binding.SelectorBinder;

import documents.DocumentForm;

import es.com.yellow.taxi.barcelona.conductor.R;

import mvp.Presenter;

import va.NavigationEvent;

import xg.DocumentsView;

import yd.ItemType;

/**
 * The driver's documents, as the server stand-in asks for them for the driver's company: text
 * rows are typed and sent with Save, photo rows are taken or chosen and sent at once. Save marks
 * the required rows left empty; once every one is given the driver is told so.
 */
public class DriverDocumentsPresenter implements DocumentsActor, DocumentsView.Callback, Presenter {

    private final Activity activity;
    private final DocumentsView view;
    private final DocumentForm form;
    /**
     * True from a passing check until the posted save finishes; onBindItem reads it, so rows drawn
     * in that time are disabled.
     */
    private boolean saving;

    public DriverDocumentsPresenter(Activity activity) {
        this.activity = activity;
        this.view = (DocumentsView) activity;
        this.form = DocumentForm.documents(activity);
    }

    @Override
    public void onViewCreated() {
        view.setToolbarRightButtonText(activity.getString(R.string.Documents_Button_Save));
        view.refreshDocuments();
    }

    @Override
    public int getItemCountValue() {
        return form.rows.size();
    }

    @Override
    public ItemType getItemType(int position) {
        return form.rows.get(position).type();
    }

    @Override
    public void onBindItem(int position, RecyclerView.ViewHolder holder) {
        // Holders that are not ItemViews are left as they are.
        if (!(holder instanceof DocumentsView.ItemView)) {
            return;
        }
        DocumentsView.ItemView item = (DocumentsView.ItemView) holder;
        DocumentForm.Row row = form.rows.get(position);
        item.setTitle(row.field.title);
        // The required mark follows the row's missing flag, which the form sets on a failed check
        // and clears through unmark.
        item.setRequiredVisible(row.missing);
        item.setProgressVisible(row.uploading);
        item.setSuccessVisible(row.image != null);
        item.bind(row.text, row.selection, row.valid());
        item.setEnabled(!saving);
    }

    @Override
    public void onItemClicked(DocumentsView.ItemView item) {
        if (!saving) {
            // The row's adapter position is read at click time; the chosen photo source goes back
            // to the view through onImageSourceSelected.
            form.askPhotoSource(new SelectorBinder(), ((RecyclerView.ViewHolder) item).getAdapterPosition(),
                    view::onImageSourceSelected);
        }
    }

    @Override
    public void onImagePicked(PickedImage image) {
        form.upload(image, view::refreshItem);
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
        // Leaving a row clears its missing mark; the row is redrawn only when unmark reports a
        // change.
        if (!hasFocus && form.unmark(position)) {
            view.refreshItem(position);
        }
    }

    @Override
    public void onToolbarButtonClicked() {
        // The flag takes the check's result, so a failed check leaves it false and no save starts.
        saving = form.check();
        // The redraw comes before the early return, so missing marks show even when the check
        // fails.
        view.refreshDocuments();
        if (!saving) {
            return;
        }
        view.setLoading(true);
        form.post(() -> {
            boolean complete = form.saveDocuments();
            // The flag is cleared before the redraw so the rows come back enabled; the all-given
            // notice follows only when saveDocuments reports every required row given.
            saving = false;
            view.setLoading(false);
            view.refreshDocuments();
            if (complete) {
                form.tellAllGiven();
            }
        });
    }

    @Override
    public void onNavigationEvent(NavigationEvent event) {
        // Every navigation event, whatever its kind, just finishes the screen.
        activity.finish();
    }
}
