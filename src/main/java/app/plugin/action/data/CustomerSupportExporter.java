/*
 * Builds a customer support archive and opens an email chooser to share it. exportAndShare()
 * writes device details, the optional product document with its image documents, and all cached
 * documents grouped by type as JSON files in a fresh cache/export folder. It then zips these
 * together with any files in the app's logs folder into cache/customerInfo.zip and attaches that
 * zip through a FileProvider URI. productId and onComplete are plain fields, so they must be set
 * before the call; a null productId skips the product and image files.
 */
package app.plugin.action.data;

import com.couchbase.lite.Document;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.content.FileProvider;
import app.photos.json.LibraryImages;
import app.util3.AppUtils;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import imaging.database.DatabaseManager;
import imaging.database.DocumentCache;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import nl.velnetro.albumprinter.CordovaApp;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerSupportExporter
{
	public LibraryImages parser;
	public CordovaApp activity;
	public String productId;
	public Runnable onComplete;
	public final String email;

	public CustomerSupportExporter( CordovaApp activity, String email ) {
		this.activity = activity;
		this.email = email;
		this.parser = new LibraryImages();
	}

	public final void writeFile( String content, String path ) throws IOException {
		// Overwrites any existing file; getBytes() uses the platform default charset.
		try ( FileOutputStream f = new FileOutputStream( new File( path ) ) ) {
			f.write( content.getBytes() );
		}
	}

	public void exportAndShare() throws Exception {
		String filesPath = this.activity.getCacheDir().getAbsolutePath();
		String exportPath = filesPath + File.separator + "export";
		String devicePath = exportPath + File.separator + "device.json";
		String productPath = exportPath + File.separator + "product.json";
		String imagesPath = exportPath + File.separator + "images.json";
		String documentsPath = exportPath + File.separator + "documents.json";
		String exportFile = filesPath + File.separator + "customerInfo.zip";

		// The export folder is emptied first because every file in it is zipped later, so a
		// leftover product.json or images.json from an earlier run would otherwise ship again.
		final File exports = new File( exportPath );
		if ( exports.exists() ) {
			AppUtils.deleteRecursively( exports );
		}
		exports.mkdir();

		JSONObject deviceInfo = new JSONObject();

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) this.activity
				.getSystemService( Context.ACTIVITY_SERVICE );
		activityManager.getMemoryInfo( mi );

		PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(
				this.activity.getPackageName(), 0 );

		deviceInfo.put( "version", pInfo.versionName + " (" + pInfo.versionCode + ")" );
		// Derived from MemoryInfo in bytes: with totalMem 4,000,000,000 and availMem 1,500,000,000
		// this records 2,500,000,000.
		deviceInfo.put( "used_memory", mi.totalMem - mi.availMem);
		deviceInfo.put( "free_memory", mi.availMem );
		deviceInfo.put( "total_memory", mi.totalMem );
		deviceInfo.put( "connection", this.activity.getConnectionType() );
		deviceInfo.put( "os_version", System.getProperty( "os.version" ) + "(" + Build.VERSION.INCREMENTAL + ")" );
		deviceInfo.put( "api_level", Build.VERSION.SDK_INT );
		deviceInfo.put( "device", Build.DEVICE );
		deviceInfo.put( "model", Build.MODEL + " (" + Build.PRODUCT + ")" );
		deviceInfo.put( "release", Build.VERSION.RELEASE );
		deviceInfo.put( "brand", Build.BRAND );
		deviceInfo.put( "display", Build.DISPLAY );
		deviceInfo.put( "unknown", "unknown" );
		deviceInfo.put( "hardware", Build.HARDWARE );
		deviceInfo.put( "build", Build.ID );
		deviceInfo.put( "manufacturer", Build.MANUFACTURER );
		deviceInfo.put( "serial", Build.SERIAL );
		deviceInfo.put( "user", Build.USER );
		deviceInfo.put( "host", Build.HOST );

		writeFile( deviceInfo.toString( 4 ), devicePath );

		if ( productId != null ) {
			try {
				Document document = DatabaseManager.INSTANCE.getClient().getExistingDocument( productId );
				// A missing document still produces product.json, holding a plain-text notice
				// instead of JSON.
				writeFile( document != null ? new JSONObject( document.getProperties() ).toString( 4 ) : "Could not find product " + productId, productPath );
			}
			catch ( Exception e ) {
				throw new Exception( "Could not export product", e );
			}

			// Looked up again outside the try, so a failure in this part propagates unwrapped.
			Document productDoc = DatabaseManager.INSTANCE.getClient().getExistingDocument( productId );
			String imagesString;
			if ( productDoc != null ) {
				List<String> images = this.parser.getImages( productDoc.getProperties() );
				// The set drops repeated image ids, for example [a, b, a] becomes {a, b}, so each
				// document is fetched once.
				HashSet<String> set = new HashSet<>( images );
				List<Map<String, Object>> docs = DocumentCache.INSTANCE.getDocumentsById( set );
				imagesString = new JSONArray( docs ).toString( 4 );
			}
			else {
				imagesString = "Could not find product " + productId;
			}

			writeFile( imagesString, imagesPath );
		}

		Map<String, List<Map<String, Object>>> groups = DocumentCache.INSTANCE.groupByType();
		writeFile( new JSONObject( groups ).toString( 4 ), documentsPath );

		// Adding to the archive of an earlier export would keep its entries, so it goes first.
		new File( exportFile ).delete();
		ZipFile zip = new ZipFile( exportFile );
		ZipParameters params = new ZipParameters();
		// Deflate at level 1, the fastest and lightest compression level.
		params.compressionMethod = ZipEntry.DEFLATED;
		params.compressionLevel = 1;

		// Only the top level of the export folder is listed, which holds just the JSON files
		// written above.
		File[] add = new File( exportPath ).listFiles();
		for ( File f : add ) {
			zip.addFile( f, params );
		}

		add = new File( this.activity.getFilesDir() + "/logs" ).listFiles();
		// listFiles() returns null when the logs folder does not exist, so an empty array stands
		// in and no logs are added.
		for ( File f : add != null ? add : new File[ 0 ] ) {
			zip.addFile( f, params );
		}

		zip.setPassword( "photo" );

		Intent emailIntent = new Intent( Intent.ACTION_SEND );
		emailIntent.setType( "message/rfc822" );
		emailIntent.putExtra( Intent.EXTRA_TEXT,  "Customer support");
		// The authority must match a FileProvider declared in the manifest, and the zip must lie
		// under a path that provider exposes, or getUriForFile throws.
		emailIntent.putExtra( Intent.EXTRA_STREAM, FileProvider.getUriForFile( this.activity, "nl.albumprinter.smartphone.editor.support", new File( exportFile ) ) );

		if ( this.email != null ) {
			emailIntent.putExtra( Intent.EXTRA_EMAIL, new String[] { this.email } );
		}

		emailIntent.putExtra( Intent.EXTRA_SUBJECT, "Customer support" );
		// Lets the chosen mail app read the zip through the content URI.
		emailIntent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

		this.activity.startActivity( Intent.createChooser( emailIntent, "Select client to send email" ) );

		// Runs as soon as the chooser is launched, not after any mail is sent.
		if ( this.onComplete != null ) {
			this.onComplete.run();
		}
	}
}
