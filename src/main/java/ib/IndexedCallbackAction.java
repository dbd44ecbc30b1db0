/*
 * Passes one wallet item event to a WalletView.Callback using the stored position. Index 3 calls
 * onItemExpanded and index 4 calls onItemCollapsed; any other index throws IllegalStateException.
 */
package ib;

import hj.WalletView;

import java.util.function.Consumer;

/** Tells the wallet callback of an item, by index: 3 it was expanded, 4 it was collapsed. */
public final class IndexedCallbackAction implements Consumer<WalletView.Callback<?>> {

    public final int position;
    public final int index;

    public IndexedCallbackAction(int position, int index) {
        this.position = position;
        this.index = index;
    }

    @Override
    public void accept(WalletView.Callback<?> callback) {
        // onItemCollapsed has an empty default, so index 4 has no effect unless the callback
        // overrides it.
        switch (index) {
            case 3:
                callback.onItemExpanded(position);
                break;
            case 4:
                callback.onItemCollapsed(position);
                break;
            default:
                throw new IllegalStateException("Unknown wallet item event " + index);
        }
    }
}
