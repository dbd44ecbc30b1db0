/*
 * Holds a row position and holder so that a bind call can reach a DocumentsActor later through
 * Consumer.accept. Only index 1 is handled, calling onBindItem.
 */
package vc;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import vg.DocumentsActor;

/** Asks the documents presenter to fill a row; the index says which call. */
public class BindItemConsumer implements Consumer<DocumentsActor> {

    private final int position;
    private final RecyclerView.ViewHolder holder;
    private final int index;

    public BindItemConsumer(int position, RecyclerView.ViewHolder holder, int index) {
        this.position = position;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void accept(DocumentsActor actor) {
        switch (index) {
            case 1:
                actor.onBindItem(position, holder);
                break;
            default:
                // An unknown index throws IllegalArgumentException, and only when accept runs, not
                // when the consumer is built.
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
