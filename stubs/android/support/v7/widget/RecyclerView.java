// Stand-in for the support library's RecyclerView (android.support.v7.widget.RecyclerView): a framework ViewGroup that creates and binds one holder per adapter item, places them with its LayoutManager, scrolls vertically by drag or scrollBy, draws item decorations and passes touches to item touch listeners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, every adapter item gets its own view at once and none are recycled, so
 * onCreateViewHolder runs once per item on each rebuild.
 */
public class RecyclerView extends ViewGroup {

    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    // One holder per adapter position, in position order; these are also the children.
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean dataChanged;
    private boolean hasFixedSize;
    private int contentHeight;
    private final State state = new State();

    private final int touchSlop;
    private int downY;
    private int lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        dataSetChanged();
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        dataSetChanged();
    }

    /** The size does not follow the content anyway when the height is given exactly. */
    public void setHasFixedSize(boolean fixed) {
        // Stored but never read; the library uses it to avoid a full relayout when adapter changes
        // leave the size alone.
        hasFixedSize = fixed;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        // Only redraws; the library also marks item insets dirty and requests layout.
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** The topmost item view under the point, given in this view's coordinates; null if none. */
    public View findChildViewUnder(float x, float y) {
        // The scroll offset is added because this stub scrolls the view itself, while the library
        // moves its children and keeps its own scroll at zero.
        float contentX = x + getScrollX();
        float contentY = y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (contentX >= left && contentX <= left + child.getWidth()
                    && contentY >= top && contentY <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position the item view was bound for, or -1. */
    public int getChildAdapterPosition(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams && ((LayoutParams) params).holder != null) {
            return ((LayoutParams) params).holder.position;
        }
        return -1;
    }

    void dataSetChanged() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    void itemChanged(int position) {
        if (!dataChanged && position >= 0 && position < holders.size()) {
            // Binds at once; the library rebinds the item during its next layout pass.
            adapter.onBindViewHolder(holders.get(position), position);
            requestLayout();
            invalidate();
        }
    }

    /** Rebuilds the children from the adapter after a change: one created and bound holder per item. */
    @SuppressWarnings("unchecked")
    private void populate() {
        if (!dataChanged || layoutManager == null) {
            return;
        }
        dataChanged = false;
        removeAllViewsInLayout();
        holders.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams given = holder.itemView.getLayoutParams();
            LayoutParams params = given == null ? generateDefaultLayoutParams()
                    : given instanceof LayoutParams ? (LayoutParams) given : generateLayoutParams(given);
            params.holder = holder;
            addViewInLayout(holder.itemView, -1, params, true);
            holders.add(holder);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            populate();
            height = layoutManager == null ? getPaddingTop() + getPaddingBottom()
                    : layoutManager.fill(this, width, false);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        populate();
        contentHeight = layoutManager == null ? 0 : layoutManager.fill(this, r - l, true);
        scrollTo(getScrollX(), getScrollY());
    }

    /** Only vertical scrolling, kept within the content. */
    @Override
    public void scrollTo(int x, int y) {
        // The library's scrollTo does nothing but log a warning; here it clamps and moves, and
        // drag scrolling goes through it.
        int max = Math.max(0, contentHeight - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dispatchItemTouch(event)) {
            dragging = false;
            return true;
        }
        return trackDrag(event, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dispatchItemTouch(event)) {
            dragging = false;
            return true;
        }
        trackDrag(event, true);
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /** A listener that intercepted a gesture gets the rest of it; otherwise each listener is asked to intercept. */
    private boolean dispatchItemTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (activeTouchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                activeTouchListener = null;
            } else {
                activeTouchListener.onTouchEvent(this, event);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activeTouchListener = null;
                }
                return true;
            }
        }
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, event) && action != MotionEvent.ACTION_CANCEL) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    /** Follows one gesture; true once it is a vertical drag, which scrolls when scroll is set. */
    private boolean trackDrag(MotionEvent event, boolean scroll) {
        int y = Math.round(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging && scroll) {
                    scrollBy(0, lastY - y);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling on lift, unlike the library, which keeps scrolling with the finger's
                // velocity.
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The library throws IllegalStateException without a LayoutManager and otherwise asks it;
        // here it is always wrap content.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** The attached list rebuilds all its items. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }

        /** The attached list binds the item at the position again. */
        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.itemChanged(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Places the list's children; fill measures them for the width, lays them out if place is set, and returns the content height with padding. */
    public abstract static class LayoutManager {

        abstract int fill(RecyclerView parent, int width, boolean place);
    }

    /**
     * Only onDrawOver exists and is called; the library's onDraw and getItemOffsets are absent, so
     * decorations cannot reserve space.
     */
    public abstract static class ItemDecoration {

        /** Draws over the item views, after they are drawn. */
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    /** Passed to item decorations while drawing. */
    public static class State {
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event);

        void onTouchEvent(RecyclerView rv, MotionEvent event);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        ViewHolder holder;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
