// Stand-in for Couchbase Lite 1.x's Attachment as read from a saved revision (named ext.media.source.MediaSource by the code): its metadata and its bytes.
package ext.media.source;

import com.couchbase.lite.Database;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class MediaSource {

    /** "content_type", "digest", "length" as the revision stores them. */
    public final Map<String, Object> metadata;
    private final Database database;

    public MediaSource(Database database, Map<String, Object> metadata) {
        this.database = database;
        this.metadata = metadata;
    }

    /** getContent: the attachment's bytes. */
    public InputStream getContent() {
        return new ByteArrayInputStream(database.readAttachment((String) metadata.get("digest")));
    }
}
