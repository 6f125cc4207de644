/*
 * Reads documents of the shared database as property maps, keeping up to 500 in an LRU cache keyed
 * by document id. All three bulk readers walk all-documents rows and resolve each through
 * getDocument, which reuses a cached map while its _rev matches the row's revision and reloads and
 * recaches it otherwise. The bulk readers and evict are synchronized on the singleton.
 */
package imaging.database;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.internal.RevisionInternal;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public enum DocumentCache {
    INSTANCE;

    public static Logger logger = org.slf4j.LoggerFactory.getLogger(DocumentCache.class);

    public LruCache<String, Map<String, Object>> cache = new LruCache<>(500);

    // Returns the cached document while its revision matches the row, otherwise reloads it.
    public Map<String, Object> getDocument(Database client, QueryRow row) {
        Map<String, Object> document = cache.get(row.getDocumentId());
        if (document != null) {
            Object revision = document.get("_rev");
            RevisionInternal rowMetadata = row.documentRevision;
            String rowRevision = rowMetadata != null ? rowMetadata.revID : null;
            if (rowRevision == null && row.value instanceof Map<?,?>) {
                Map<String, Object> viewMap = (Map<String, Object>) row.value;
                rowRevision = (String) viewMap.get("_rev");
                if (rowRevision == null) {
                    rowRevision = (String) viewMap.get("rev");
                }
            }
            // A row with no revision found either way never equals the cached _rev, so it forces a
            // reload.
            if (!revision.equals(rowRevision)) {
                Document doc = client.getExistingDocument(row.getDocumentId());
                // If the document is gone, the stale cached map is returned and left in the cache.
                if (doc != null) {
                    document = doc.getProperties();
                    cache.put(doc.documentId, document);
                }
                else {
                    logger.info("document does not exist");
                }
            }
        } else {
            // On a miss, a deleted document yields null; groupByType skips it, while the two
            // filtered readers add it to their result.
            Document doc = client.getExistingDocument(row.getDocumentId());
            if (doc != null) {
                document = doc.getProperties();
                cache.put(doc.documentId, document);
            }
            else {
                logger.info("document does not exist");
            }
        }
        return document;
    }

    /**
     * The next read of this id reloads it from the database.
     */
    public synchronized void evict(String id) {
        cache.remove(id);
    }

    /**
     * The post-filter sees every row of the database, so cost follows database size, not the size
     * of ids; an empty set gives an empty list. Prefetch loads document contents with each row for
     * getDocument's revision check.
     */
    public synchronized List<Map<String, Object>> getDocumentsById(Set<String> ids) {
        Database client = DatabaseManager.INSTANCE.getClient();
        List<Map<String, Object>> result = new ArrayList<>();

        Query view = client.createAllDocumentsQuery();
        view.setPrefetch(true);
        view.setPostFilter((row) -> ids.contains(row.getDocumentId()));

        QueryEnumerator rows = view.run();

        while(rows.hasNext()) {
            Map<String, Object> document = getDocument(client, rows.next());
            result.add(document);
        }

        return result;
    }

    /**
     * Same walk, keeping rows whose prefetched type property is in types.
     */
    public synchronized List<Map<String, Object>> getDocumentsByType(Set<String> types) {
        Database client = DatabaseManager.INSTANCE.getClient();
        List<Map<String, Object>> result = new ArrayList<>();

        Query view = client.createAllDocumentsQuery();
        view.setPrefetch(true);
        view.setPostFilter((row) -> types.contains(row.documentRevision.getProperties().get("type")));

        QueryEnumerator rows = view.run();

        while(rows.hasNext()) {
            Map<String, Object> document = getDocument(client, rows.next());
            result.add(document);
        }

        return result;
    }

    /**
     * Buckets every document by its type property, skipping untyped ones and rows whose document
     * is gone; for types image, image, album the result holds image with 2 maps and album with 1.
     */
    public synchronized Map<String, List<Map<String, Object>>> groupByType() throws CouchbaseLiteException {
        Database database = DatabaseManager.INSTANCE.getClient();

        List<QueryRow> rows = (List<QueryRow>) database.getAllDocs(null).get("rows");
        Map<String, List<Map<String, Object>>> groups = new HashMap<>();

        for(QueryRow queryRow : rows) {
            Map<String, Object> entry = getDocument(database, queryRow);
            if (entry == null) {
                continue;
            }
            String type = (String) entry.get("type");
            if (type != null) {
                List<Map<String, Object>> group = groups.get(type);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(type, group);
                }
                group.add(entry);
            }
        }

        return groups;
    }
}
