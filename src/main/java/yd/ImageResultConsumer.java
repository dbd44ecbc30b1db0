/*
 * Holds a picked image until a documents presenter is handed to accept. Only index 28 maps to a
 * call, onImagePicked.
 */
package yd;

import ab.PickedImage;

import java.util.function.Consumer;

import vg.DocumentsActor;

/** Hands a picked image to the documents presenter; the index says which call. */
public class ImageResultConsumer implements Consumer<DocumentsActor> {

    private final PickedImage image;
    private final int index;

    public ImageResultConsumer(PickedImage image, int index) {
        this.image = image;
        this.index = index;
    }

    @Override
    public void accept(DocumentsActor actor) {
        switch (index) {
            case 28:
                actor.onImagePicked(image);
                break;
            // Any other index throws here, at delivery, not when the consumer is built.
            default:
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
