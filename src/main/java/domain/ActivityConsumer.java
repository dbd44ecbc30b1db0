/*
 * Turns a value a screen received into a call on that screen's presenter, with the call chosen by
 * a fixed index. Only index 13 is handled: it passes the value to onImagePicked through the
 * activity's dispatch.
 */
package domain;

import ab.PickedImage;

import documents.DocumentsView;

import java.util.function.Consumer;

import mvp.BaseMvpActivity;

/**
 * Hands what a screen received to the screen's presenter; the index says what it is.
 */
public class ActivityConsumer implements Consumer<Object> {

    private final int index;
    private final BaseMvpActivity<?, ?, ?> activity;

    public ActivityConsumer(int index, BaseMvpActivity<?, ?, ?> activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        switch (index) {
            case 13:
                // The cast runs inside the lambda, so a value that is not a PickedImage fails with
                // ClassCastException only when dispatch invokes it.
                activity.dispatch((Consumer<DocumentsView.Presenter>) p -> p.onImagePicked((PickedImage) value));
                break;
            default:
                // Any other index fails when a value is accepted, not when the consumer is built.
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
