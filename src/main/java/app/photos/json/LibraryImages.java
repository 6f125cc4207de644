/*
 * Reads and replaces the image id list kept under library.images in a Couchbase Lite document's
 * properties.
 */
package app.photos.json;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;
import com.couchbase.lite.UnsavedRevision;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LibraryImages {

    public List<String> getImages(Map<String, Object> libraryMap) {

        Map<String, Object> library = (Map<String, Object>)libraryMap.get("library");
        List<String> images = null;
        if (library != null) {
            @SuppressWarnings(value="unchecked")
            List<String> imagesList = (List<String>) library.get("images");
            images = imagesList;
        }
        // Returns a new empty list when the library map or its images entry is absent, so the
        // result is never null.
        return (images != null) ? images : new ArrayList<String>();
    }

    public void setImages(final List<String> images, Document library) throws CouchbaseLiteException {
        // Couchbase Lite passes the current revision to the updater and saves it when update
        // returns true. The properties must already hold a library map, or the put throws
        // NullPointerException.
        library.update(new Document.DocumentUpdater(){
            @SuppressWarnings(value="unchecked")
            public boolean update(UnsavedRevision revision) {
                Map<String, Object> map = revision.getProperties();
                ((Map<String, Object>)map.get("library")).put("images", images);
                revision.setUserProperties(map);
                return true;
            }});
    }

}
