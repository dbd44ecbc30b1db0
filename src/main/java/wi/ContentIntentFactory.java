package wi;

import android.content.Context;
import android.content.Intent;

import java.util.function.Supplier;

/**
 * What a notification opens, by index: 0 and 1 open the app as its launcher icon does.
 */
public final class ContentIntentFactory implements Supplier<Intent> {

    public final Context context;
    public final int index;

    public ContentIntentFactory(Context context, int index) {
        this.context = context;
        this.index = index;
    }

    @Override
    public Intent get() {
        switch (index) {
            case 0:
            case 1:
                return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            default:
                throw new IllegalStateException("Unknown intent " + index);
        }
    }
}
