/*
 * Captures a row's focus change so it can be dispatched to a documents actor later, with the
 * values from the moment of the change.
 */
package rh;

import java.util.function.Consumer;

import vg.DocumentsActor;

import xg.DocumentsView;

/** Hands a row's focus change to the documents presenter. */
public class FocusChangeAction implements Consumer<DocumentsActor> {

    private final DocumentsView.ItemView item;
    private final int position;
    private final boolean hasFocus;

    public FocusChangeAction(DocumentsView.ItemView item, int position, boolean hasFocus) {
        this.item = item;
        this.position = position;
        this.hasFocus = hasFocus;
    }

    /**
     * Passes the captured row view, position and focus flag on unchanged.
     */
    @Override
    public void accept(DocumentsActor actor) {
        actor.onItemFocusChanged(item, position, hasFocus);
    }
}
