// Stand-in for the support library's GridLayoutManager (android.support.v7.widget.GridLayoutManager): places RecyclerView items in rows of equal columns, each item taking the number of columns its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        // A count below one becomes one here, where the library throws IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    /** Without one every item takes one column. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    @Override
    int fill(RecyclerView parent, int width, boolean place) {
        int left = parent.getPaddingLeft();
        int inner = Math.max(0, width - left - parent.getPaddingRight());
        int rowTop = parent.getPaddingTop();
        int rowHeight = 0;
        int span = 0;
        // Every adapter item is measured and placed, with none skipped or recycled off screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int size = spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(i);
            // Sizes outside one to spanCount are clamped; the library throws when an item needs
            // more spans than there are.
            size = Math.max(1, Math.min(spanCount, size));
            if (span + size > spanCount) {
                rowTop += rowHeight;
                rowHeight = 0;
                span = 0;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int cellLeft = left + inner * span / spanCount;
            int cellRight = left + inner * (span + size) / spanCount;
            int childWidth = Math.max(0, cellRight - cellLeft - params.leftMargin - params.rightMargin);
            int heightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
            int childLeft = cellLeft + params.leftMargin;
            int childTop = rowTop + params.topMargin;
            if (place) {
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            rowHeight = Math.max(rowHeight, params.topMargin + child.getMeasuredHeight() + params.bottomMargin);
            span += size;
        }
        return rowTop + rowHeight + parent.getPaddingBottom();
    }

    public abstract static class SpanSizeLookup {

        /** The number of columns the item at the position takes. */
        public abstract int getSpanSize(int position);
    }
}
