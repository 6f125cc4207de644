// Stand-in for Apache Cordova's CordovaInterface: what a plugin's host (here a web fragment) offers.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    Activity getActivity();

    Context getContext();

    ExecutorService getThreadPool();

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    Object onMessage(String id, Object data);
}
