/*
 * Keeps the inbox in a local database and syncs it with the push service. loadMessages fetches the
 * list, merges statuses into the database and hands every stored message to waiting callbacks
 * through a CallbackDispatcher. readMessage marks one message read locally first and tells the
 * service afterwards. unreadMessagesCount asks the service directly and stores nothing. The data
 * source and dispatcher are static and built lazily for the core's current context.
 */
package com.pushwoosh.inbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.push.PushwooshCore;
import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.internal.network.ApiException;
import app.push.internal.network.ApiRequest;
import app.push.internal.network.RequestManager;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.inbox.data.InboxMessage;
import com.pushwoosh.inbox.dispatch.CallbackDispatcher;
import com.pushwoosh.inbox.dispatch.InboxMessageTask;
import com.pushwoosh.inbox.dispatch.filter.InboxFilter;
import com.pushwoosh.inbox.exception.InboxMessagesException;
import com.pushwoosh.inbox.internal.data.InboxMessageEntity;
import com.pushwoosh.inbox.internal.data.InboxMessageStatus;
import com.pushwoosh.inbox.repository.database.DatabaseInboxDataSource;
import com.pushwoosh.inbox.repository.database.InboxMessageDao;
import com.pushwoosh.inbox.repository.state.InboxStatusSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's inbox on the push service.
 */
public class PushwooshInbox {

    /**
     * Reads the device's inbox messages ("getInboxMessages"), with their status.
     */
    public static class GetInboxMessagesRequest extends ApiRequest<JSONObject> {
        @Override
        public String getMethod() {
            return "getInboxMessages";
        }

        @Override
        public JSONObject parseResponse(JSONObject response) throws JSONException {
            // The reply is passed on untouched; callers read "messages" or "unread" from it
            // themselves.
            return response;
        }
    }

    /**
     * Tells the service the status of one of the device's messages ("inboxStatus").
     */
    public static class InboxStatusRequest extends ApiRequest<Void> {
        private final String code;
        private final InboxMessageStatus status;

        public InboxStatusRequest(String code, InboxMessageStatus status) {
            this.code = code;
            this.status = status;
        }

        @Override
        public String getMethod() {
            return "inboxStatus";
        }

        @Override
        public void buildParams(JSONObject params) throws JSONException {
            params.put("inbox_code", code);
            params.put("status", status.getLowerStatus());
        }
    }

    private static Context context;
    private static DatabaseInboxDataSource source;
    private static CallbackDispatcher<Collection<InboxMessage>> dispatcher;

    /**
     * The messages stored on the device, and who waits for them, for the app's context.
     */
    private static synchronized DatabaseInboxDataSource source() {
        // Contexts are compared by reference. A different context object rebuilds both the data
        // source and the dispatcher, and callbacks added to the old dispatcher stay with it.
        if (context != PushwooshCore.instance.context) {
            context = PushwooshCore.instance.context;
            source = new DatabaseInboxDataSource(new InboxMessageDao(context));
            dispatcher = new CallbackDispatcher<>(PushwooshInbox::messages);
        }
        return source;
    }

    /**
     * A finished request for the messages: on success the stored messages that the inbox shows.
     */
    private static CallbackResult<Collection<InboxMessage>, InboxMessagesException> messages(CallbackResult<InboxFilter, ApiException> request) {
        // A failed request keeps only its error's message.
        if (request.exception != null) {
            return new CallbackResult<>(null, new InboxMessagesException(request.exception.getMessage()));
        }
        // Copies every stored message, from offset 0 up to Integer.MAX_VALUE, into a new list. It
        // runs after store has written the reply, so the list includes it.
        return new CallbackResult<>(new ArrayList<InboxMessage>(source().getMessages(0, Integer.MAX_VALUE)), null);
    }

    /**
     * Fetches the device's messages from the service and stores them; the callback (held only
     * weakly) gets the stored messages, or the failure.
     */
    public static void loadMessages(ResultCallback<Collection<InboxMessage>, InboxMessagesException> callback) {
        source();
        dispatcher.addListener(callback);
        // Captured now because source() may swap the dispatcher before the reply arrives; the
        // reply then still reaches the dispatcher this callback was added to.
        final CallbackDispatcher<Collection<InboxMessage>> waiting = dispatcher;
        RequestManager.sendRequest(new GetInboxMessagesRequest(), result -> {
            if (result.isSuccess()) {
                // Stored before the dispatcher is told, so the messages handed out include this
                // reply.
                store(((JSONObject) result.data).optJSONArray("messages"));
            }
            // Success is signalled with InboxFilter.EMPTY and no error; failure is signalled with
            // no filter and the request's error.
            waiting.postRequest(new CallbackResult<>(result.isSuccess() ? InboxFilter.EMPTY : null, (ApiException) result.exception));
        });
    }

    /**
     * The service's messages replace the stored ones; a status that this device has got further
     * with (read here while the service had not heard of it) stays.
     */
    private static void store(JSONArray messages) {
        List<InboxMessageEntity> remote = new ArrayList<>();
        // A reply without "messages" leaves remote empty.
        for (int i = 0; messages != null && i < messages.length(); i++) {
            remote.add(InboxMessageEntity.fromJson(messages.optJSONObject(i)));
        }
        // held maps message codes to the statuses the data source already has for these messages.
        InboxStatusSnapshot held = source().filterMessages(remote, true);
        for (InboxMessageEntity message : remote) {
            InboxMessageStatus status = held.getStatuses().get(message.code);
            // Ordinals follow InboxMessageStatus's declaration order. A held status with ordinal 2
            // beats a service status with ordinal 1, while an equal or lower one leaves the
            // service's value.
            if (status != null && status.ordinal() > message.status.ordinal()) {
                message.status = status;
            }
        }
        // Writes the merged list through the DAO in one call.
        source().dao.replaceMessages(remote);
    }

    /**
     * The user opens a message: it is read, here and on the service; the callback gets it.
     */
    public static void readMessage(String code, ResultCallback<InboxMessage, InboxMessagesException> callback) {
        // Updates locally first, so getMessage on the next line reads the message after the
        // update. Only the callback's run is deferred to the main thread.
        source().updateMessages(Collections.singleton(code));
        new Handler(Looper.getMainLooper()).post(InboxMessageTask.create(source().getMessage(code), callback));
        // Sent with no callback, so the service's answer and any failure go unused.
        RequestManager.sendRequest(new InboxStatusRequest(code, InboxMessageStatus.READ), null);
    }

    public static void unreadMessagesCount(final Callback<Integer, InboxMessagesException> callback) {
        // Each call sends its own request and stores nothing locally.
        RequestManager.sendRequest(new GetInboxMessagesRequest(), result -> {
            if (result.isSuccess()) {
                // optInt gives 0 when "unread" is missing or not a number.
                callback.process(new Result<>(((JSONObject) result.data).optInt("unread"), null));
            } else {
                callback.process(new Result<>(null, new InboxMessagesException(result.exception.getMessage())));
            }
        });
    }
}
