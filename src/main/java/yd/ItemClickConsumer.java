/*
 * Holds a clicked row until a documents presenter is handed to accept. Only index 23 maps to a
 * call, onItemClicked.
 */
package yd;

import java.util.function.Consumer;

import vg.DocumentsActor;

import xg.DocumentsView;

/** Hands a row click to the documents presenter; the index says which call. */
public class ItemClickConsumer implements Consumer<DocumentsActor> {

    private final DocumentsView.ItemView item;
    private final int index;

    public ItemClickConsumer(DocumentsView.ItemView item, int index) {
        this.item = item;
        this.index = index;
    }

    @Override
    public void accept(DocumentsActor actor) {
        switch (index) {
            case 23:
                actor.onItemClicked(item);
                break;
            // Any other index throws here, at delivery, not when the consumer is built.
            default:
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
