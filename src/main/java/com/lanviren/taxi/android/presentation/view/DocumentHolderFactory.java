/*
 * Takes a row type and an inflate function that turns a layout id into a view. It picks the layout
 * for that type and wraps the inflated view in the matching DocumentsActivity holder.
 */
package com.lanviren.taxi.android.presentation.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import yd.ItemType;

/**
 * Makes the documents form's rows: a photo row or a text row, each from its layout.
 */
public final class DocumentHolderFactory implements Function2<ItemType, Function1<Integer, View>, RecyclerView.ViewHolder> {

    public DocumentHolderFactory(DocumentsActivity activity) {
    }

    @Override
    public RecyclerView.ViewHolder invoke(ItemType type, Function1<Integer, View> inflate) {
        if (type == ItemType.IMAGE) {
            return new DocumentsActivity.ImageDocumentHolder(inflate.invoke(R.layout.documents_form_image_item));
        }
        // Every ItemType other than IMAGE gets the text row layout and holder.
        return new DocumentsActivity.TextDocumentHolder(inflate.invoke(R.layout.documents_form_text_item));
    }
}
