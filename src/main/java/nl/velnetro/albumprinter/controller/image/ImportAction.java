/*
 * Imports a list of picked photos into a product. The argument's images array is parsed into
 * ImageRecords, and each record gets a Couchbase Lite document, created from PhotoMapper when
 * missing. If the product document is found, it gets the image ids through LibraryImages, and
 * ImageManager gets the same ids as priorities. The reply is the array of document ids, and
 * failures are sent through sendError3 as an object with an error field.
 */
package nl.velnetro.albumprinter.controller.image;

import app.photos.json.LibraryImages;
import app.photos.json.PhotoMapper;
import imaging.model.ImageRecord;
import app.image.task.ImageManager;
import app.plugin.action.PluginAction;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.velnetro.albumprinter.CordovaApp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportAction extends PluginAction {

    public PhotoMapper albumStore = new PhotoMapper();
    public LibraryImages imageStore = new LibraryImages();

    public ImportAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context, true);
    }

    @Override
    public void perform() {
        JSONArray images;
        String productId;
        try {
            JSONObject argumentObject = getArgumentObject();
            images = argumentObject.optJSONArray("images");
            productId = argumentObject.optString("productId");
        } catch (Exception e1) {
            sendError3("JSON parsing exception on import");
            return;
        }
        try {
            // A missing images array stops the import before anything is written.
            if (images == null) {
                sendError3("missing images for import");
                return;
            } else if (productId == null) {
                sendError3("missing productId for import");
            }
            List<ImageRecord> photos = parseImages(images);
            // Documents are created before the product is updated, so every id linked in
            // saveImages already has a document.
            List<Document> realmPhotos = loadRealmImages(photos);
            saveImages(photos, productId);
            saveImportResult(realmPhotos);
            ImageManager.getSharedInstance().attach(getActivity());
            return;
        } catch (CouchbaseLiteException e) {
            sendError3("Error during import: " + e.getLocalizedMessage());
        }
    }

    /**
     * Does nothing when no document with productId exists, so an unknown product still ends in a
     * success reply listing the documents.
     */
    public void saveImages(List<ImageRecord> images, String productId) throws CouchbaseLiteException {
        Document product = getDatabase().getExistingDocument(productId);
        if (product != null) {
            List<String> ids = new ArrayList<>(images.size());
            for (ImageRecord photo : images) {
                ids.add(photo.imageId);
            }

            imageStore.setImages(ids, product);

            ImageManager imageManager = ImageManager.getSharedInstance();

            // The ids are passed as priorities in input order.
            imageManager.setPriorities(ids);
            CordovaApp activity = getActivity();
            imageManager.attach(activity);
        }
    }

    public List<ImageRecord> parseImages(JSONArray json) {
        List<ImageRecord> photos = new ArrayList<>();
        int count = json.length();
        for (int i = 0; i < count; i++) {
            JSONObject obj = json.optJSONObject(i);
            ImageRecord photo = new ImageRecord();
            photo.imageId = obj.optString("id");
            photo.remoteUrl = obj.optString("thumbnail");
            photo.sourceUrl = obj.optString("source");
            // The rotation value, defaulting to 0, is stored in uploadAttempts.
            photo.uploadAttempts = obj.optInt("rotation", 0);
            photo.fileName = obj.optString("originalFileName");
            photos.add(photo);
        }

        return photos;
    }

    public List<Document> loadRealmImages(List<ImageRecord> images) {
        List<Document> photos = new ArrayList<>();
        Database globalDb = getDatabase();
        for (ImageRecord photo : images) {
            Document dbObject = globalDb.getDocument(photo.imageId);
            // getDocument returns a document even for an unknown id, and a null current revision
            // means it was never saved. So only new images are written, and existing documents are
            // left unchanged.
            if (dbObject.getCurrentRevision() == null) {
                Map<String, Object> photoData = new HashMap<>();
                albumStore.toMap(photo, photoData);
                // The mapped properties are saved, with any _rev entry they contain passed along
                // as the previous revision.
                dbObject.putProperties(photoData, (String)photoData.get("_rev"), false);
            }

            photos.add(dbObject);
        }

        return photos;
    }

    public void saveImportResult(List<Document> memberPhotos) {
        JSONArray res = new JSONArray();
        for (Document document: memberPhotos) {
            // There is one id per input image, in input order, so duplicate input ids give
            // duplicate entries.
            res.put(document.getId());
        }
        sendSuccess(res);
    }

    /**
     * Wraps the message as an object with an error field. A JSONException from put is only
     * printed, and the possibly empty object is still sent.
     */
    public final void sendError3(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendError(json);
    }
}
