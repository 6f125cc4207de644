/*
 * Shows the device's inbox messages in a list and marks a message read when its row is tapped.
 * onCreate applies the style, attaches the adapter and asks for messages, which arrive in
 * showMessages. A tap sends the message's code to readMessage, and the updated message comes back
 * in showRead, which swaps it into the shared list. The adapter draws straight from that list, so
 * every change is followed by notifyDataSetChanged.
 */
package com.pushwoosh.inbox.ui.presentation.view.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;

import com.pushwoosh.inbox.PushwooshInbox;
import com.pushwoosh.inbox.data.InboxMessage;
import com.pushwoosh.inbox.exception.InboxMessagesException;
import com.pushwoosh.inbox.ui.PushwooshInboxStyle;
import com.pushwoosh.inbox.ui.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The inbox screen: the device's messages on the push service, styled by PushwooshInboxStyle.
 * Opening a message reads it.
 */
public class InboxActivity extends Activity {
    /**
     * The single source of rows for the adapter, so it is only changed just before
     * notifyDataSetChanged.
     */
    private final List<InboxMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // ListView hands back used rows, so everything below is set anew on each call, even on
            // a reused row.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.inbox_item, parent, false);
            }
            final InboxMessage message = messages.get(position);
            ((ImageView) view.findViewById(R.id.inbox_item_image)).setImageResource(PushwooshInboxStyle.INSTANCE.getDefaultImageIcon());
            TextView title = view.findViewById(R.id.inbox_item_title);
            title.setText(message.getTitle());
            // Unread messages get a bold title and a light blue background, while read ones (READ,
            // OPEN or deleted) get a normal title on white.
            title.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            ((TextView) view.findViewById(R.id.inbox_item_text)).setText(message.getMessage());
            view.setBackgroundColor(message.isRead() ? 0xFFFFFFFF : 0xFFE3F2FD);
            // The listener is set on every bind, so a reused row never keeps the previous
            // message's code.
            view.setOnClickListener(v -> PushwooshInbox.readMessage(message.getCode(), onRead));
            return view;
        }
    };
    // the inbox holds its callbacks only weakly: the screen keeps them
    private final ResultCallback<Collection<InboxMessage>, InboxMessagesException> onMessages = this::showMessages;
    private final ResultCallback<InboxMessage, InboxMessagesException> onRead = this::showRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_activity);
        PushwooshInboxStyle style = PushwooshInboxStyle.INSTANCE;
        ((Toolbar) findViewById(R.id.inbox_toolbar)).setTitle(style.getBarTitle() == null ? getString(R.string.app_name) : style.getBarTitle());
        ((TextView) findViewById(R.id.inbox_empty_text)).setText(style.getListEmptyText());
        ((ImageView) findViewById(R.id.inbox_empty_image)).setImageResource(style.getListEmptyImage());
        ((ListView) findViewById(R.id.inbox_list)).setAdapter(adapter);
        // The list stays empty until showMessages runs.
        PushwooshInbox.loadMessages(onMessages);
    }

    private void showMessages(CallbackResult<Collection<InboxMessage>, InboxMessagesException> result) {
        // Old rows are cleared even on failure, so an error leaves the list empty, with the error
        // text in the empty view.
        messages.clear();
        if (result.exception != null) {
            ((TextView) findViewById(R.id.inbox_empty_text)).setText(result.exception.getMessage());
        } else {
            messages.addAll(result.data);
        }
        // The empty view is attached only after the first answer, so no empty text or image shows
        // while messages are loading.
        adapter.notifyDataSetChanged();
        ((ListView) findViewById(R.id.inbox_list)).setEmptyView(findViewById(R.id.inbox_empty));
    }

    private void showRead(CallbackResult<InboxMessage, InboxMessagesException> result) {
        // A result without data changes nothing. Otherwise every row with the same code is
        // replaced by the returned message, so its new read flag restyles that row.
        for (int i = 0; result.data != null && i < messages.size(); i++) {
            if (messages.get(i).getCode().equals(result.data.getCode())) {
                messages.set(i, result.data);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
