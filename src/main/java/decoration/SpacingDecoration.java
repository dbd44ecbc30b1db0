/*
 * Only offsets rows and draws nothing: each row after the first gets spacing pixels on the side
 * that faces the row before it.
 */
package decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap between the rows of a vertical list: a dimension resource when one is given,
 * else the given pixels.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(Context context, Integer spacingRes, int spacingPx) {
        // A null spacingRes means spacingPx is used as given, in pixels.
        this.spacing = spacingRes != null ? context.getResources().getDimensionPixelSize(spacingRes) : spacingPx;
    }

    public SpacingDecoration(Resources resources, int spacingRes) {
        this.spacing = resources.getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first row and views without an adapter position get no gap, so space falls only
        // between rows.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // In a reversed LinearLayoutManager earlier rows sit below later ones, so the gap goes
        // under the row. Any other layout manager is treated as not reversed.
        boolean reversed = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
        if (reversed) {
            outRect.bottom = spacing;
        } else {
            outRect.top = spacing;
        }
    }
}
