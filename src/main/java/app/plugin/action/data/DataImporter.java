package app.plugin.action.data;

import a.f.a.b0;
import a.f.a.u;
import a.f.a.v0;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import app.image.task.ImageManager;
import app.util3.AppUtils;
import h.a.a.c.a_2;
import h.a.a.e.e_2;
import h.a.a.e.j_2;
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

/**
 * Downloads a zip from url into the cache, extracts it, saves the records from update.json,
 * handles the ids in the deletes file, and reattaches the image manager. Any failure is only
 * logged.
 */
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

			final File imports = new File( importPath );
			if ( imports.exists() ) {
				AppUtils.deleteRecursively( imports );
			}
			imports.mkdir();

			// Order matters: the zip must exist before extraction, and records are read only from
			// the extracted files.
			this.download( importFile );
			this.unzip( importFile, importPath );

			final u client = DatabaseManager.INSTANCE.getClient();
			this.importRecords( importUpdatesPath, client );

			ArrayList<String> toDelete = this.readJson( importDeletesPath );
			// A missing deletes file yields null, which skips this step.
			if ( toDelete != null ) {
				for ( String id : toDelete ) {
					b0 t = client.d( id );
					// Ids with no document or no revision are skipped.
					if ( t != null && t.b() != null ) {
						v0 revision = t.b();
						revision.a_5.a( null, revision.c.b, false );
					}
				}
			}

            final ImageManager manager = ImageManager.getSharedInstance();
            manager.attach( this.activity );
		}
		catch ( Exception ex ) {
			LOG.error( "Could not import product", ex );
		}
	}

	/**
	 * A missing file saves nothing. Keys starting with an underscore are removed before saving.
	 * Records with an _id go through client.c(id); the rest go through client.d().
	 */
	public final void importRecords( String path, u client ) throws a.f.a.s, IOException {
		final ArrayList<Map<String, Object>> records = this.readJson( path );
		if ( records == null ) {
			return;
		}

		for ( Map<String, Object> r : records ) {

			// The id is read before stripping, because _id is removed below.
			final String id = ( String ) r.get( "_id" );
			final Iterator<Map.Entry<String, Object>> it = r.entrySet().iterator();

			while ( it.hasNext() ) {
				// Removing through the iterator avoids ConcurrentModificationException while
				// filtering the map.
				if ( it.next().getKey().startsWith( "_" ) ) {
					it.remove();
				}
			}

			( id != null ? client.c( id ) : client.d() ).a( new SaveRecordCallback( this, r ) );
		}
	}

	/**
	 * Returns null when the file does not exist. The whole text is URL-decoded as UTF-8 before
	 * parsing, so '+' becomes a space and a '%' not followed by two hex digits throws.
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
				// Line breaks are replaced by the platform separator.
				o.append( line ).append( System.lineSeparator() );
			}
			return mapper.readValue( mapper.getFactory().createParser( URLDecoder.decode( o.toString(), "utf-8" ) ), mapper.getTypeFactory().constructType( new TypeReference<T>() {} ) );
		}
	}

	/**
	 * Extracts the zip into destPath after checking the archive, the output folder and every entry
	 * name.
	 */
	public final void unzip( String file, String destPath ) throws a_2 {
		h.a.a.a.c_2 z = new h.a.a.a.c_2( file );

		if ( z.c == null ) {
			z.a();
			if ( z.c == null ) {
				throw new a_2( "Zip Model is null" );
			}
		}

		h.a.a.e.b_2 centralDirectory = z.c.c;

		if ( centralDirectory == null || centralDirectory.a == null ) {
			throw new a_2( "invalid zip file" );
		}

		ArrayList fileHeaders = centralDirectory.a;

		for ( int i = 0; i < fileHeaders.size(); i++ ) {
			e_2 fileHeader = ( e_2 ) fileHeaders.get( i );
			if ( fileHeader != null && fileHeader.r ) {
				z.d = true;
				break;
			}
		}

		if ( z.d ) {
			z.a( "test" );
		}

		if ( !h.a.a.h.c_2.g( destPath ) ) {
			throw new a_2( "output path is null or invalid" );
		}

		if ( !h.a.a.h.c_2.g( destPath ) ) {
			throw new a_2( new NullPointerException ( "output path is null" ) );
		}

		// An existing path must be a writable directory. A missing one is created, and any failure
		// there, including the checks inside the try, is reported as "Cannot create destination
		// folder".
		File outPath = new File( destPath );

		if ( outPath.exists() ) {
			if ( !outPath.isDirectory() ) {
				throw new a_2( "output folder is not valid" );
			}

			if ( !outPath.canWrite() ) {
				throw new a_2( "no write access to output folder" );
			}
		}
		else {
			try {
				outPath.mkdirs();
				if ( !outPath.isDirectory() ) {
					throw new a_2( "output folder is not valid" );
				}

				if ( !outPath.canWrite() ) {
					throw new a_2( "no write access to destination folder" );
				}
			}
			catch ( Exception e ) {
				throw new a_2( "Cannot create destination folder" );
			}
		}

		if ( z.c == null ) {
			z.a();
		}

		if ( z.c == null ) {
			throw new a_2( "Internal error occurred when extracting zip file" );
		}

		if ( z.e.a() == 1 ) {
			throw new a_2( "invalid operation - Zip4j is in busy state" );
		}

		// Entry names are checked before anything is written, so one escaping entry stops the
		// whole extraction.
		checkEntryNames( file, destPath );

		h.a.a.g.b_2 extractor = new h.a.a.g.b_2( z.c );
		h.a.a.f.a_2 progressMonitor = z.e;
		boolean runInThread = z.f;

		h.a.a.e.b_2 centralDirectory2 = extractor.a_5.c;
		if ( centralDirectory2 != null && centralDirectory2.a != null ) {
			ArrayList fileHeaders2 = centralDirectory2.a;
			progressMonitor.a( 1 );
			long totalWork = 0;
			for ( int i = 0; i < fileHeaders2.size(); i++ ) {
				e_2 fileHeader = ( e_2 ) fileHeaders2.get( i );
				j_2 zipEntrySize = fileHeader.u;
				totalWork += ( zipEntrySize == null || zipEntrySize.b <= 0 ) ? fileHeader.i : zipEntrySize.a;
			}
			progressMonitor.a( totalWork );
			progressMonitor.a = 1;
			if ( runInThread ) {
				new h.a.a.g.a_2( extractor, "Zip4j", fileHeaders2, progressMonitor, destPath ).start();
			}
			else {
				extractor.a( fileHeaders2, null, progressMonitor, destPath );
			}
		}
		else {
			throw new a_2( "invalid central directory in zipModel" );
		}
	}

	/**
	 * Rejects entries whose canonical target lies outside destPath. With destPath /cache/import,
	 * "../x" resolves to /cache/x and fails, while "a/b.json" passes.
	 */
	private static void checkEntryNames( String file, String destPath ) throws a_2 {
		try ( ZipFile zipFile = new ZipFile( file ) ) {
			String basePath = new File( destPath ).getCanonicalPath();
			// Adding the separator keeps /cache/import2 from counting as inside /cache/import.
			String basePrefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while ( entries.hasMoreElements() ) {
				String target = new File( destPath, entries.nextElement().getName() ).getCanonicalPath();
				if ( !target.equals( basePath ) && !target.startsWith( basePrefix ) ) {
					throw new a_2( "invalid zip entry name" );
				}
			}
		}
		catch ( IOException e ) {
			// Unreadable archives are reported as invalid rather than as I/O errors.
			throw new a_2( "invalid zip file" );
		}
	}

	/**
	 * Copies the response body to dest in chunks of 10240 bytes.
	 */
	public final void download( String dest ) throws IOException {
		final URL u = new URL( this.url );
		HttpURLConnection urlConnection = ( HttpURLConnection ) u.openConnection();
		urlConnection.connect();
		try ( InputStream input = new BufferedInputStream( urlConnection.getInputStream() );
			  OutputStream output = new FileOutputStream( dest ) ) {

			byte buffer[] = new byte[ 10240 ];
			int length;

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
