/*
 * Downloads a zip from url, unpacks it and applies it to the local Couchbase database: records in
 * update.json are saved as documents and ids in delete.json are removed, after which the shared
 * ImageManager is attached to the activity. run() performs these steps in order inside a
 * cache/import folder it empties first, and any exception stops the remaining steps and is only
 * logged. activity and url are public fields that must be set before run(). unzip() checks the
 * archive, the output folder and every entry name before extracting with zip4j.
 */
package app.plugin.action.data;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.SavedRevision;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import app.image.task.ImageManager;
import app.util3.AppUtils;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.CentralDirectory;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.Zip64ExtendedInfo;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.unzip.Unzip;
import net.lingala.zip4j.util.Zip4jUtil;
import imaging.database.DatabaseManager;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import nl.velnetro.albumprinter.CordovaApp;

public class DataImporter implements Runnable
{
	public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger( DataImporter.class );
	public CordovaApp activity;
	public String url;

	@Override
	public void run() {
		try {
			String filesPath = this.activity.getCacheDir().getAbsolutePath();
			String importPath = filesPath + File.separator + "import";
			String importFile = importPath + File.separator + "import.zip";
			String importUpdatesPath = importPath + File.separator + "update.json";
			String importDeletesPath = importPath + File.separator + "delete.json";

			// Emptying the folder first keeps files from an earlier import, such as a stale
			// delete.json, from being applied again.
			final File imports = new File( importPath );
			if ( imports.exists() ) {
				AppUtils.deleteRecursively( imports );
			}
			imports.mkdir();

			this.download( importFile );
			// Extraction goes into the same folder as the zip, which is where update.json and
			// delete.json are then looked for.
			this.unzip( importFile, importPath );

			final Database client = DatabaseManager.INSTANCE.getClient();
			this.importRecords( importUpdatesPath, client );

			// A missing delete.json yields null and skips deletion.
			ArrayList<String> toDelete = this.readJson( importDeletesPath );
			if ( toDelete != null ) {
				for ( String id : toDelete ) {
					Document t = client.getExistingDocument( id );
					// Ids with no document or no current revision are skipped.
					if ( t != null && t.getCurrentRevision() != null ) {
						SavedRevision revision = t.getCurrentRevision();
						// Writes null properties on top of the current revision id, with conflicts
						// not allowed.
						revision.document.putProperties( null, revision.revisionInternal.revID, false );
					}
				}
			}

            final ImageManager manager = ImageManager.getSharedInstance();
            manager.attach( this.activity );
		}
		catch ( Exception ex ) {
			// Nothing is rethrown, so the caller sees no failure and the steps after the failing
			// one do not run.
			LOG.error( "Could not import product", ex );
		}
	}

	/**
	 * A missing file saves nothing. Keys starting with an underscore are removed before saving.
	 * Records with an _id go through client.getDocument(id); the rest go through client.createDocument().
	 */
	public final void importRecords( String path, Database client ) throws CouchbaseLiteException, IOException {
		final ArrayList<Map<String, Object>> records = this.readJson( path );
		if ( records == null ) {
			return;
		}

		for ( Map<String, Object> r : records ) {

			// The id is read before underscore keys are stripped below, since _id is itself one of
			// them.
			final String id = ( String ) r.get( "_id" );
			final Iterator<Map.Entry<String, Object>> it = r.entrySet().iterator();

			while ( it.hasNext() ) {
				// For example {"_id":"p1","_rev":"3-x","title":"A"} is saved into document p1 as
				// {"title":"A"}.
				if ( it.next().getKey().startsWith( "_" ) ) {
					it.remove();
				}
			}

			( id != null ? client.getDocument( id ) : client.createDocument() ).update( new SaveRecordCallback( this, r ) );
		}
	}

	/**
	 * Returns null for a missing file. The whole text, with lines rejoined by the system
	 * separator, is URL-decoded before Jackson parses it, so a plus sign in the file becomes a
	 * space and percent escapes turn into characters.
	 */
	public final <T> T readJson( String file ) throws IOException {
		File f = new File( file );
		if ( !f.exists() ) {
			return null;
		}

		JsonFactory factory = new JsonFactory( ( ObjectCodec ) null );
		ObjectMapper mapper = new ObjectMapper( factory, null, null );
		try ( BufferedReader reader = new BufferedReader( new FileReader( file ) ) ) {
			StringBuilder o = new StringBuilder();
			for ( String line; ( line = reader.readLine() ) != null; ) {
				o.append( line ).append( System.lineSeparator() );
			}
			return mapper.readValue( mapper.getFactory().createParser( URLDecoder.decode( o.toString(), "utf-8" ) ), mapper.getTypeFactory().constructType( new TypeReference<T>() {} ) );
		}
	}

	public final void unzip( String file, String destPath ) throws ZipException {
		net.lingala.zip4j.core.ZipFile z = new net.lingala.zip4j.core.ZipFile( file );

		// The zip model is loaded on demand; if reading the headers still gives none, the file is
		// not a usable archive.
		if ( z.zipModel == null ) {
			z.readZipInfo();
			if ( z.zipModel == null ) {
				throw new ZipException( "Zip Model is null" );
			}
		}

		CentralDirectory centralDirectory = z.zipModel.centralDirectory;

		if ( centralDirectory == null || centralDirectory.fileHeaders == null ) {
			throw new ZipException( "invalid zip file" );
		}

		ArrayList fileHeaders = centralDirectory.fileHeaders;

		for ( int i = 0; i < fileHeaders.size(); i++ ) {
			// The archive counts as encrypted as soon as any one header is marked encrypted.
			FileHeader fileHeader = ( FileHeader ) fileHeaders.get( i );
			if ( fileHeader != null && fileHeader.isEncrypted ) {
				z.isEncrypted = true;
				break;
			}
		}

		if ( z.isEncrypted ) {
			z.setPassword( "test" );
		}

		if ( !Zip4jUtil.isStringNotNullAndNotEmpty( destPath ) ) {
			throw new ZipException( "output path is null or invalid" );
		}

		if ( !Zip4jUtil.isStringNotNullAndNotEmpty( destPath ) ) {
			throw new ZipException( new NullPointerException ( "output path is null" ) );
		}

		File outPath = new File( destPath );

		if ( outPath.exists() ) {
			if ( !outPath.isDirectory() ) {
				throw new ZipException( "output folder is not valid" );
			}

			if ( !outPath.canWrite() ) {
				throw new ZipException( "no write access to output folder" );
			}
		}
		else {
			// Any failure inside, including the two checks below, surfaces as "Cannot create
			// destination folder".
			try {
				outPath.mkdirs();
				if ( !outPath.isDirectory() ) {
					throw new ZipException( "output folder is not valid" );
				}

				if ( !outPath.canWrite() ) {
					throw new ZipException( "no write access to destination folder" );
				}
			}
			catch ( Exception e ) {
				throw new ZipException( "Cannot create destination folder" );
			}
		}

		if ( z.zipModel == null ) {
			z.readZipInfo();
		}

		if ( z.zipModel == null ) {
			throw new ZipException( "Internal error occurred when extracting zip file" );
		}

		// Refuses to start while this ZipFile's monitor reports an operation in progress.
		if ( z.progressMonitor.getState() == ProgressMonitor.STATE_BUSY ) {
			throw new ZipException( "invalid operation - Zip4j is in busy state" );
		}

		// Entry names are checked before anything is written, so one bad name stops the whole
		// extraction.
		checkEntryNames( file, destPath );

		Unzip extractor = new Unzip( z.zipModel );
		ProgressMonitor progressMonitor = z.progressMonitor;
		boolean runInThread = z.runInThread;

		CentralDirectory centralDirectory2 = extractor.zipModel.centralDirectory;
		if ( centralDirectory2 != null && centralDirectory2.fileHeaders != null ) {
			ArrayList fileHeaders2 = centralDirectory2.fileHeaders;
			progressMonitor.setCurrentOperation( ProgressMonitor.OPERATION_EXTRACT );
			long totalWork = 0;
			for ( int i = 0; i < fileHeaders2.size(); i++ ) {
				FileHeader fileHeader = ( FileHeader ) fileHeaders2.get( i );
				Zip64ExtendedInfo zipEntrySize = fileHeader.zip64ExtendedInfo;
				// Work is counted in compressed bytes: a header without Zip64 info, or whose Zip64
				// uncompressed size is not positive, adds its own compressedSize, otherwise the
				// Zip64 compressedSize is used. Two entries of 100 and 250 bytes give totalWork
				// 350.
				totalWork += ( zipEntrySize == null || zipEntrySize.unCompressedSize <= 0 ) ? fileHeader.compressedSize : zipEntrySize.compressedSize;
			}
			progressMonitor.setTotalWork( totalWork );
			progressMonitor.state = ProgressMonitor.STATE_BUSY;
			if ( runInThread ) {
				new h.a.a.g.a_2( extractor, "Zip4j", fileHeaders2, progressMonitor, destPath ).start();
			}
			else {
				// On this path initExtractAll writes every entry under destPath before returning,
				// so update.json and delete.json exist when run() reads them.
				extractor.initExtractAll( fileHeaders2, null, progressMonitor, destPath );
			}
		}
		else {
			throw new ZipException( "invalid central directory in zipModel" );
		}
	}

	/**
	 * Resolves each entry name against destPath and compares canonical paths, so a name such as
	 * "../x" that resolves elsewhere is rejected. The prefix ends with a separator so that, for
	 * base /cache/import, a target like /cache/import2/x does not pass. An unreadable archive is
	 * reported as "invalid zip file".
	 */
	private static void checkEntryNames( String file, String destPath ) throws ZipException {
		try ( ZipFile zipFile = new ZipFile( file ) ) {
			String basePath = new File( destPath ).getCanonicalPath();
			String basePrefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while ( entries.hasMoreElements() ) {
				String target = new File( destPath, entries.nextElement().getName() ).getCanonicalPath();
				if ( !target.equals( basePath ) && !target.startsWith( basePrefix ) ) {
					throw new ZipException( "invalid zip entry name" );
				}
			}
		}
		catch ( IOException e ) {
			throw new ZipException( "invalid zip file" );
		}
	}

	/**
	 * Streams the response body to dest; disconnect() runs in finally, after both streams have
	 * closed, whether or not the copy succeeded.
	 */
	public final void download( String dest ) throws IOException {
		final URL u = new URL( this.url );
		HttpURLConnection urlConnection = ( HttpURLConnection ) u.openConnection();
		urlConnection.connect();
		try ( InputStream input = new BufferedInputStream( urlConnection.getInputStream() );
			  OutputStream output = new FileOutputStream( dest ) ) {

			byte buffer[] = new byte[ 10240 ];
			int length;

			// read() returns -1 at end of stream, and only the bytes read in each pass, up to
			// 10240, are written.
			while ( ( length = input.read( buffer ) ) != -1 ) {
				output.write( buffer, 0, length );
			}

			output.flush();
		}
		finally {
			urlConnection.disconnect();
		}
	}
}
