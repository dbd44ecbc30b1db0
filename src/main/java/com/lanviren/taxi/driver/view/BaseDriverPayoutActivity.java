/*
 * Shows a vertical list of document rows and sends user events to the presenter callback through
 * notifyCallback: navigation, action, back, row clicks, focus, text and selection edits, and
 * picked photos. The presenter drives the screen back through updateItem, updateItems,
 * showProgress, setActionTitle and pickPhoto. The adapter reads the row count and row types from
 * getViewModel() but does no binding itself: onBindViewHolder passes each holder to
 * callback.onBindItem, which fills it through the ItemView setters. onCreate builds the adapter,
 * but onStart attaches it to the recycler. Subclasses can swap the row layouts and can supply an
 * extra view that is appended after the items through getHeaderView.
 */
package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.lanviren.taxi.driver.widget.EditTextSelectable;

import contract.DocumentsView;

import documents.DocumentsCallback;
import documents.DocumentsPresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import ab.PickedImage;

import messages.ScreenMessage;

import yd.ItemType;

import binding.ToolbarBinder;

import ze.SimpleTextWatcher;

import sf.ImagePicker;

import mvp.BaseMvpActivity;
import lg.AppProgressDialog;

import ml.ActivityLayoutHelper;

public class BaseDriverPayoutActivity extends BaseMvpActivity<DocumentsPresenter, DocumentsCallback, DocumentsView.ViewModel<?>> implements DocumentsView {

    /**
     * Created in onCreate, attached in onStart and refreshed by updateItem and updateItems; it
     * reads all data lazily from the view model.
     */
    public Adapter adapter;

    public RecyclerView documentsRecycler;
    /**
     * Shown and dismissed only through showProgress.
     */
    public AppProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_documents);

        // The back-arrow icon comes from the theme's icon map under the key "ARROW_LEFT".
        getNavigationButton().setValue(services.theme.icons.get("ARROW_LEFT"));
        getNavigationButton().setOnClick(() -> notifyCallback(callback -> callback.onNavigationClicked()));

        // This default click handler is replaced or removed whenever setActionTitle runs.
        getActionButton().setOnClick(() -> notifyCallback(callback -> callback.onActionClicked()));

        getToolbar().setTitle(getString(R.string.Documents_Title));

        documentsRecycler = findViewById(R.id.documents_recycler_view);
        documentsRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Only created here; the recycler does not get it until onStart, so no rows are bound
        // before then.
        adapter = new Adapter();

        loadingDialog = new AppProgressDialog(this);
    }

    @Override
    public final void showMessage(ScreenMessage message) {
    }

    @Override
    public final void updateItem(int itemPosition) {
        // Rows changed while the list is scrolling or settling are refreshed once the current
        // frame is done.
        if (documentsRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.notifyItemChanged(itemPosition);
        } else {
            documentsRecycler.post(() -> adapter.notifyItemChanged(itemPosition));
        }
    }

    @Override
    public final void showProgress(boolean showProgress) {
        if (showProgress) {
            loadingDialog.show(this);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void updateItems() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A null title hides the button and clears its click handler. Any non-null title shows the
     * button and reinstalls the handler that forwards to onActionClicked.
     */
    @Override
    public void setActionTitle(String title) {
        getActionButton().setValue(title);

        getActionButton().setVisible(title != null);
        getActionButton().setOnClick(
                title != null ? () -> notifyCallback(callback -> callback.onActionClicked()) : null
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ImagePicker turns the activity result into an image, passing FIT and 1024 by 1024 as its
        // sizing arguments; a null result is ignored, so only an actual picked image reaches
        // onPhotoPicked.
        PickedImage result = ImagePicker.pickResult(
                requestCode, resultCode, data, this, ImagePicker.FIT, 1024, 1024
        );
        if (result != null) {
            notifyCallback(callback -> callback.onPhotoPicked(result));
        }
    }

    /**
     * super.onBackPressed is not called, so the activity does not close by itself; the presenter
     * decides what back does.
     */
    @Override
    public final void onBackPressed() {
        notifyCallback(callback -> callback.onBackPressed());
    }

    @Override
    public final void pickPhoto(ToolbarBinder.PhotoSource source) {
        // CAMERA takes a new photo and GALLERY chooses an existing one.
        switch (source) {
            case CAMERA:
                ImagePicker.pickFromCamera(this);
                return;
            case GALLERY:
                ImagePicker.pickFromGallery(this);
                return;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Each onStart sets the same adapter instance again, so its state survives a stop and
        // restart.
        documentsRecycler.setAdapter(adapter);
    }

    public final class Adapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Base row holder that the presenter fills during onBindItem. A click anywhere on the row
         * forwards the holder itself. Its focus listener only takes effect in text rows, which
         * register it on their EditText.
         */
        public class ItemViewHolder extends ViewHolder implements ItemView, View.OnClickListener, View.OnFocusChangeListener {

            public final TextView titleView;
            public final TextView requiredTextView;

            /**
             * Recorded by setText; the base holder only stores it, and the text row also uses it
             * to choose its border.
             */
            public boolean valid;

            public ItemViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.documents_list_item_title);
                requiredTextView = itemView.findViewById(R.id.documents_list_item_required_text);

                itemView.setOnClickListener(this);
            }

            @Override
            public final void setTitle(String value) {
                titleView.setText(value);
            }

            @Override
            public final void setRequiredVisible(boolean visible) {
                requiredTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            /**
             * No-ops in the base holder, so rows without an override ignore progress and done
             * state; only image rows override them.
             */
            @Override
            public void setProgressVisible(boolean visible) {}

            @Override
            public void setDoneVisible(boolean visible) {}

            @Override
            public void setText(String value, Integer position, boolean valid) {
                this.valid = valid;
            }

            @Override
            public void setEnabled(boolean enable) {
                itemView.setEnabled(enable);
            }

            @Override
            public final void onClick(View v) {
                notifyCallback(callback -> callback.onItemClicked(this));
            }

            /**
             * Ignored while the activity is finishing or when the holder has no adapter position,
             * so the presenter only ever receives a real index.
             */
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (!BaseDriverPayoutActivity.this.isFinishing()) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        BaseDriverPayoutActivity.this.notifyCallback(
                                callback -> callback.onItemFocusChanged(this, adapterPosition, hasFocus));
                    }
                }
            }
        }

        /**
         * Positions past the view model's items belong to the extra view and get -1. For example,
         * with 3 items and a header view, position 3 returns -1.
         */
        @Override
        public int getItemViewType(int position) {
            ViewModel<?> viewModel = getViewModel();

            if (position < viewModel.getItemCount()) {
                return viewModel.getItemType(position).ordinal();
            }
            return -1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            ViewHolder holder = null;
            // -1 is the extra view. Any other type is an ItemType ordinal: 0 inflates an
            // image row and 1 a text row.
            if (-1 == itemType) {
                // Type -1 only occurs when getItemCount added the extra row, which needs a
                // non-null getHeaderView().
                holder = new EmptyViewHolder();
            } else {
                // Looking up the enum and taking its ordinal gives back itemType itself; a value
                // outside ItemType's range throws here.
                int ordinal = ItemType.values()[itemType].ordinal();
                if (ordinal == 0) {
                    View v = getLayoutInflater().inflate(getImageItemLayoutId(), parent, false);

                    holder = new ImageItemViewHolder(v);
                } else if (ordinal == 1) {
                    View v = getLayoutInflater().inflate(getTextItemLayoutId(), parent, false);

                    holder = new TextItemViewHolder(v);
                }
            }
            return holder;
        }

        /**
         * Image row with a progress spinner and a success mark. INVISIBLE keeps their space, so
         * the row does not shift when they toggle.
         */
        public final class ImageItemViewHolder extends ItemViewHolder {

            public final ProgressBar progressBar;
            public final ImageView successImage;

            public ImageItemViewHolder(View itemView) {
                super(itemView);

                progressBar = itemView.findViewById(R.id.documents_list_item_progress_bar);

                successImage = itemView.findViewById(R.id.documents_list_item_success_image);
            }

            @Override
            public void setProgressVisible(boolean visible) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void setDoneVisible(boolean visible) {
                successImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }

        /**
         * Editable text row that reports text, selection and focus changes to the presenter with
         * the row's adapter position.
         */
        public final class TextItemViewHolder extends ItemViewHolder {

            public final EditTextSelectable editText;

            /**
             * Set by textWatcher and cleared by the next selection callback, so a cursor move
             * caused by typing is not reported as a separate selection change.
             */
            public boolean textChanging;

            public final EditTextSelectable.OnSelectionChangedListener selectionListener = new EditTextSelectable.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(int newSelection) {
                    int length = 0;
                    Editable text = editText.getText();
                    if (text != null) {
                        length = text.length();
                    }

                    // a selection change that follows a text change is not reported
                    if (!textChanging && newSelection <= length) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            BaseDriverPayoutActivity.this.notifyCallback(
                                    callback -> callback.onItemSelectionChanged(adapterPosition, newSelection));
                        }
                    }

                    // Reset after every selection callback, reported or not, so only the first
                    // selection change after an edit is suppressed.
                    textChanging = false;
                }
            };

            public final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Set before reporting, so the selection callback that follows the edit sees
                    // it.
                    textChanging = true;
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        BaseDriverPayoutActivity.this.notifyCallback(
                                callback -> callback.onItemTextChanged(adapterPosition, s));
                    } else {
                        // the holder has no position yet, report the text once the list is laid out
                        documentsRecycler.post(() -> BaseDriverPayoutActivity.this.notifyCallback(
                                callback -> { if (getAdapterPosition() != RecyclerView.NO_POSITION) callback.onItemTextChanged(getAdapterPosition(), s); }));
                    }
                }
            };

            /**
             * Once the text has more than 5 lines, which is the maxLines set in the constructor, a
             * touch down stops the parent from intercepting so the EditText can scroll internally;
             * up or cancel gives control back. It returns false so the EditText still handles the
             * event.
             */
            public final View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editText.getLineCount() > 5) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    return false;
                }
            };


            public TextItemViewHolder(View itemView) {
                super(itemView);

                editText = itemView.findViewById(R.id.documents_list_item_text);
                // Wraps the text instead of scrolling it sideways and caps the visible lines at 5,
                // the same threshold touchListener checks.
                editText.setHorizontallyScrolling(false);
                editText.setMaxLines(5);
                editText.selectionListeners.add(selectionListener);
                editText.addTextChangedListener(textWatcher);
                editText.setOnFocusChangeListener(this);
                editText.setOnTouchListener(touchListener);
                // Done clears focus, which fires onFocusChange with hasFocus false. Returning
                // false leaves the IME's default handling in place.
                editText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v.clearFocus();
                    }
                    return false;
                });
            }

            @Override
            public void setEnabled(boolean enable) {
                super.setEnabled(enable);

                editText.setEnabled(enable);
            }

            /**
             * Detaches all four listeners before writing, so the programmatic setText and
             * setSelection are not echoed back as onItemTextChanged, selection or focus events. It
             * then reattaches them. A null position leaves the cursor where setText puts it; a
             * non-null one must fall within the new text's length. valid chooses the normal or the
             * red border.
             */
            @Override
            public void setText(String value, Integer position, boolean valid) {
                super.setText(value, position, valid);
                editText.selectionListeners.remove(selectionListener);
                editText.setOnFocusChangeListener(null);
                editText.removeTextChangedListener(textWatcher);
                editText.setOnTouchListener(null);

                editText.setText(value);
                if (position != null) {
                    editText.setSelection(position.intValue());
                }
                editText.setBackgroundResource(valid ?
                        R.drawable.payout_edit_text_rounded_border_background :
                        R.drawable.payout_edit_text_rounded_red_border_background
                );

                editText.selectionListeners.add(selectionListener);
                editText.addTextChangedListener(textWatcher);
                editText.setOnFocusChangeListener(this);
                editText.setOnTouchListener(touchListener);
            }

        }

        /**
         * Wraps the view from getHeaderView; only created for item type -1.
         */
        public final class EmptyViewHolder extends ViewHolder {

            public EmptyViewHolder() {
                super(getHeaderView());
            }
        }

        /**
         * Binding is fully delegated: the presenter gets the position and the holder, including
         * the extra view's holder at the last position.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BaseDriverPayoutActivity.this.notifyCallback(callback -> callback.onBindItem(position, holder));
        }

        /**
         * Reports 0 items once the activity is destroyed, without touching the view model. For
         * example, 4 items plus a non-null header view gives 5.
         */
        @Override
        public int getItemCount() {
            int itemsCount = 0;
            if (!isDestroyed()) {
                itemsCount = getViewModel().getItemCount();
            }
            // the extra view is shown after the document items
            return (getHeaderView() != null) ? itemsCount + 1 : itemsCount;
        }
    }

    /**
     * Null by default, so no extra row is added; subclasses override it.
     */
    public View getHeaderView() {
        return null;
    }

    /**
     * Read by onCreateViewHolder each time an image row is inflated; subclasses override this and
     * getTextItemLayoutId to use other row layouts.
     */
    public int getImageItemLayoutId() {
        return R.layout.documents_image_list_item;
    }

    public int getTextItemLayoutId() {
        return R.layout.documents_text_list_item;
    }
}
