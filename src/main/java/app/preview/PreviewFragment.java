/*
 * Shows a list of queued images as swipeable full-screen pages and lets a single tap toggle the
 * selection of the page in view. Arguments packed by newInstance are read back in onCreate and
 * handed to a PreviewPagerAdapter in onCreateView. A tap goes out as a toggle broadcast on the
 * local broadcast manager. A selection-changed broadcast comes back in through selectionReceiver,
 * which repaints the pages. The manager is obtained and the receiver registered in onAttach, and
 * both are released in onDetach, so broadcasting happens only while attached.
 */
package app.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.webfragment.ui.BaseToolbarFragment;

import imaging.model.QueuedItem;

import java.util.ArrayList;
import java.util.List;

import nl.velnetro.albumprinter.view.CustomToolbar;
import nl.velnetro.albumprinter.view.preview.PreviewView;
import nl.albumprinter.smartphone.editor.R;

public class PreviewFragment extends BaseToolbarFragment {
    public ViewPager pager;
    public List<QueuedItem> images;
    public int initialIndex;
    public String caller;
    public android.support.v4.view.GestureDetectorCompat gestureDetector;
    /**
     * Non-null only from onAttach until onDetach, and the tap handler checks it before sending.
     */
    public android.support.v4.content.LocalBroadcastManager localBroadcastManager;

    /**
     * Handles the selection-changed broadcast by asking each PreviewView child of the pager to
     * refresh. It reaches only the pages the pager currently holds as children.
     */
    public final BroadcastReceiver selectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = pager.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = pager.getChildAt(i);
                if (child instanceof PreviewView) {
                    ((PreviewView) child).refreshSelectionState();
                }
            }
        }
    };

    /**
     * These keys must match the ones read in onCreate. The list goes in as a Serializable, which
     * is why it is taken as an ArrayList.
     */
    public static PreviewFragment newInstance(ArrayList<QueuedItem> images, int index, String caller) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("images", images);
        arguments.putInt("index", index);
        arguments.putString("caller", caller);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getFragmentId() {
        return "preview";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);

        // Registered here and unregistered in onDetach, so the receiver lives as long as the
        // attachment.
        IntentFilter filter = new IntentFilter("velnetro.editor.import.imageSelectionChanged");
        localBroadcastManager.registerReceiver(selectionReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, images stays null and initialIndex stays 0, and the adapter then
        // reports no pages.
        if (arguments != null) {
            this.images = (List<QueuedItem>) arguments.getSerializable("images");
            this.initialIndex = arguments.getInt("index");
            this.caller = arguments.getString("caller");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        backEnabled = true;
        createCount++;
        ViewGroup rootView = (RelativeLayout) inflater.inflate(R.layout.preview_fragment, container, false);

        setToolbar(rootView.findViewById(R.id.toolbar_actionbar));

        PreviewPagerAdapter adapter = new PreviewPagerAdapter(rootView.getContext(), caller);
        adapter.images = images;
        adapter.notifyDataSetChanged();

        pager = rootView.findViewById(R.id.gallery);
        pager.setAdapter(adapter);
        // Set after the adapter so the page exists. ViewPager clamps the index, so 5 with three
        // images opens the third page.
        pager.setCurrentItem(initialIndex);

        gestureDetector = new android.support.v4.view.GestureDetectorCompat(rootView.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Reads the pager's current item, so the item toggled is the one on screen. The
                // image travels in the intent as a Serializable extra.
                QueuedItem image = images.get(pager.getCurrentItem());
                if (localBroadcastManager != null) {
                    Intent intent = new Intent("velnetro.editor.import.toggleSelection");
                    intent.putExtra("velnetro.editor.import.image", image);
                    localBroadcastManager.sendBroadcast(intent);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Returning false lets the pager still handle swipes, while the detector only watches the
        // events.
        pager.setOnTouchListener((view, event) -> {
            gestureDetector.mImpl.onTouchEvent(event);
            return false;
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Nulling the manager makes any later tap skip the broadcast.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(selectionReceiver);
            localBroadcastManager = null;
        }
    }
}
