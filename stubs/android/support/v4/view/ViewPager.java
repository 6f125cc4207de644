// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager): a framework ViewGroup that shows the adapter's current page full size and moves one page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewPager extends ViewGroup {

    private PagerAdapter adapter;
    private int currentItem;
    // The key object of the page on screen, and the position it was made for.
    private Object currentPage;
    private int pagePosition;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // On any change the current page is destroyed and made again, whereas the library asks
            // getItemPosition and keeps pages that report POSITION_UNCHANGED.
            showPage(currentItem, true);
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            dropPage();
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            showPage(0, true);
        }
        requestLayout();
    }

    /** Ignored while there is no adapter; the item is clamped to the adapter's pages. */
    public void setCurrentItem(int item) {
        // The page switches at once with no scroll animation, while the library smooth-scrolls
        // once the pager has been laid out.
        showPage(item, false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void showPage(int item, boolean rebuild) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        item = Math.max(0, Math.min(item, count - 1));
        if (!rebuild && currentPage != null && item == currentItem) {
            return;
        }
        dropPage();
        currentItem = item;
        if (item < count) {
            // Only the current page is ever made; the library also keeps neighbours within the
            // offscreen page limit, one on each side by default.
            currentPage = adapter.instantiateItem(this, item);
            pagePosition = item;
        }
        requestLayout();
        invalidate();
    }

    private void dropPage() {
        if (currentPage != null) {
            Object page = currentPage;
            currentPage = null;
            adapter.destroyItem(this, pagePosition, page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The adapter adds only the page it is asked for, so every child is the current page.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackSwipe(event);
        return true;
    }

    /** Follows one gesture; true once it is a horizontal drag. Lifting the finger after a drag of a quarter width turns the page. */
    private boolean trackSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    float distance = event.getX() - downX;
                    // Only the drag distance decides; the library also turns the page on a fast
                    // fling and animates the settle.
                    int threshold = Math.max(touchSlop, getWidth() / 4);
                    if (distance < -threshold) {
                        setCurrentItem(currentItem + 1);
                    } else if (distance > threshold) {
                        setCurrentItem(currentItem - 1);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }
}
