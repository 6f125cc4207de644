/*
 * A Toolbar that builds its title, logo, menu, left navigation action and background colour from a
 * PickerOptions. Taps are reported as the tapped entry's value string through callbackHandler.
 * applyConfig is the entry point. It clears and rebuilds the menu on every call, but earlier title
 * and navigation listeners stay in place when the new entries carry no value. Listeners read
 * callbackHandler when tapped, so a handler set after applyConfig still receives them.
 */
package nl.velnetro.albumprinter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pushwoosh.inbox.ui.R;

import app.upload.webview.PickerOptions;

public class CustomToolbar extends Toolbar {

	/**
	 * Starts as a no-op, so taps before setCallbackHandler are dropped without a null check.
	 */
	public CallbackHandler callbackHandler = new NoOpCallbackHandler();

	public CustomToolbar(Context context) {
		this(context, null);
	}

	public CustomToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.toolbarStyle);
	}

	public CustomToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallbackHandler(CallbackHandler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	/**
	 * pickerOptions.selection must not be null, since its size is read unconditionally.
	 */
	public void applyConfig(PickerOptions pickerOptions) {
		PickerOptions.PickerEntry coverEntry = pickerOptions.cover;
		if (coverEntry != null) {
			setTitle(coverEntry);
		}

		// The title string only becomes a logo when there is no cover name. For example, a cover
		// named "" with title "brand-logo" looks up drawable brand_logo.
		if (coverEntry == null || TextUtils.isEmpty(coverEntry.name)) {
			String title = pickerOptions.title;
			if (title != null) {
				setToolbarLogo(title);
			}
		}

		Menu menu = getMenu();
		menu.clear();

		if (pickerOptions.entries != null) {
			int i = 0;
			for (PickerOptions.PickerEntry entry : pickerOptions.entries) {
				// Menu item ids are assigned consecutively from a fixed base id
				MenuItem item = menu.add(Menu.NONE, 2131362004 + i++, Menu.NONE, entry.name);
				int showAsAction;
				// Entries with an icon always show as actions, and text-only entries show only if
				// there is room.
				if (entry.icon != null) {
					item.setIcon(entry.icon);
					showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
				} else {
					showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
				}
				item.setShowAsAction(showAsAction);
				// Entries without a value get no listener, so tapping them reports nothing.
				if (entry.value != null) {
					item.setOnMenuItemClickListener(menuItem -> {
						callbackHandler.onAction(entry.value);
						return true;
					});
				}
			}
		}

		// Zero entries leave navigation unchanged. Two or more throw, after the title and menu
		// have already been rebuilt.
		switch (pickerOptions.selection.size()) {
			case 0: {
				break;
			}
			case 1: {
				PickerOptions.PickerEntry entry = pickerOptions.selection.get(0);
				setLeftAction(entry);
				break;
			}
			default: {
				throw new IllegalArgumentException("Cannot have more than one 'leftAction' on Android");
			}
		}

		int toolbarColor = pickerOptions.minCount;
		// A colour value of 0 leaves the current background as it is.
		if (toolbarColor != 0) {
			setBackgroundColor(toolbarColor);
		}
	}

	private void setLeftAction(PickerOptions.PickerEntry leftAction) {
		Drawable leftIcon = leftAction.icon;
		if (leftIcon != null) {
			setNavigationIcon(leftIcon);
			// An empty or null value installs no listener, so any earlier navigation listener
			// keeps running.
			if (!TextUtils.isEmpty(leftAction.value)) {
				setNavigationOnClickListener(view ->
					callbackHandler.onAction(leftAction.value)
				);
			}
		} else {
			throw new IllegalArgumentException("Left action must have an icon");
		}
	}

	public void setTitle(PickerOptions.PickerEntry coverEntry) {
		super.setTitle(coverEntry.name);
		// A null value keeps any click listener set by an earlier call.
		if (coverEntry.value != null) {
			setOnClickListener(view ->
				callbackHandler.onAction(coverEntry.value)
			);
		}
	}

	// Visibility is applied to the parent container instead of the toolbar itself
	@Override
	public void setVisibility(int visibility) {
		// super.setVisibility is never called, so the toolbar's own visibility is left alone. When
		// the toolbar is detached, the call does nothing.
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.setVisibility(visibility);
		}
	}

	public void setToolbarLogo(@Nullable String iconName) {
		Context context = getContext();
		if (iconName != null && context != null) {
			// Hyphens become underscores to match drawable resource names. getIdentifier returns 0
			// for an unknown name, which is ignored.
			iconName = iconName.replaceAll("-", "_");
			int iconResourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
			if (iconResourceId != 0) {
				setLogoViewImage(iconResourceId);
			}
		}
	}

	public void setLogoViewImage(int iconId) {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent == null) return;
		// The logo view is looked up in the parent. A missing parent or view turns this into a
		// no-op.
		ImageView logoView = parent.findViewById(nl.albumprinter.smartphone.editor.R.id.toolbar_logo_view);
		if (logoView != null) {
			logoView.setImageDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), iconId, null));
			logoView.setVisibility(View.VISIBLE);
		}
	}

	public interface CallbackHandler {
		void onAction(String data);
	}

	public static class NoOpCallbackHandler implements CallbackHandler {
		@Override
		public void onAction(String data) {
			// no-op
		}
	}
}
