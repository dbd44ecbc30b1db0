/*
 * Works in the two passes RecyclerView makes. getItemOffsets reserves spacing plus the divider's
 * height under each row except the last, and onDraw paints the divider inside that gap. Both
 * passes ask hasDividerBelow, so the reserved space and the drawn dividers match row for row. The
 * public fields are read on every pass, so set them before the list lays out.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a vertical list, in the middle of a gap of
 * {@link #spacing} pixels. The divider is shortened by {@link #inset} at both ends and by
 * {@link #startInset} more at the start.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public int inset;
    public int startInset;
    public int spacing;

    private final Drawable divider;

    public DividerDecoration(Context context) {
        // A theme without listDivider leaves divider null; nothing is then drawn, and the gap is
        // spacing alone.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDividerBelow(parent, view, state)) {
            outRect.bottom = spacing + dividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In right-to-left layout the start is on the right, so startInset moves to that edge. For
        // example, with padding 0, inset 16, startInset 56 and width 400, the divider spans 72 to
        // 384 left-to-right and 16 to 328 right-to-left.
        int left = parent.getPaddingLeft() + inset + (rtl ? 0 : startInset);
        int right = parent.getWidth() - parent.getPaddingRight() - inset - (rtl ? startInset : 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerBelow(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the divider with a row that is animating, and half the
            // spacing puts the divider in the middle of the gap.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY()) + spacing / 2;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(canvas);
        }
    }

    private boolean hasDividerBelow(RecyclerView parent, View child, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // The last row gets no divider, and neither does a view with no adapter position
        // (NO_POSITION).
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    private int dividerHeight() {
        // A divider with no intrinsic height, such as 0 or -1, still takes one pixel.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }
}
