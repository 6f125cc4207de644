package nl.velnetro.albumprinter;

import android.os.Bundle;

import com.pushwoosh.inbox.ui.PushwooshInboxStyle;
import com.pushwoosh.inbox.ui.presentation.view.activity.InboxActivity;

import nl.albumprinter.smartphone.editor.R;

/**
 * Custom Inbox user-interface, inheriting Pushwoosh Inbox.
 *
 */
public final class VelnetroInboxActivity extends InboxActivity {

    // Call appropriate setters in onCreate, to override default set values
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // These setters run before super.onCreate, so the inherited onCreate already sees the
        // overridden title, texts and images.
        PushwooshInboxStyle.INSTANCE.setBarTitle(getString(R.string.inbox_title));

        // Extend other available setters to override defaults the same way

        PushwooshInboxStyle.INSTANCE.setListEmptyText(getString(R.string.inbox_empty_message));
        // Both images are resource ids, not loaded drawables.
        PushwooshInboxStyle.INSTANCE.setListEmptyImage(R.drawable.inbox_empty);
        PushwooshInboxStyle.INSTANCE.setDefaultImageIcon(R.drawable.inbox_item_icon);

        super.onCreate(savedInstanceState);
    }
}
