/*
 * Shows the driver's documents as a vertical list of text rows and image rows. The list and the
 * toolbar are built in onCreate, and the adapter is attached in onStart. The adapter takes item
 * counts and types from callback(). Binding rows and every user event (row click, focus, cursor
 * selection, text edit, picked image, back and up) are handed to the actor through
 * getActorOptional. The actor redraws the screen through the DocumentsView methods
 * refreshDocuments, refreshItem, setLoading and setToolbarRightButtonText. Text rows detach their
 * listeners while they are rebound, so that text set by code is not reported back as a user edit.
 */
package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.widget.EditTextSelectable;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.ToolbarBinder;

import lg.AppProgressDialog;
import mvp.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import rh.EditorActionListener;
import rh.FocusChangeAction;
import rh.SelectionAction;
import rh.TextChangeAction;

import vg.DocumentsActor;
import vg.DocumentsChildManager;

import xg.DocumentsView;

import yd.ImageResultConsumer;
import yd.ItemClickConsumer;
import yd.ItemType;

import sf.ImagePicker;
import ab.PickedImage;
import va.NavigationEvent;
import ze.SimpleTextWatcher;
import vc.BindItemConsumer;
import t3.TextChangeRunnable;
import rh.ToolbarClickAction;

public class DriverDocumentsActivity extends BaseMvpActivity<DocumentsActor, DocumentsChildManager, DocumentsView.Callback>
        implements DocumentsView {
    public DocumentsAdapter adapter;
    public RecyclerView documentsRecyclerView;
    public AppProgressDialog loadingDialog;
    public TextView toolbarRightButton;

    /**
     * Returns null here, so getItemCount adds no extra row; a subclass that returns a view gets it
     * shown as the row after the last document, through EmptyViewHolder.
     */
    public View getHeaderView() {
        return null;
    }

    /**
     * onCreateViewHolder inflates rows through these getters, so a subclass can swap the row
     * layouts without touching the adapter.
     */
    public int getTextItemLayout() {
        return R.layout.documents_text_list_item;
    }

    public int getImageItemLayout() {
        return R.layout.documents_image_list_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which read views from it.
        ActivityLayoutHelper.setLayout(this, R.layout.documents);
        ActivityLayoutHelper.applyDefaults(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_header_back_arrow_white);

        toolbarRightButton = toolbar.findViewById(R.id.toolbar_button_right);
        toolbarRightButton.setTextColor(ContextCompat.getColor(this, R.color.driver_toolbar_text));

        documentsRecyclerView = findViewById(R.id.documents_recycler_view);
        documentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));

        // The adapter is created here but only handed to the list in onStart.
        adapter = new DocumentsAdapter();
        loadingDialog = new AppProgressDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // pickResult receives every activity result; a null return means there is no picked image
        // to deliver. A non-null image is fitted within 1024 by 1024.
        PickedImage pickedImage =
                ImagePicker.pickResult(requestCode, resultCode, data, this, ImagePicker.FIT, 1024, 1024);
        if (pickedImage != null) {
            getActorOptional().ifPresent(new ImageResultConsumer(pickedImage, 28));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        documentsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the screen by itself; whether
        // anything happens is left to the actor.
        getActorOptional().ifPresent(NavigationEvent.BACK_PRESSED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation arrow arrives as android.R.id.home and is reported as an up
        // press, apart from the back key.
        if (item.getItemId() == android.R.id.home) {
            getActorOptional().ifPresent(NavigationEvent.UP_PRESSED);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshDocuments() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int index) {
        // Rebinds only the one row, e.g. index 3 gives notifyItemRangeChanged(3, 1, null). While
        // the list is dragging or settling the call is skipped, and the row shows new data only
        // when it is bound again or refreshDocuments runs.
        if (documentsRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.notifyItemRangeChanged(index, 1, null);
        }
    }

    @Override
    public void setToolbarRightButtonText(String text) {
        toolbarRightButton.setText(text);
        // A null text hides the button and drops its click listener; any other text shows it with
        // a ToolbarClickAction attached.
        toolbarRightButton.setVisibility(text != null ? View.VISIBLE : View.GONE);
        toolbarRightButton.setOnClickListener(text == null ? null : new ToolbarClickAction(this, 2));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show(this);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onImageSourceSelected(ToolbarBinder.PhotoSource type) {
        // Only CAMERA and GALLERY start a picker; there is no default branch, so any other source
        // does nothing.
        switch (type) {
            case CAMERA:
                ImagePicker.pickFromCamera(this);
                break;
            case GALLERY:
                ImagePicker.pickFromGallery(this);
                break;
        }
    }

    /**
     * Row count and view type come from the callback, but the content of each row is set by the
     * actor through the holder, which implements DocumentsView.ItemView.
     */
    public class DocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Once the activity is destroyed the count is 0, so the callback is not asked any
            // more. A header adds one row, e.g. 4 documents plus a header gives 5.
            int count = isDestroyed() ? 0 : callback().getItemCountValue();

            if (getHeaderView() != null) {
                count++;
            }

            return count;
        }

        @Override
        public int getItemViewType(int position) {
            Callback callback = callback();

            // Positions past the document count (only the header slot) get -1. A document row's
            // type is its ItemType ordinal, which onCreateViewHolder turns back with
            // ItemType.values(), so both depend on the enum's order.
            if (position < callback.getItemCountValue()) {
                ItemType itemType = callback.getItemType(position);
                return itemType.ordinal();
            }

            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (-1 == viewType) {
                return new EmptyViewHolder();
            }

            RecyclerView.ViewHolder holder = null;

            // Only IMAGE and TEXT build a holder; any other ItemType leaves it null.
            switch (ItemType.values()[viewType]) {
                case IMAGE:
                    View imageRow = getLayoutInflater().inflate(getImageItemLayout(), parent, false);
                    holder = new ImageItemViewHolder(imageRow);
                    break;
                case TEXT:
                    View textRow = getLayoutInflater().inflate(getTextItemLayout(), parent, false);
                    holder = new TextItemViewHolder(textRow);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Nothing is drawn here: the position and the holder are wrapped in a BindItemConsumer
            // and given to the actor.
            getActorOptional().ifPresent(new BindItemConsumer(position, holder, 1));
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder() {
                super(getHeaderView());
            }
        }

        public class ImageItemViewHolder extends BaseItemViewHolder {
            public ProgressBar progressBar;
            public ImageView successImage;

            public ImageItemViewHolder(View view) {
                super(view, ItemType.IMAGE);
                progressBar = view.findViewById(R.id.documents_list_item_progress_bar);
                successImage = view.findViewById(R.id.documents_list_item_success_image);
            }

            @Override
            public void setProgressVisible(boolean visible) {
                // INVISIBLE rather than GONE keeps the space, so the row does not change size when
                // the spinner or success icon toggles.
                progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void setSuccessVisible(boolean visible) {
                successImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }

        public class TextItemViewHolder extends BaseItemViewHolder {
            public EditTextSelectable editText;
            /**
             * Set by textWatcher and cleared after the next selection callback, so a cursor move
             * caused by typing is not reported as a selection.
             */
            public boolean textChanging;

            public final EditTextSelectable.SelectionListener selectionListener = new EditTextSelectable.SelectionListener() {
                @Override
                public void onSelectionChanged(int start, int end) {
                    Editable text = editText.getText();
                    // A null text counts as length 0.
                    int textLength = text != null ? text.length() : 0;

                    // A selection start past the end of the text is ignored, e.g. start 5 on "abc"
                    // (length 3).
                    if (!textChanging && start <= textLength) {
                        final int position = getAdapterPosition();

                        // NO_POSITION means the holder is not tied to an adapter row right now, so
                        // there is no index to report.
                        if (position != RecyclerView.NO_POSITION) {
                            getActorOptional().ifPresent(new SelectionAction(position, start));
                        }
                    }

                    textChanging = false;
                }
            };

            public final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    textChanging = true;

                    final int position = getAdapterPosition();

                    // Without an adapter position the edit is not dropped: a TextChangeRunnable is
                    // posted to the list's message queue instead.
                    if (position == RecyclerView.NO_POSITION) {
                        documentsRecyclerView.post(new TextChangeRunnable(this, s, 8));
                    } else {
                        getActorOptional().ifPresent(new TextChangeAction(this, position, s, 0));
                    }
                }
            };

            public TextItemViewHolder(View view) {
                super(view, ItemType.TEXT);
                editText = view.findViewById(R.id.documents_list_item_text);
                editText.setHorizontallyScrolling(false);
                // Text wraps up to five lines; touchListener uses the same limit to decide when
                // the field scrolls by itself.
                editText.setMaxLines(5);
                bindListeners();
                editText.setOnEditorActionListener(EditorActionListener.INSTANCE);
            }

            // Keeps the list from stealing touches while a text longer than five lines scrolls
            public View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // At five lines or fewer the list handles touches as usual.
                    if (editText.getLineCount() > 5) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                // On touch down the parent list is told not to intercept, so the
                                // drag scrolls the text; on up or cancel the parent is allowed to
                                // intercept again.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    // Returning false lets the EditText handle the event as well.
                    return false;
                }
            };

            /**
             * Attaches the selection, text, focus and touch listeners. It is called once from the
             * constructor and again at the end of every bind.
             */
            public final void bindListeners() {
                editText.selectionListeners.add(selectionListener);
                editText.addTextChangedListener(textWatcher);
                editText.setOnFocusChangeListener(this);
                editText.setOnTouchListener(touchListener);
            }

            @Override
            public void bind(String value, Integer selection, boolean valid) {
                super.bind(value, selection, valid);

                // The listeners are detached before setText and setSelection. Otherwise the value
                // set by code would come back to the actor as an edit, a selection and a focus
                // change.
                editText.selectionListeners.remove(selectionListener);
                editText.setOnFocusChangeListener(null);
                editText.removeTextChangedListener(textWatcher);
                editText.setOnTouchListener(null);
                editText.setText(value);
                if (selection != null) {
                    editText.setSelection(selection);
                }

                // A valid value gets the plain rounded border and an invalid one the red border.
                int background =
                        valid ?
                                R.drawable.payout_edit_text_rounded_border_background :
                                R.drawable.payout_edit_text_rounded_red_border_background;

                editText.setBackgroundResource(background);

                bindListeners();
            }

            @Override
            public void setEnabled(boolean enabled) {
                // Both the row and the edit field change, so a disabled row can be neither clicked
                // nor typed in.
                itemView.setEnabled(enabled);
                editText.setEnabled(enabled);
            }
        }

        /**
         * Holds the title and "required" views shared by both row kinds and sends row clicks and
         * focus changes to the actor. Progress and success are no-ops here and only do something
         * in image rows.
         */
        public class BaseItemViewHolder extends RecyclerView.ViewHolder implements DocumentsView.ItemView,
                View.OnClickListener, View.OnFocusChangeListener {
            public TextView titleView;
            public TextView requiredView;
            public boolean valid;

            public BaseItemViewHolder(View view, ItemType type) {
                super(view);
                titleView = view.findViewById(R.id.documents_list_item_title);
                requiredView = view.findViewById(R.id.documents_list_item_required_text);
                // The whole row is clickable; the click reaches the actor as an ItemClickConsumer.
                view.setOnClickListener(this);
            }

            @Override
            public void setTitle(String title) {
                titleView.setText(title);
            }

            @Override
            public void setRequiredVisible(boolean visible) {
                // GONE removes the required label's space when it is hidden.
                requiredView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setProgressVisible(boolean visible) {
            }

            @Override
            public void setSuccessVisible(boolean visible) {
            }

            @Override
            public void bind(String value, Integer selection, boolean valid) {
                this.valid = valid;
            }

            @Override
            public void setEnabled(boolean enabled) {
                itemView.setEnabled(enabled);
            }

            @Override
            public void onClick(View v) {
                getActorOptional().ifPresent(new ItemClickConsumer(this, 23));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes while the activity is finishing, and those of holders with no
                // adapter position, are not reported.
                if (!isFinishing()) {
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        getActorOptional().ifPresent(new FocusChangeAction(this, position, hasFocus));
                    }
                }
            }
        }
    }
}
