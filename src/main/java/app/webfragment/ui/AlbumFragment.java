/*
 * Shows one album's items in a grid and lets the user pick photos by tap or swipe, while the
 * parent ImportFragment keeps the actual selection queue. onCreate builds the PickerAdapter and
 * loads the album from the "importAlbum" argument, so the adapter exists before onCreateView wires
 * the grid, divider and touch listener to it. Taps on sub-albums go to the web layer as
 * "onAlbumSelect" and show a loader. Taps and swipes on photos go to the parent's select, deselect
 * or toggle methods, so the fragment must be a child of an ImportFragment.
 */
package app.webfragment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gallery.picker.PickerAdapter;
import app.gallery.picker.SwipeSelectTouchListener;
import app.photos.json.CollectionJson;
import app.preview.PreviewFragment;

import android.support.v4.app.Fragment;

import imaging.model.Item;
import imaging.model.ItemGroup;
import imaging.model.QueuedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.albumprinter.smartphone.editor.R;

import org.json.JSONException;

public class AlbumFragment extends Fragment implements SwipeSelectTouchListener.SelectionCallback {

	public static final Logger logger = LoggerFactory.getLogger(ImportFragment.class);

	public RecyclerView recyclerView;
	public GridLayoutManager layoutManager;
	public PickerAdapter adapter;
	public LinearLayout loader;
	public ViewGroup rootView;
	public SwipeSelectTouchListener touchListener;

	public ItemGroup album;
	public String fragmentId;

	/**
	 * Snapshot of the adapter's selected positions taken by toggleSelection when a swipe starts;
	 * selectRange reads it to restore positions.
	 */
	public List<Integer> selectedPositions;
	/**
	 * Whether the item under the start of the swipe was already selected; it decides the target
	 * state for the whole range.
	 */
	public boolean wasSelected;

	/**
	 * Holds every photo of the current album, rebuilt by setAlbum. Whether each one counts as
	 * selected depends on the parent's queue.
	 */
	public Collection<QueuedItem> selectedImages = Collections.emptySet();
	public TextView emptyView;

	public void setAlbum(final ItemGroup album) {
		this.album = album;
		final List<Item> items = album.items;
		// Compares references, so the grid is refreshed only when a different list object arrives.
		if(items != adapter.items) {
			adapter.items = items;
			adapter.notifyDataSetChanged();
		}
		// Only QueuedItem entries count as photos. An album with 2 sub-albums and 5 photos yields
		// 5 here.
		final Set<QueuedItem> images = new HashSet<>();
		for(final Item item : album.items) {
			if(item instanceof QueuedItem) {
				images.add((QueuedItem) item);
			}
		}
		selectedImages = images;
		((ImportFragment) getParentFragment()).sendImportStatus(selectedImages);
		// When called from onCreate the view does not exist yet, so this does nothing;
		// onCreateView calls it again.
		showEmptyView();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final Context context = getContext();
		rootView = (RelativeLayout) inflater.inflate(R.layout.album_fragment, container, false);
		loader = rootView.findViewById(R.id.loader);
		emptyView = rootView.findViewById(R.id.empty_view);
		emptyView.setText(R.string.import_source_empty);
		showEmptyView();

		recyclerView = rootView.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new DividerDecoration(getContext()));

		// 5 columns on tablets, 3 otherwise.
		final int spanCount = context.getResources().getBoolean(R.bool.isTablet) ? 5 : 3;

		layoutManager = new GridLayoutManager(context, spanCount);
		recyclerView.setLayoutManager(layoutManager);
		layoutManager.setSpanSizeLookup(adapter.createSpanSizeLookup());
		recyclerView.setAdapter(adapter);
		touchListener = new SwipeSelectTouchListener(recyclerView);
		// Swipe gestures call back into toggleSelection and selectRange.
		touchListener.callback = this;
		recyclerView.addOnItemTouchListener(touchListener);
		return rootView;
	}

	/**
	 * Sub-album items are skipped, so a swipe over them only changes the adapter's highlight.
	 */
	public final void setItemSelected(int index, boolean selected) {
		Item item = adapter.items.get(index);
		if(item instanceof QueuedItem) {
			if(selected) {
				((ImportFragment) getParentFragment()).selectImage((QueuedItem) item);
			} else {
				((ImportFragment) getParentFragment()).deselectImage((QueuedItem) item);
			}
		}
	}

	public ItemGroup getAlbum() {
		return album;
	}

	@Override
	public void toggleSelection(final int position) {
		// A fresh copy keeps the snapshot fixed while the adapter's selection changes during the
		// swipe.
		selectedPositions = new ArrayList<>();
		List<Integer> selectedPositions = adapter.getSelectedPositions();
		this.selectedPositions.addAll(selectedPositions);
		wasSelected = this.selectedPositions.contains(position);
		// Starting on an unselected item gives selected = true, so the rest of the swipe selects.
		boolean selected = !wasSelected;
		adapter.setSelected(position, selected);
		setItemSelected(position, selected);
	}

	@Override
	public void selectRange(final int start, final int end, final boolean isSelected) {
		for(int i = start; i <= end; ++i) {
			// With isSelected true every position takes the swipe's target state; with false each
			// returns to its snapshot state. For a snapshot of {6}, position 6 becomes selected
			// again and position 7 unselected.
			boolean selected = isSelected ? !wasSelected : selectedPositions.contains(i);
			adapter.setSelected(i, selected);
			setItemSelected(i, selected);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created here, before onCreateView, which attaches it to the grid.
		adapter = new PickerAdapter(getContext(), new PickerAdapter.ItemListener() {
			@Override
			public void onItemClick(final Item item, final int count) {
				if(item instanceof ItemGroup) {
					try {
						CollectionJson collectionJson = new CollectionJson();
						ImportFragment _import = (ImportFragment) getParentFragment();
						_import.dispatchEvent("onAlbumSelect", collectionJson.toJson((ItemGroup) item));
						// The loader is shown once the event is dispatched, and hidden instead if
						// the album could not be serialized.
						AlbumFragment.this.loader.setVisibility(View.VISIBLE);
					} catch(JSONException e) {
						logger.error("Could not notify item click", e);
						AlbumFragment.this.loader.setVisibility(View.GONE);
					}
				} else if(item instanceof QueuedItem) {
					((ImportFragment) getParentFragment()).toggleImage((QueuedItem) item);
					// The second argument is used as the adapter position; its highlight is
					// flipped after the parent has toggled the queue.
					boolean isSelected = adapter.getSelectedPositions().contains(count);
					adapter.setSelected(count, !isSelected);
				}
			}

			@Override
			public void onItemPreview(final Item item, final int position) {
				if(item instanceof QueuedItem) {
					((ImportFragment) getParentFragment()).readFragmentId();
					// The preview is given every image in the album, not just the queued ones,
					// starting at the tapped image (nested groups are not counted).
					ArrayList<QueuedItem> selectedImages = new ArrayList<>();
					for(Item i : AlbumFragment.this.album.items) {
						if(i instanceof QueuedItem) {
							selectedImages.add((QueuedItem) i);
						}
					}
					// The index is counted among photos only. With items [group, group, photo,
					// photo], a tap at position 3 opens the preview at index 1.
					PreviewFragment fragment = PreviewFragment.newInstance(selectedImages, selectedImages.indexOf(item), "import");
					ImportFragment parent = (ImportFragment) getParentFragment();
					parent.getCordovaApp().pushPage(fragment);
				}
			}

			@Override
			public boolean onItemLongClick(final Item item, final int position) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		Bundle arguments = getArguments();
		// The "importAlbum" argument is required, because setAlbum reads its items right away.
		ItemGroup album = (ItemGroup) arguments.get("importAlbum");

		setAlbum(album);
	}

	public void showEmptyView() {
		// The null check covers calls made before the view is created.
		if(emptyView != null) {
			emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	public class DividerDecoration extends RecyclerView.ItemDecoration {

		public Drawable divider;

		public DividerDecoration(final Context context) {
			divider = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.divider);
		}

		@Override
		public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
			// Each divider spans the full list width inside the padding, not a single column.
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();
			int childCount = parent.getChildCount();
			for(int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Drawn in onDrawOver, so it sits on top, starting just below each child's bottom
				// margin and as tall as the drawable's intrinsic height.
				int top = child.getBottom() + params.bottomMargin;
				int bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
		}
	}
}
