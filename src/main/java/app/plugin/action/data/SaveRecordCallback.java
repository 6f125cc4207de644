package app.plugin.action.data;

import com.couchbase.lite.Document;
import com.couchbase.lite.UnsavedRevision;

import java.util.Map;

/**
 * Passes the stored record values to builder.setUserProperties and returns true; the importer is not kept.
 */
public class SaveRecordCallback implements Document.DocumentUpdater
{
	public final Map values;

	public SaveRecordCallback( DataImporter dataImporter, Map values ) {
		this.values = values;
	}

	@Override
	public boolean update( UnsavedRevision builder ) {
		builder.setUserProperties( this.values );
		return true;
	}
}
