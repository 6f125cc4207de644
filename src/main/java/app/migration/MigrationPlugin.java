/*
 * Web fragment that owns one MigrationManager per attach and acts as its listener. It turns page
 * messages into start, cancel or retry calls and manager callbacks into JSON events for the page.
 * All callbacks arrive through the manager's handler.
 */
package app.migration;

import android.content.Context;

import app.util3.AppUtils;
import app.webfragment.ui.ProgressWebFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MigrationPlugin extends ProgressWebFragment implements MigrationListener {
    public MigrationManager manager;

    /**
     * Recognized gateways return null after acting; any other gateway goes to the superclass.
     */
    @Override
    public Object onMessage(String gateway, Object data) {
        if ("consolidation.startMigration".equals(gateway)) {
            manager.start();
        } else if ("consolidation.cancelMigration".equals(gateway)) {
            AppUtils.trackEventWithoutParams("Migration.Cancel");
            cancelMigration();
        } else if ("consolidation.retryMigration".equals(gateway)) {
            // A manager cannot be reused after finish, so retry cancels the old one and starts a
            // new bind round.
            manager.cancel();
            manager = new MigrationManager(getContext(), this);
            manager.bindToSources();
        } else {
            super.onMessage(gateway, data);
        }
        return null;
    }

    /**
     * Called by the page's cancel message and by finish, both for success and for a missing
     * source, so the fragment returns to the root screen whenever the activity is still alive.
     */
    public final void cancelMigration() {
        manager.cancel();
        if (isActivityAlive()) {
            getCordovaApp().resetToRoot();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        manager = new MigrationManager(getContext(), this);
        manager.bindToSources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The round ends with its attach: its bindings and worker thread go.
        manager.cancel();
    }

    /**
     * A failed put is only logged, so the caller still gets an event object, possibly without its
     * type.
     */
    public final JSONObject createEvent(String type) {
        JSONObject evt = new JSONObject();
        try {
            evt.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return evt;
    }

    public void notifyReady() {
        dispatchEvent("onMigrationReady", null);
    }

    /**
     * Sent as an onMigrationFailed event of type "diskspace" with both byte counts.
     */
    public void notifyInsufficientSpace(long userData, long freeSpace) {
        try {
            JSONObject evt = createEvent("diskspace");
            evt.put("userDataSize", userData);
            evt.put("freeSpace", freeSpace);
            dispatchEvent("onMigrationFailed", evt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void notifyProgress(long bytesCopied, long totalBytes) {
        try {
            JSONObject evt = new JSONObject();
            evt.put("bytesCopied", bytesCopied);
            evt.put("totalBytes", totalBytes);
            dispatchEvent("onMigrationProgress", evt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
