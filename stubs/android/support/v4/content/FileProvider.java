// Stand-in for the support library's FileProvider (android.support.v4.content.FileProvider): a framework ContentProvider serving the app's files under content:// URIs, with the roots named in the provider's android.support.FILE_PROVIDER_PATHS meta-data XML.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    private PathStrategy mStrategy;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        mStrategy = getPathStrategy(context, info.authority.split(";")[0]);
    }

    /** The content URI for a file under one of the roots configured for this authority. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return getPathStrategy(context, authority).getUriForFile(file);
    }

    /**
     * Reads the roots from the meta-data of the provider declared with this
     * authority; throws IllegalArgumentException if no such provider or meta-data exists.
     */
    public static PathStrategy getPathStrategy(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        SimplePathStrategy strategy = new SimplePathStrategy(authority);
        try {
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base = baseDir(context, in.getName());
                if (base != null) {
                    String path = in.getAttributeValue(null, "path");
                    strategy.roots.put(in.getAttributeValue(null, "name"), new File(base, path != null ? path : ""));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        } finally {
            in.close();
        }
        return strategy;
    }

    private static File baseDir(Context context, String tag) {
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = mStrategy.getFileForUri(uri);
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = mStrategy.getFileForUri(uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(mStrategy.getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mStrategy.getFileForUri(uri).delete() ? 1 : 0;
    }

    /** Maps files to URIs and back. */
    public interface PathStrategy {
        Uri getUriForFile(File file);

        File getFileForUri(Uri uri);
    }

    /** The roots of one authority. */
    public static class SimplePathStrategy implements PathStrategy {

        final String authority;
        final Map<String, File> roots = new HashMap<>();

        SimplePathStrategy(String authority) {
            this.authority = authority;
        }

        /** content://authority/rootName/relative/path, using the deepest root holding the file. */
        @Override
        public Uri getUriForFile(File file) {
            String path = canonical(file);
            Map.Entry<String, File> best = null;
            String bestRoot = null;
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = canonical(root.getValue());
                if (contains(rootPath, path) && (bestRoot == null || rootPath.length() > bestRoot.length())) {
                    best = root;
                    bestRoot = rootPath;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            String relative = path.substring(bestRoot.length());
            if (relative.startsWith("/")) {
                relative = relative.substring(1);
            }
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath("/" + Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/"))
                    .build();
        }

        /** The file a URI made by getUriForFile names; throws if it lies outside its root. */
        @Override
        public File getFileForUri(Uri uri) {
            String path = uri.getEncodedPath();
            int split = path.indexOf('/', 1);
            if (split < 0) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            File root = roots.get(Uri.decode(path.substring(1, split)));
            if (root == null) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            File file = new File(root, Uri.decode(path.substring(split + 1)));
            String filePath = canonical(file);
            if (!contains(canonical(root), filePath)) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return new File(filePath);
        }

        private static boolean contains(String rootPath, String path) {
            return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
        }

        private static String canonical(File file) {
            try {
                return file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
            }
        }
    }
}
