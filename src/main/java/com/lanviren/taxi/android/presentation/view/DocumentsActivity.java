/*
 * Documents form screen. The activity exposes lazily built binders for the title, message,
 * document list, save button and type selector. Image requests go through an ImagePicker whose
 * results come back through onActivityResult. Nested holders bind each list row: image rows show a
 * name, a required text and an image button whose look follows an ImageState, and text rows use
 * DocumentTextFieldBinder. onCreate attaches the picker's result consumer, without which picked
 * images are dropped, and starts the list disabled.
 */
package com.lanviren.taxi.android.presentation.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.TypedItemLayout;

import mvp.BaseMvpActivity;

import binders.ImageHolderBinder;

import binding.ImageViewBinding;
import binding.SelectorBinder;
import binding.TextBinder;
import binding.ViewBinder;

import compat.ViewStyles;

import androidx.core.content.ContextCompat;

import documents.DocumentsView;

import domain.ActivityConsumer;
import yd.ItemType;

import enums.EnumOrdinals;

import es.com.yellow.taxi.barcelona.conductor.R;

import sf.ImagePicker;

import android.graphics.Bitmap;

import java.util.function.Consumer;

import ml.ActivityLayoutHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import lists.ListBinder;

import ab.PickedImage;

import mvp.ItemsController;
import mvp.ScreenEvents;
import mvp.ScreenState;


import presenter.ScreenController;

import status.ScreenStatus;

import binding.ToolbarBinder;

public final class DocumentsActivity extends BaseMvpActivity<ItemsController<ScreenController>, ScreenState, ScreenEvents.Handler<?>> implements DocumentsView {

	public final Lazy titleView = LazyKt.lazy(() -> new TextBinder<>(this, R.id.documents_title));
	public final Lazy messageView = LazyKt.lazy(() -> new TextBinder<>(this, R.id.documents_message));
	/**
	 * The list gets a holder per ItemType value, with DocumentHolderFactory choosing the
	 * holder for each type.
	 */
	public final Lazy documentsList = LazyKt.lazy(() -> {
		ItemType[] typeValues = ItemType.values();
		DocumentHolderFactory holderFactory = new DocumentHolderFactory(this);
		TypedItemLayout typedFactory = new TypedItemLayout<>(typeValues, holderFactory);
		return new ListBinder<>(this, R.id.documents_list, typedFactory, null, null, 104);
	});
	public final Lazy saveButton = LazyKt.lazy(() -> new ViewBinder<>(this, R.id.documents_save_button));
	/**
	 * The lazy initializer is the shared DocumentTypeSelectorFactory instance.
	 */
	public final Lazy documentTypeSelector = LazyKt.lazy(DocumentTypeSelectorFactory.INSTANCE);
	public final Lazy imagePicker = LazyKt.lazy(() -> new ImagePicker(this, 1024, ImagePicker.FIT));

	@Override
	public final TextBinder messageBinder() {
		return (TextBinder)messageView.getValue();
	}

	@Override
	public final TextBinder titleBinder() {
		return (TextBinder)titleView.getValue();
	}

	@Override
	public final void applyStatus(ScreenStatus screenStatus) {
	}

	@Override
	public final ListBinder documentsListBinder() {
		return (ListBinder)documentsList.getValue();
	}

	@Override
	public final ViewBinder saveButtonBinder() {
		return (ViewBinder)saveButton.getValue();
	}

	@Override
	public final SelectorBinder typeSelectorBinder() {
		return (SelectorBinder)documentTypeSelector.getValue();
	}

	/**
	 * Starts an image request from the given source; the picked image comes back through
	 * onActivityResult.
	 */
	@Override
	public final void requestImage(ToolbarBinder.PhotoSource source) {
		((ImagePicker)imagePicker.getValue()).startImageRequest(source);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A finishing activity skips the layout, the picker wiring and the list setup.
		if (isFinishing()) {
			return;
		}
		ActivityLayoutHelper.setContentLayout(this, R.layout.documents_form);
		// Receives the images parsed in onActivityResult
		((ImagePicker)imagePicker.getValue()).resultConsumer = new ActivityConsumer(13, this);
		this.documentsListBinder().enabled = false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ImagePicker picker = (ImagePicker)imagePicker.getValue();
		// Parsing uses the picker's stored activity, mode and size; a null result is ignored, and
		// so is any result while no consumer is set.
		PickedImage result = ImagePicker.pickResult(requestCode, resultCode, data, picker.activity, picker.imageMode, picker.imageSize, picker.imageSize);
		if (result != null) {
			Consumer resultConsumer = picker.resultConsumer;
			if (resultConsumer != null) {
				resultConsumer.accept(result);
			}
		}
	}

	/**
	 * Row holder for image documents; its binders are built once from the row view in the
	 * constructor and returned by the accessors.
	 */
	public static final class ImageDocumentHolder extends RecyclerView.ViewHolder implements DocumentsView.ImageItemHolder {
		public final TextBinder<TextView> nameView;
		public final TextBinder<TextView> requiredTextView;
		public final DocumentsActivity.DocumentImageHolder imageHolder;

		@Override
		public final TextBinder name() {
			return this.nameView;
		}

		@Override
		public final TextBinder requiredText() {
			return this.requiredTextView;
		}

		@Override
		public final DocumentsActivity.DocumentImageHolder imageBinder() {
			return this.imageHolder;
		}

		public ImageDocumentHolder(View itemView) {
			super(itemView);
			nameView = new TextBinder<>(itemView, R.id.document_image_item_name);
			requiredTextView = new TextBinder<>(itemView, R.id.document_image_item_required_text);
			imageHolder = new DocumentsActivity.DocumentImageHolder(itemView);
		}
	}

	/**
	 * Drives a document row's image button and overlay icon from an ImageState, and redraws only
	 * when the state value changes.
	 */
	public static final class DocumentImageHolder implements ImageHolderBinder {
		public final ImageButton imageButton;
		public final ImageViewBinding<ImageButton> imageButtonWrapper;
		public final ImageView imageIconView;
		/**
		 * Last applied state value, compared in setValue to skip unchanged binds.
		 */
		public int lastState;

		@Override
		public final void setVisible(boolean visible) {
		}

		@Override
		public final void setEnabled(boolean enabled) {
		}

		@Override
		public final void setOnClick(Consumer doOnClick) {
		}

		@Override
		public final void setImageSource(String imageSource) {
		}

		@Override
		public final void setValue(Object value) {
			DocumentsView.ImageState newState = (DocumentsView.ImageState) value;
			int newStateValue;
			// A null state counts as value 0, which takes the empty branch.
			if (newState != null) {
				newStateValue = newState.state;
			} else {
				newStateValue = 0;
			}
			// An unchanged value skips all work, so binding the same loading state again leaves
			// its spin running.
			if (newStateValue != lastState) {
				int imageState;
				if (newStateValue == 0) {
					imageState = -1;
				} else {
					// Other values go through StateSwitchMap: ordinals 0, 1 and 2 map to the
					// empty, loading and image branches.
					imageState = StateSwitchMap.mapping[EnumOrdinals.ordinal(newStateValue)];
				}
				switch (imageState) {
					case -1:
					case 1:
						imageButton.setBackgroundResource(R.drawable.document_image_background_empty);
						imageButtonWrapper.setValue(null);
						imageIconView.setImageResource(R.drawable.ic_camera);
						imageIconView.setColorFilter(ContextCompat.getColor(imageIconView.getContext(), R.color.technical_1), PorterDuff.Mode.SRC_IN);
						// Stops any spin left by the loading state.
						imageIconView.clearAnimation();
						break;
					case 2:
						imageButton.setBackgroundResource(R.drawable.document_image_background_empty);
						imageButtonWrapper.setValue(null);
						imageIconView.setImageResource(R.drawable.ic_onde);
						imageIconView.setColorFilter(ContextCompat.getColor(imageIconView.getContext(), R.color.technical_4), PorterDuff.Mode.SRC_IN);
						// Pivoting relative to itself, the icon spins about its center. It
						// makes one turn per 500 ms, repeating without end at constant speed.
						Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
						animation.setDuration(500L);
						animation.setRepeatCount(Animation.INFINITE);
						animation.setInterpolator(new LinearInterpolator());
						imageIconView.clearAnimation();
						imageIconView.startAnimation(animation);
						break;
					case 3:
						// newState is non-null here, since only a null state yields value 0.
						Bitmap image = newState.image;
						imageButton.setBackgroundResource(R.drawable.document_image_background);
						imageButtonWrapper.setValue(image);
						// The icon is cleared so only the picked bitmap shows.
						imageIconView.setImageDrawable(null);
						imageIconView.clearAnimation();
				}
				// 0 is stored as 1, so after a null state another null still differs (0 against 1)
				// and runs the empty branch again.
				lastState = newStateValue != 0 ? newStateValue : 1;
			}
		}

		public DocumentImageHolder(View itemView) {
			super();
			imageButton = itemView.findViewById(R.id.document_image_item_image);
			imageButtonWrapper = new ImageViewBinding<>(imageButton);
			imageIconView = itemView.findViewById(R.id.document_image_item_image_icon);
			// Starts at 1, the same value stored after the empty branch.
			lastState = 1;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ViewStyles.applyLollipopStyle(imageButton);
			}
		}

		// Maps a state ordinal to the branch taken in setValue.
		public static final class StateSwitchMap {
			public static final int[] mapping;

			static {
				// Sized from EnumOrdinals.values(3); any entries past index 2 stay 0, which
				// matches no case in setValue and only updates lastState.
				int[] states = new int[EnumOrdinals.values(3).length];
				states[0] = 1;
				states[1] = 2;
				states[2] = 3;
				mapping = states;
			}
		}
	}

	/**
	 * Row holder for text documents; it binds the row's text field through
	 * DocumentTextFieldBinder.
	 */
	public static final class TextDocumentHolder extends RecyclerView.ViewHolder implements DocumentsView.TextItemHolder {

		public final DocumentTextFieldBinder textFieldBinder;

		public TextDocumentHolder(View itemView) {
			super(itemView);
			textFieldBinder = new DocumentTextFieldBinder(itemView);
		}

		@Override
		public final DocumentTextFieldBinder textFieldBinder() {
			return textFieldBinder;
		}
	}
}
