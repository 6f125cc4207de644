package app.plugin.action.data;

import a.f.a.b0;
import a.f.a.y0;

import java.util.Map;

/**
 * Passes the stored record values to builder.a and returns true; the importer is not kept.
 */
public class SaveRecordCallback implements b0.c_2
{
	public final Map values;

	public SaveRecordCallback( DataImporter dataImporter, Map values ) {
		this.values = values;
	}

	@Override
	public boolean a( y0 builder ) {
		builder.a( this.values );
		return true;
	}
}
