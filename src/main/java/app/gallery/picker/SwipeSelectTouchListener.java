/*
 * Lets a finger swipe across a RecyclerView select a run of items. On a down event over a
 * non-empty list it resets its state, and the first move beyond TOUCH_SLOP decides between
 * ordinary scrolling (mostly vertical) and selecting (mostly horizontal, over a child). Once
 * selecting, it takes over the gesture: endIndex follows the item under the finger and updateRange
 * sends the callback only the positions that changed. Near the top or bottom edge an AutoScroller
 * keeps scrolling on animation frames and extends the range. Up or cancel clears the callback's
 * selectedPositions, when a callback is set, and resets every field.
 */
package app.gallery.picker;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.view.ViewCompat;

import app.util3.AppUtils;
import app.webfragment.ui.AlbumFragment;

public class SwipeSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public static final int TOUCH_SLOP;
    public static final int AUTO_SCROLL_ZONE;
    public static final int MAX_SCROLL_SPEED;

    public RecyclerView recyclerView;
    public SwipeState state;
    public int startIndex;
    public int endIndex;
    public int rangeStart;
    public int rangeEnd;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public SelectionCallback callback;
    public AutoScroller autoScroller;
    public int topBound;
    public int bottomBound;
    public int scrollDelta;

	static {
        // Pixel values for the slop, the edge-zone depth and the scroll step at a depth of one
        // full zone, each converted from dp once when the class loads.
        TOUCH_SLOP = AppUtils.dpToPx(40);
        AUTO_SCROLL_ZONE = AppUtils.dpToPx(140);
        MAX_SCROLL_SPEED = AppUtils.dpToPx(16);
    }

    public enum SwipeState {
        IDLE,
        SCROLLING,
        SELECTING;
    }

    public interface SelectionCallback {
        void toggleSelection(int position);

        void selectRange(int start, int end, boolean isSelected);
    }
	
    // keeps scrolling while the finger rests inside the top or bottom edge zone
    public class AutoScroller implements Runnable {
		
        @Override
		public void run() {
            // Runs only while selecting, so a reset to IDLE ends the loop on its next frame.
            if (recyclerView != null && state == SwipeSelectTouchListener.SwipeState.SELECTING) {
                recyclerView.scrollBy(0, computeScrollStep(scrollDelta, AUTO_SCROLL_ZONE));
                int currentPosition = findChildPosition(lastX, lastY);
                if (currentPosition != -1 && endIndex != currentPosition) {
                    endIndex = currentPosition;
                    updateRange();
                }
                // Any pending copy is removed before re-posting, so each run schedules a single
                // next frame.
                recyclerView.removeCallbacks(this);
                ViewCompat.postOnAnimation(recyclerView, this);
            }
        }
		
    }

    public SwipeSelectTouchListener(RecyclerView recyclerView) {
        autoScroller = new AutoScroller();
        lastX = -1.0f;
        lastY = -1.0f;
        this.recyclerView = recyclerView;
        resetState();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (state == SwipeState.SELECTING) {
            switch (e.getActionMasked()) {
                // Action 1 is up and 3 is cancel; either one ends the selection.
                case 1:
                case 3:
                    notifySelectionFinished();
                    return;
                // On a move (action 2) the range end follows the item under the finger; a move
                // over empty space leaves the range unchanged.
                case 2:
                    lastX = e.getX();
                    lastY = e.getY();
                    int position = findChildPosition(lastX, lastY);
                    if (position != -1 && endIndex != position) {
                        endIndex = position;
                        updateRange();
                    }
                    int y = (int) e.getY();
                    // scrollDelta is the signed distance past the edge band: if topBound were 140
                    // and y were 100 it would be -40 and scroll up, below bottomBound it is
                    // positive, and inside the band it is 0 and auto-scroll stops.
                    if (y < topBound) {
						scrollDelta = -(topBound - y);
                    } else if (y > bottomBound) {
						scrollDelta = (y - bottomBound) ;
                    } else {
						scrollDelta = 0;
                        if (recyclerView != null) {
							recyclerView.removeCallbacks(autoScroller);
                        }
                        return;
                    }
                    ViewCompat.postOnAnimation(recyclerView, autoScroller);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // An empty adapter never intercepts, so no selection can start.
        if (rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        switch (e.getActionMasked()) {
            // Action 0 is down: the start point is recorded and any earlier gesture state is
            // cleared.
            case 0:
                downX = e.getX();
                downY = e.getY();
                resetState();
                return false;
            case 2:
                float dx = Math.abs(e.getX() - downX);
                float dy = Math.abs(e.getY() - downY);
                // Within the slop, or once the gesture is classified, only a selecting gesture is
                // intercepted; a scrolling one falls through to the default branch and returns
                // false.
                if (state != SwipeState.IDLE || (dx <= ((float) TOUCH_SLOP) && dy <= ((float) TOUCH_SLOP))) {
                    if (state == SwipeState.SELECTING) {
                        return true;
                    }
                } else if (dx > dy) {
                    // a mainly horizontal swipe starts a selection, a vertical one is left to scrolling
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Without a child under the finger the state stays IDLE, so a later move can
                    // still start the selection.
                    int startPos = child != null ? rv.getChildAdapterPosition(child) : -1;
                    if (startPos != -1) {
                        startIndex = startPos;
                        endIndex = startPos;
                        rangeStart = startPos;
                        rangeEnd = startPos;
                        state = SwipeState.SELECTING;
                        topBound = AUTO_SCROLL_ZONE;
                        bottomBound = recyclerView.getHeight() - AUTO_SCROLL_ZONE;
                        scrollDelta = 0;
                        Log.d("SwipeSelect", "notifySelectionStarted At Index:" + startIndex);
                        // The first item is toggled at once; updateRange then only reports changes
                        // relative to this one-item range.
                        if (callback != null) {
                            ((AlbumFragment) callback).toggleSelection(startIndex);
                        }
                        return true;
                    }
                    return false;
                } else {
                    // Once marked scrolling, this gesture is not reconsidered for selection until
                    // the next down event.
                    state = SwipeState.SCROLLING;
                    return false;
                }
            default:
                return false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public final int findChildPosition(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child != null) {
            return recyclerView.getChildAdapterPosition(child);
        }
        return -1;
    }

    /**
     * A -1 in each index means no selection yet, and updateRange does nothing while start or end
     * is -1; any pending auto-scroll frame is cancelled too.
     */
    public final void resetState() {
        startIndex = -1;
        endIndex = -1;
        rangeStart = -1;
        rangeEnd = -1;
        state = SwipeState.IDLE;
        lastX = -1.0f;
        lastY = -1.0f;
        scrollDelta = 0;
        if (recyclerView != null) {
            recyclerView.removeCallbacks(autoScroller);
        }
    }

    // speed grows with the cube of how deep the touch is inside the edge zone
	public final int computeScrollStep(int delta, int zoneHeight) {
        if (delta == 0) {
            return 0;
        }
        // The cube keeps the sign of delta, so upward steps stay negative; at half a zone deep the
        // step is MAX_SCROLL_SPEED / 8, rounded, and at a full zone it is MAX_SCROLL_SPEED.
        double ratio = ((double) delta) / ((double) zoneHeight);
        return (int) Math.round(((double) MAX_SCROLL_SPEED) * Math.pow(ratio, 3.0d));
    }

    // reports only the positions that entered or left the range since the last update
    public final void updateRange() {
        // Example: starting at 5 with range 5..5, moving to 8 selects 6..8, moving back to 6
        // deselects 7..8, and then moving to 3 selects 3..4 and deselects 6..6, leaving 3..5.
        if (startIndex != -1 && endIndex != -1) {
            int newStart = Math.min(startIndex, endIndex);
            int newEnd = Math.max(startIndex, endIndex);
            if (callback != null && rangeStart != -1 && rangeEnd != -1) {
                if (newStart > rangeStart) {
                    ((AlbumFragment) callback).selectRange(rangeStart, newStart - 1, false);
                } else if (newStart < rangeStart) {
                    ((AlbumFragment) callback).selectRange(newStart, rangeStart - 1, true);
                }
                if (newEnd > rangeEnd) {
                    ((AlbumFragment) callback).selectRange(rangeEnd + 1, newEnd, true);
                } else if (newEnd < rangeEnd) {
                    ((AlbumFragment) callback).selectRange(newEnd + 1, rangeEnd, false);
                }
            }
            // The new bounds are stored even without a callback, so later updates are compared
            // against the current range.
            rangeStart = newStart;
            rangeEnd = newEnd;
        }
    }

	private void notifySelectionFinished() {
        Log.d("SwipeSelect", "notifySelectionFinished. End Index:" + endIndex);
        // The fragment's selection snapshot is dropped before the state resets.
        if (callback != null) {
            ((AlbumFragment) callback).selectedPositions = null;
        }
        resetState();
    }
}
