/*
 * Holds one inbox message as stored on the device, built either from the service's JSON or from a
 * database row. The text fields and send date never change after construction, while status is a
 * public mutable field, so the stored status can move on without a new object. The read flag that
 * the screen shows is derived from that status.
 */
package com.pushwoosh.inbox.internal.data;

import com.pushwoosh.inbox.data.InboxMessage;

import org.json.JSONObject;

/**
 * An inbox message as it is stored on the device: the service's message and its status here.
 */
public class InboxMessageEntity implements InboxMessage {
    public final String code;
    public final String title;
    public final String message;
    public final long sendDate;
    /**
     * Not final: whatever code holds this object can move it to another status in place.
     */
    public InboxMessageStatus status;

    public InboxMessageEntity(String code, String title, String message, long sendDate, InboxMessageStatus status) {
        this.code = code;
        this.title = title;
        this.message = message;
        this.sendDate = sendDate;
        this.status = status;
    }

    /**
     * A message of the service's "getInboxMessages" answer.
     */
    public static InboxMessageEntity fromJson(JSONObject json) {
        // With org.json, a missing text field becomes "" and a missing send_date becomes 0. A
        // missing status counts as "unread", while an unknown status text makes
        // InboxMessageStatus.of throw.
        return new InboxMessageEntity(json.optString("inbox_id"), json.optString("title"), json.optString("text"),
                json.optLong("send_date"), InboxMessageStatus.of(json.optString("status", "unread")));
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isRead() {
        // Any status but UNREAD counts as read, so OPEN and DELETED_BY_USER messages show as read
        // too.
        return status != InboxMessageStatus.UNREAD;
    }
}
