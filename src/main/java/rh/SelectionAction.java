/*
 * Captures a row's position and cursor position so that the documents actor can be told of the
 * move later.
 */
package rh;

import java.util.function.Consumer;

import vg.DocumentsActor;

/** Hands a row's cursor move to the documents presenter. */
public class SelectionAction implements Consumer<DocumentsActor> {

    private final int position;
    private final int selection;

    public SelectionAction(int position, int selection) {
        this.position = position;
        this.selection = selection;
    }

    /**
     * Passes both numbers on as captured.
     */
    @Override
    public void accept(DocumentsActor actor) {
        actor.onItemSelectionChanged(position, selection);
    }
}
