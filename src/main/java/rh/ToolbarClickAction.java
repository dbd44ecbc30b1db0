/*
 * Turns a toolbar click into a dispatch on the screen's presenter, with the call chosen by an
 * index fixed at construction.
 */
package rh;

import android.view.View;

import java.util.function.Consumer;

import mvp.BaseMvpActivity;

import vg.DocumentsActor;

/** A toolbar button's click, handed to the screen's presenter; the index says which call. */
public class ToolbarClickAction implements View.OnClickListener {

    private final BaseMvpActivity<?, ?, ?> activity;
    private final int index;

    public ToolbarClickAction(BaseMvpActivity<?, ?, ?> activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 2:
                // The cast gives the method reference its target type, so the dispatch runs
                // onToolbarButtonClicked on the documents actor; index 2 is the only one handled.
                activity.dispatch((Consumer<DocumentsActor>) DocumentsActor::onToolbarButtonClicked);
                break;
            default:
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
