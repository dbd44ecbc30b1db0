/*
 * Packs one wallet item task and its data so it can run later against a WalletView.Callback. The
 * public constructor taking a view leaves activity null, and the one taking an activity leaves
 * view null. Each index reads only the fields its constructor sets.
 */
package dj;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.lanviren.taxi.newdriver.view.DriverWalletActivity;

import hj.WalletView;

import java.util.function.Consumer;

/**
 * A wallet item's work, by index: 3 scrolls the wallet to the item, 4 has the callback fill the
 * item's new view.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackAction implements Consumer<WalletView.Callback> {

    public final Activity activity;
    public final View view;
    public final int position;
    public final int index;

    public CallbackAction(int position, View view, int index) {
        this(null, view, position, index);
    }

    public CallbackAction(Activity activity, int position, int index) {
        this(activity, null, position, index);
    }

    private CallbackAction(Activity activity, View view, int position, int index) {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.index = index;
    }

    @Override
    public void accept(WalletView.Callback callback) {
        switch (index) {
            case 3: {
                // Case 3 ignores the callback. position is a child index of listContent, and the
                // child's grandparent is cast to ScrollView and scrolled so that the child's top
                // is at the top. A position with no child does nothing.
                View item = ((DriverWalletActivity<?, ?, ?>) activity).listContent.getChildAt(position);
                if (item != null) {
                    ((ScrollView) item.getParent().getParent()).smoothScrollTo(0, item.getTop());
                }
                break;
            }
            case 4:
                // Case 4 passes the position and the view straight to the callback.
                callback.bindItem(position, view);
                break;
            default:
                throw new IllegalStateException("Unknown wallet item action " + index);
        }
    }
}
