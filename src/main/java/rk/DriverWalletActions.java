/*
 * Runs one of the wallet callback's calls, chosen by an index fixed at construction. As a runnable
 * it hands itself, as a consumer of the callback, to the activity's withCallback.
 */
package rk;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

import hj.WalletView;

import java.util.function.Consumer;

/**
 * The wallet's work for its callback, by index: 0 the expired note was tapped, 1 the screen came
 * to the front, 2 a card was tapped.
 */
public final class DriverWalletActions implements Runnable, Consumer<WalletView.Callback<?>> {

    public final DriverWalletActivity<?, ?, ?> activity;
    public final View item;
    public final int index;

    /**
     * For the actions that need no row; item stays null.
     */
    public DriverWalletActions(DriverWalletActivity<?, ?, ?> activity, int index) {
        this(activity, null, index);
    }

    public DriverWalletActions(DriverWalletActivity<?, ?, ?> activity, View item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        activity.withCallback(this);
    }

    @Override
    public void accept(WalletView.Callback<?> callback) {
        switch (index) {
            case 0:
                callback.onExpiredButtonClicked();
                break;
            case 1:
                callback.onViewStarted();
                break;
            case 2:
                // The row's position is its index among the list's children at the time of the
                // tap, or -1 if the view is no longer a child.
                callback.onItemClicked(activity.listContent.indexOfChild(item));
                break;
            default:
                throw new IllegalStateException("Unknown wallet action " + index);
        }
    }
}
