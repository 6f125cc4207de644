/*
 * Posts tag updates to the push service and keeps the last tags read in shared preferences. attach
 * must run before setTags or storage is used; PushwooshCore.init calls it with the core's
 * preferences and the same preference file the registration values live in. setTags builds an
 * inline setTags request and passes only the failure, never data, to its callback.
 */
package app.push.core;

import android.content.SharedPreferences;

import app.push.callback.ResultCallback;
import app.push.event.InAppEvent;
import app.push.internal.network.ApiRequest;
import app.push.internal.network.RequestManager;

import com.pushwoosh.exception.Error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends this device's tags and events to the push service; holds its settings and the tags it
 * last read (storage.tagsCache).
 */
public class Messenger {
    public PushPreferences settings;
    public PushPreferences prefs;
    public Storage storage;

    /**
     * The core's registration values and the tags cache in its preferences.
     */
    public void attach(PushPreferences prefs, SharedPreferences store) {
        // settings and prefs point to one and the same object.
        this.settings = prefs;
        this.prefs = prefs;
        // The tags cache reads its stored copy once, here.
        this.storage = new Storage(new TagsCache(store));
    }

    /**
     * The service has no event without a name, so a nameless event goes nowhere.
     */
    public void send(InAppEvent event, ResultCallback callback) {
    }

    /**
     * Adds the tags to the ones the service holds for this device ("setTags").
     */
    public void setTags(final com.pushwoosh.tags.TagsBundle tags, final com.pushwoosh.function.Callback<Void, Error> callback) {
        // Offline requests wait in the message queue, so the callback may run much later; it is
        // always called on the main thread and must not be null.
        RequestManager.sendRequest(new ApiRequest<Void>() {
            @Override
            public String getMethod() {
                return "setTags";
            }

            @Override
            public void buildParams(JSONObject params) throws JSONException {
                params.put("tags", tags.toJson());
            }
        }, result -> callback.process(new com.pushwoosh.function.Result<>(null, result.exception)));
    }

    public static class Storage {
        public final TagsCache tagsCache;

        public Storage(TagsCache tagsCache) {
            this.tagsCache = tagsCache;
        }
    }

    /**
     * The tags last read from the service, kept in the preferences.
     */
    public static class TagsCache {
        public final SharedPreferences store;
        public JSONObject cached;

        public TagsCache(SharedPreferences store) {
            this.store = store;
            try {
                // A missing or unparsable stored value leaves cached null rather than failing
                // construction.
                String json = store.getString("tags", null);
                cached = json == null ? null : new JSONObject(json);
            } catch (JSONException e) {
                cached = null;
            }
        }

        public void update(JSONObject tags) {
            cached = tags;
            // cached changes at once while apply writes in the background; tags must be non-null
            // for toString.
            store.edit().putString("tags", tags.toString()).apply();
        }
    }
}
