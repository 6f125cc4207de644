/*
 * Runnable that postRequest places on the main-thread Handler; it passes the stored dispatcher and
 * request to CallbackDispatcher.runRequest, so mapping and delivery to listeners run on the main
 * thread.
 */
package com.pushwoosh.inbox.dispatch;

import app.push.callback.CallbackResult;

public final class PostRequestTask implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final CallbackResult request;

    public PostRequestTask(CallbackDispatcher dispatcher, CallbackResult request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    public static Runnable create(CallbackDispatcher dispatcher, CallbackResult request) {
        return new PostRequestTask(dispatcher,request);
    }

    @Override
    public void run() {
        CallbackDispatcher.runRequest(dispatcher, request);
    }
}
