/*
 * Captures a row's new text and position for a later dispatch to the documents actor. An index
 * fixed at construction chooses the actor call.
 */
package rh;

import android.text.TextWatcher;

import java.util.function.Consumer;

import vg.DocumentsActor;

/** Hands a row's text change to the documents presenter; the index says which call. */
public class TextChangeAction implements Consumer<DocumentsActor> {

    private final int position;
    private final CharSequence text;
    private final int index;

    public TextChangeAction(TextWatcher watcher, int position, CharSequence text, int index) {
        this.position = position;
        this.text = text;
        this.index = index;
    }

    @Override
    public void accept(DocumentsActor actor) {
        // Index 0 is the only call; any other index throws, but only when the action is
        // dispatched.
        switch (index) {
            case 0:
                actor.onItemTextChanged(position, text);
                break;
            default:
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
