/*
 * Static helpers for several unrelated jobs. They turn a JSON toolbar description into
 * PickerOptions with action entries and icons. They keep zip bookkeeping over a ZipModel's central
 * directory, such as charset choice, encoded name length, header lookup, relative entry names and
 * DOS timestamps. They also cover file checks, Gson and OkHttp glue, App Center event tracking, a
 * Google sign-in client, and text formatting of values and arrays. The only shared state is the
 * static visitorId, which trackEvent adds to every event. The zip helpers build on each other:
 * encodeBytes and encodedLength call detectCharset, and findFileHeader retries findExactFileHeader
 * with separators swapped.
 */
package app.util3;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.ingestion.models.properties.StringTypedProperty;
import com.microsoft.appcenter.ingestion.models.properties.TypedProperty;

import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.plugins.RxJavaPlugins;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.upload.webview.PickerOptions;
import app.upload.GsonFunction;
import app.upload.CallOnSubscribe;

import net.lingala.zip4j.util.InternalZipConstants;

import net.lingala.zip4j.model.CentralDirectory;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nl.velnetro.albumprinter.controller.image.GetGooglePhotoAccessTokenAction;
import nl.albumprinter.smartphone.editor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Shared by every trackEvent call, which sends it as the "visitorId" property. It is null
     * until something assigns it, and a null value is then sent as is.
     */
    public static String visitorId;

    /**
     * Each value the source Single emits is mapped through a GsonFunction built from the given
     * Gson instance. Nothing runs until the returned Single is subscribed.
     */
    public static final Single composeWith(Single $this$composeWith, final Gson listeners) {
        GsonFunction function = new GsonFunction(listeners);
        return $this$composeWith.map(function);
    }


    /**
     * Reads a JSON toolbar description into a fresh PickerOptions. Missing keys fall back to
     * defaults, and malformed values abort the whole parse. A null context or obj makes Intrinsics
     * throw a NullPointerException that names the parameter.
     */
    public static final PickerOptions parseToolbarConfig(Context context,  JSONObject obj) {
        try {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (obj == null) {
                Intrinsics.checkNotNullParameter(null, "obj");
                throw null;
            }
            PickerOptions options = new PickerOptions();
            // The "hasToolBar" flag lands in multiSelect and defaults to true when the key is
            // absent.
            options.multiSelect = obj.optBoolean("hasToolBar", true);

            // Parsing: statusColor
            int primary = obj.has("statusColor") ?
                    Color.parseColor(obj.getString("statusColor")) :
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                            context.getResources().getColor(R.color.primary, null) :
                            context.getResources().getColor(R.color.primary));
            // An explicit colour such as "#FF0000" is parsed by Color.parseColor to 0xFFFF0000.
            // Without the key, R.color.primary is read, using the theme-aware overload on API 23
            // and up and the older form below it. A badly formed colour string throws
            // IllegalArgumentException, which reaches the catch block.
            options.maxCount = primary;

            // Parsing navColor
            if (obj.has("navColor")) {
                // minCount is only set when "navColor" is present, so otherwise it keeps whatever
                // PickerOptions starts with.
                options.minCount = Color.parseColor(obj.getString("navColor"));
            }

            // Parsing logo
            options.title = obj.optString("logo", null);

            // Parsing title
            Object titleObj = obj.opt("title");
            // The title may be a full action object, a plain string, or absent. An explicit JSON
            // null comes back from opt as JSONObject.NULL, not Java null, so it falls through to
            // the exception branch.
            if (titleObj instanceof JSONObject) {
                options.cover = parseAction(context, (JSONObject) titleObj);
            } else if (titleObj instanceof String) {
                // A string title becomes an entry with no icon and no callback.
                options.cover = new PickerOptions.PickerEntry((String) titleObj, null, null);
            } else if (titleObj != null) {
                throw new IllegalArgumentException("Unsupported title element: " + titleObj);
            }

            // Both arrays are optional. A missing key leaves the matching PickerOptions field
            // untouched rather than setting an empty list.
            JSONArray actions = obj.optJSONArray("actions");
            JSONArray leftActions = obj.optJSONArray("leftActions");

            if (leftActions != null) {
                options.selection = parseActions(context, leftActions);
            }

            if (actions != null) {
                options.entries = parseActions(context, actions);
            }

            // The comparison ignores case, so "Landscape" also gives 0. Any value other than the
            // two recognised ones, including the "portrait" default, gives 1.
            String orientation = obj.optString("orientation", "portrait");
            if (StringsKt.equals(orientation, "landscape", true)) {
                options.pageSize = 0;
            } else if (StringsKt.equals(orientation, "auto-rotate", true)) {
                options.pageSize = 13;
            } else {
                options.pageSize = 1;
            }
            return options;
        } catch (Throwable thrown) {
            // JSON errors are rethrown unchecked, without declaring them
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Whitespace-only strings count as blank: "  " trims to length 0 and returns false. The zip
     * helpers below use this check to reject both null and empty names.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }


    /**
     * The full trace, including "Caused by" sections, is rendered into memory through a
     * PrintWriter so it can be logged or sent as text.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }


    /**
     * Picks the first charset in which the string survives an encode and decode round trip
     * unchanged. Cp850 is tried before UTF8. A name with only Cp850 characters gets Cp850, one
     * with a character outside Cp850 such as a CJK ideograph gets UTF8, and anything that fails
     * both, or any exception, yields InternalZipConstants.CHARSET_DEFAULT.
     */
    public static String detectCharset(String fileName) throws ZipException {

        // Null is rejected with a ZipException rather than being treated as a failed detection.
        // Callers such as encodeBytes rely on this to stop on null.
        if (fileName == null) {
            throw new ZipException("input string is null, cannot detect charset");
        }

        String result;

        try {

            // Every Java String can be encoded in UTF8, so the third branch is only reached for
            // inputs that do not decode back unchanged, such as unpaired surrogates.
            byte[] bytesCp850 = fileName.getBytes("Cp850");
            String str2 = new String(bytesCp850, "Cp850");

            if (fileName.equals(str2)) {
                result = "Cp850";
            } else {
                byte[] bytesUTF8 = fileName.getBytes("UTF8");
                str2 = new String(bytesUTF8, "UTF8");

                if (fileName.equals(str2)) {
                    result = "UTF8";
                } else {
                    result = InternalZipConstants.CHARSET_DEFAULT;
                }
            }

        } catch (UnsupportedEncodingException e1) {
            result = InternalZipConstants.CHARSET_DEFAULT;
        } catch (Exception e) {
            result = InternalZipConstants.CHARSET_DEFAULT;
        }

        return result;
    }


    /**
     * Encodes the name with the charset that detectCharset picks. The platform default is used for
     * any other charset name, or when the chosen one is not supported. A null name makes
     * detectCharset throw, and that error is wrapped in a new ZipException by the generic catch.
     */
    public static byte[] encodeBytes(String fileName) throws ZipException {

        try {

            String charset = detectCharset(fileName);

            byte[] bytes;

            if (charset.equals("Cp850")) {
                bytes = fileName.getBytes("Cp850");
            } else if (charset.equals("UTF8")) {
                bytes = fileName.getBytes("UTF8");
            } else {
                bytes = fileName.getBytes();
            }

            return bytes;

        } catch (UnsupportedEncodingException e1) {
            byte[] bytes = fileName.getBytes();
            return bytes;
        } catch (Exception e) {
            throw new ZipException(e);
        }

    }

    /**
     * Byte length of the name in the charset detectCharset would choose. For example, "a.txt"
     * round-trips in Cp850 and gives 5, while one CJK ideograph falls through to UTF8 and gives 3.
     */
    public static int encodedLength(String fileName) throws ZipException {

        if (!isNotBlank(fileName)) {
            throw new ZipException("input string is null, cannot calculate encoded String length");
        }

        String charset = detectCharset(fileName);

        return encodedLengthIn(fileName, charset);

    }

    /**
     * Cp850 and UTF8 get their own branches, and any other name is passed straight to getBytes. An
     * unknown charset falls back to the platform default instead of failing.
     */
    public static int encodedLengthIn(String fileName, String encoding) throws ZipException {

        if (!isNotBlank(fileName)) {
            throw new ZipException("input string is null, cannot calculate encoded String length");
        }

        if (!isNotBlank(encoding)) {
            throw new ZipException("encoding is not defined, cannot calculate string length");
        }


        ByteBuffer bb;


        try {

            if (encoding.equals("Cp850")) {
                bb = ByteBuffer.wrap(fileName.getBytes("Cp850"));
            } else if (encoding.equals("UTF8")) {
                bb = ByteBuffer.wrap(fileName.getBytes("UTF8"));
            } else {
                bb = ByteBuffer.wrap(fileName.getBytes(encoding));
            }
        }
        catch (UnsupportedEncodingException e1) {
            bb = ByteBuffer.wrap(fileName.getBytes());
        } catch (Exception e) {
            throw new ZipException(e);
        }

        // ByteBuffer.wrap sets the limit to the array length, so this is the encoded byte count.
        return bb.limit();

    }

    /**
     * Lookup is tolerant of path separators. It first tries the name as given, then with every
     * backslash turned into a slash, then with every slash turned into a backslash. For example,
     * "dir\a.txt" is tried as "dir\a.txt", then "dir/a.txt", then "dir\a.txt" again. The result is
     * null when none of the three matches, so callers must check it.
     */
    public static FileHeader findFileHeader(ZipModel zipModel, String fileName) throws ZipException {

        if (zipModel == null) {
            throw new ZipException("zip model is null, cannot determine file header for fileName: " + fileName);
        }

        if (!isNotBlank(fileName)) {
            throw new ZipException("file name is null, cannot determine file header for fileName: " + fileName);
        }

        FileHeader fileHeader = AppUtils.findExactFileHeader(zipModel, fileName);

        if (fileHeader == null) {
            // The third attempt starts from this slash form, so after it the name holds only
            // backslashes.
            fileName = fileName.replaceAll("\\\\", "/");

            fileHeader = AppUtils.findExactFileHeader(zipModel, fileName);

            if (fileHeader == null) {
                fileName = fileName.replaceAll("/", "\\\\");
                fileHeader = AppUtils.findExactFileHeader(zipModel, fileName);
            }
        }

        return fileHeader;
    }

    /**
     * Marks the given file as read only if it exists.
     *
     * @param file file to mark as read only
     * @throws ZipException if the file is null
     */
    public static void setReadOnly(File file) throws ZipException {

        if (file == null) {
            throw new ZipException("input file is null. cannot set read only file attribute");
        }

        if (file.exists()) {
            file.setReadOnly();
        }
    }

    /**
     * Directories report -1 instead of File.length, so callers can tell them apart from zero-byte
     * files. A path that does not exist is not a directory and gets File.length's 0.
     */
    public static long fileLength(File file) throws ZipException {

        if (file == null) {
            throw new ZipException("input file is null, cannot calculate file length");
        }

        long fileLength;

        // special case for directory
        if (file.isDirectory()) {
            fileLength = -1;
        } else {
            fileLength = file.length();
        }

        return fileLength;

    }

    /**
     * Packs local time into the 32-bit DOS date/time layout used by zip headers. Bits 25 and up
     * hold years since 1980, bits 21–24 the month, 16–20 the day, 11–15 the hour, 5–10 the minute
     * and 0–4 the seconds halved. Calendar.getInstance uses the default time zone.
     */
    public static long toDosTime(long time) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);

        if (year < 1980) {
            // Dates before 1980 cannot be expressed, so they become 1980-01-01 00:00:00: month 1
            // at bit 21 and day 1 at bit 16, giving 2162688.
            return (1 << 21) | (1 << 16);
        }
        // Worked example for 2000-06-15 12:30:45: 20<<25 + 6<<21 + 15<<16 + 12<<11 + 30<<5 + 45>>1
        // = 684680150. Seconds are halved, so odd seconds round down and 44 would give the same
        // value.
        return (year - 1980) << 25 | (cal.get(Calendar.MONTH) + 1) << 21
                | cal.get(Calendar.DATE) << 16 | cal.get(Calendar.HOUR_OF_DAY) << 11
                | cal.get(Calendar.MINUTE) << 5 | cal.get(Calendar.SECOND) >> 1;
    }


    /**
     * @param fileName     full/absolute path of file eg: c:\test\test.txt
     * @param newFileName  prefix prepended to the computed name when not blank
     * @param rootFolder   root folder that is to be excluded from file path
     *                     eg: rootFolder = c:\test for above example, the file name
     *                     would be computed to test.txt
     * @return String relative file name
     * @throws ZipException
     */
    public static String relativeFileName(String fileName, String newFileName, String rootFolder) throws ZipException {

        // Whitespace-only names are rejected too, because of isNotBlank.
        if (!isNotBlank(fileName)) {
            throw new ZipException("input file path/name is empty, cannot calculate relative file name");
        }

        String relFileName;

        if (isNotBlank(rootFolder)) {

            File rootFolderFile = new File(rootFolder);
            String rootFolderPath = rootFolderFile.getPath();

            // The separator is appended only when missing, so the root is never cut with a doubled suffix.
            if (!rootFolderPath.endsWith(InternalZipConstants.FILE_SEPARATOR)) {
                rootFolderPath += InternalZipConstants.FILE_SEPARATOR;
            }

            // The cut is by length only, so fileName is expected to begin with rootFolder. For
            // example, "/sdcard/photos/a/b.jpg" with root "/sdcard/photos" becomes root
            // "/sdcard/photos/" of length 15, and the cut leaves "a/b.jpg".
            relFileName = fileName.substring(rootFolderPath.length());

            if (relFileName.startsWith(System.getProperty("file.separator"))) {
                relFileName = relFileName.substring(1);
            }

            File relFile = new File(fileName);

            // Directory entries get a trailing "/", and backslashes in their path become slashes.
            // For example, the directory "/sdcard/photos/a" gives "a/".
            if (relFile.isDirectory()) {
                relFileName = relFileName.replaceAll("\\\\", "/") + "/";
            } else {
                // For files, only the directory part has backslashes turned into slashes, and the
                // file's own name is then added back unchanged. In the example,
                // lastIndexOf("b.jpg") is 2, so "a/" plus "b.jpg" gives "a/b.jpg".
                int fileNameLength = relFileName.lastIndexOf(relFile.getName());
                String tempdirectory = relFileName.substring(0, fileNameLength);

                tempdirectory = tempdirectory.replaceAll("\\\\", "/");
                relFileName = tempdirectory + relFile.getName();
            }
        } else {

            File file = new File(fileName);

            // Without a root, only the last path component is kept, with "/" added for
            // directories.
            if (file.isDirectory()) {
                relFileName = file.getName() + "/";
            } else {

                file = new File(fileName);
                if (file.isDirectory()) {
                    relFileName = null;
                } else {
                    relFileName = file.getName();
                }
            }

        }

        // The prefix is joined as is, with no separator added. For example, "album/" plus
        // "a/b.jpg" gives "album/a/b.jpg".
        if (isNotBlank(newFileName)) {
            relFileName = newFileName + relFileName;
        }

        // A blank result throws. This happens, for example, when fileName equals the root path and
        // the cut leaves "".
        if (!isNotBlank(relFileName)) {
            throw new ZipException("Error determining file name");
        }

        return relFileName;
    }

    /**
     * Returns the position of the first central-directory header whose name equals the given
     * header's name, ignoring case. The result is -1 for an empty list or no match. Entries with
     * blank names are skipped. The list's own order decides between duplicates.
     */
    public static int indexOfFileHeader(ZipModel zipModel, FileHeader fileHeader) throws ZipException {

        if (zipModel == null || fileHeader == null) {
            throw new ZipException("input parameters is null, cannot determine index of file header");
        }

        CentralDirectory centralDirectory = zipModel.centralDirectory;

        if (centralDirectory == null) {
            throw new ZipException("central directory is null, ccannot determine index of file header");
        }

        ArrayList fileHeaders = centralDirectory.fileHeaders;

        if (fileHeaders == null) {
            throw new ZipException("file Headers are null, cannot determine index of file header");
        }

        if (fileHeaders.size() <= 0) {
            return -1;
        }

        String fileName = fileHeader.fileName;

        if (!isNotBlank(fileName)) {
            throw new ZipException("file name in file header is empty or null, cannot determine index of file header");
        }

        fileHeaders = zipModel.centralDirectory.fileHeaders;

        for (int i = 0; i < fileHeaders.size(); i++) {
            FileHeader fileHeaderTemp = (FileHeader) fileHeaders.get(i);

            String tmpFileName = fileHeaderTemp.fileName;


            if (isNotBlank(tmpFileName) && fileName.equalsIgnoreCase(tmpFileName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Util method to remove file extension from the file name
     * if it has any.
     *
     * 	zipBaseName("test.zip") will return "test"
     * 	zipBaseName("test") will return "test"
     *
     * @param fileName
     * @return
     * @throws ZipException
     */
    public static String zipBaseName(String fileName) throws ZipException {

        if (!isNotBlank(fileName)) {
            throw new ZipException("zip file name is empty or null, cannot determine zip file name");
        }

        if (fileName.indexOf(System.getProperty("file.separator")) >= 0) {
            fileName = fileName.substring(fileName.lastIndexOf(System.getProperty("file.separator")));
        }

        // The dot must be after index 0, so a name like ".hidden" stays whole. lastIndexOf strips
        // only the final extension: "a.b.zip" becomes "a.b".
        if (fileName.indexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        return fileName;
    }

    /**
     * Reverses the charset choice made when encoding. The flag picks UTF8, and otherwise Cp850 is
     * used. If the chosen charset is unsupported, the bytes are decoded with the platform default.
     */
    public static String bytesToString(byte[] data, boolean isUTF8) {
        try {
            if (isUTF8) {
                return new String(data, "UTF8");
            } else {
                return new String(data, "Cp850");
            }
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    /**
     * Despite "exact", the match ignores case: "A.TXT" finds "a.txt". It returns the first such
     * header in central-directory order. Separators are not normalised here, which is why
     * findFileHeader calls this up to three times.
     */
    public static FileHeader findExactFileHeader(ZipModel zipModel,
                                    String str) throws ZipException {
        if (zipModel == null) {
            throw new ZipException(
                    "zip model is null, cannot determine file header with exact match for fileName: "
                            + str);
        }
        if (!isNotBlank(str)) {
            throw new ZipException(
                    "file name is null, cannot determine file header with exact match for fileName: "
                            + str);
        }
        CentralDirectory centralDirectory = zipModel.centralDirectory;
        if (centralDirectory == null) {
            throw new ZipException(
                    "central directory is null, cannot determine file header with exact match for fileName: "
                            + str);
        }
        ArrayList fileHeaders = centralDirectory.fileHeaders;
        // A missing header list throws, while an empty one just means no match and returns null.
        if (fileHeaders == null) {
            throw new ZipException(
                    "file Headers are null, cannot determine file header with exact match for fileName: "
                            + str);
        } else if (fileHeaders.size() <= 0) {
            return null;
        } else {
            ArrayList allFileHeaders = zipModel.centralDirectory.fileHeaders;
            for (int i = 0; i < allFileHeaders.size(); i++) {
                FileHeader zipEntry = (FileHeader) allFileHeaders.get(i);
                String p = zipEntry.fileName;
                if (isNotBlank(p) && str.equalsIgnoreCase(p)) {
                    return zipEntry;
                }
            }
            return null;
        }
    }

    public static String urlWithQuery(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        if (query != null) {
            return path + '?' + query;
        }
        return path;
    }

    /**
     * A blank path throws instead of returning false.
     */
    public static boolean pathExists(String path) throws ZipException {

        if (!isNotBlank(path)) {
            throw new ZipException("path is null");
        }

        File f = new File(path);

        return fileExists(f);

    }

    public static boolean fileExists(File file) throws ZipException {

        if (file == null) {
            throw new ZipException("cannot check if file exists: input file is null");
        }

        return file.exists();
    }

    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. The first
     * child that fails to delete stops the walk and returns false. Siblings not yet visited, and
     * the root, are then left in place.
     */
    public static boolean deleteRecursively(File rootFolder){

        if (rootFolder.isDirectory()) {

            File[] childFileList = rootFolder.listFiles();

            for (File childFile : childFileList) {
                if(!deleteRecursively(childFile)) {
                    return false;
                }
            }

        }

        return rootFolder.delete();

    }

    /**
     * A path that does not exist throws a ZipException instead of returning false. Only existing
     * paths reach the canRead check.
     */
    public static boolean isZipReadable(String zipFile) throws ZipException {

        if (!isNotBlank(zipFile))
            throw new ZipException("path is null");

        // if the file does not exist, it is not readable
        if (!pathExists(zipFile)) {
            throw new ZipException("file does not exist: "+zipFile);
        }

        try {

            return new File(zipFile).canRead();

        } catch (Exception e) {
            throw new ZipException("cannot read zip file");
        }
    }


    /**
     * Uses the system display density, not one from an activity context, and truncates toward
     * zero. For example, 10 dp at density 2.625 is 26.25, which becomes 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The comparison is case-sensitive, so only the upper-case "GET" and "HEAD" count as having no
     * body. A null method throws NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Elements are added in argument order. A null varargs array makes Intrinsics throw
     * NullPointerException.
     */
    public static final JsonArray jsonArrayOf(JsonElement... items) {
        if (items == null) {
            Intrinsics.checkNotNullParameter(null, "items");
            throw null;
        }
        JsonArray array = new JsonArray();
        JsonElement[] elements = items;
        int count = items.length;
        for(int index = 0; index < count; ++index) {
            JsonElement item = elements[index];
            array.add(item);
        }

        return array;
    }

    /**
     * Each pair's value picks the JsonObject overload by type: Boolean, Number, Character, String
     * or JsonElement. Any other type, and a null value, throws IllegalArgumentException naming the
     * value. The same key given twice keeps the later value, because JsonObject stores members by
     * name.
     */
    public static final JsonObject jsonObjectOf(Pair<String, ? extends Object>... members) {
        if (members == null) {
            Intrinsics.checkNotNullParameter(null, "members");
            throw null;
        }

        JsonObject result = new JsonObject();
        Pair[] pairs = members;
        int count = members.length;

        Object first;
        for(int index = 0; index < count; ++index) {
            Pair pair = pairs[index];
            Object second = pair.getSecond();
            if (second instanceof Boolean) {
                first = pair.getFirst();
                result.addProperty((String)first, (Boolean)second);
            } else if (second instanceof Number) {
                first = pair.getFirst();
                result.addProperty((String)first, (Number)second);
            } else if (second instanceof Character) {
                first = pair.getFirst();
                result.addProperty((String)first, (Character)second);
            } else if (second instanceof String) {
                first = pair.getFirst();
                result.addProperty((String)first, (String)second);
            } else {
                if (!(second instanceof JsonElement)) {
                    throw new IllegalArgumentException("Unsupported value type: " + second);
                }

                first = pair.getFirst();
                result.add((String)first, (JsonElement)second);
            }
        }

        return result;
    }

    /**
     * Builds one toolbar entry from its "title", "icon" and "callback" keys. At least one of title
     * or icon must be non-empty, and callback may be missing. Only the six listed icon keys are
     * accepted. Any other key, or a drawable that fails to load, throws IllegalArgumentException.
     */
    public static final PickerOptions.PickerEntry parseAction(Context context,  JSONObject obj) {
        Object icon = null;
        String title = obj.optString("title", null);
        String iconKey = obj.optString("icon", null);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(iconKey)) {
            throw new IllegalArgumentException("An action must have an icon or a title");
        } else {
            String url = obj.optString("callback", null);
            if (!TextUtils.isEmpty(iconKey)) {
                Intrinsics.checkNotNullExpressionValue(iconKey, "iconKey");
                int iconRes;
                switch (iconKey) {
                    case "import":
                        iconRes = R.drawable.import_icon;
                        break;
                    case "inbox-unread":
                        iconRes = R.drawable.inbox_unread_icon;
                        break;
                    case "done":
                        iconRes = R.drawable.done_icon;
                        break;
                    case "info":
                        iconRes = R.drawable.info_icon;
                        break;
                    case "inbox":
                        iconRes = R.drawable.inbox_icon;
                        break;
                    case "order":
                        iconRes = R.drawable.order_icon;
                        break;
                    default:
                        throw new IllegalArgumentException("Icon '" + iconKey + "' is not found");
                }
                // Passing a null theme loads the drawable without theme attributes.
                icon = android.support.v4.content.res.ResourcesCompat.getDrawable(context.getResources(), iconRes, null);

                if (icon == null) {
                    throw new IllegalArgumentException("Cannot find drawable resource for '" + iconKey + '\'');
                }
            }

            return new PickerOptions.PickerEntry(title, (Drawable)icon, url);
        }
    }

    /**
     * Entries keep the array's order. getJSONObject throws JSONException for an element that is
     * not an object, so one bad element stops the whole list.
     */
    public static final List<PickerOptions.PickerEntry> parseActions(Context context, JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        int index = 0;

        for(int n = array.length(); index < n; ++index) {
            JSONObject obj = array.getJSONObject(index);
            if (obj != null) {
                list.add(parseAction(context, obj));
            }
        }

        return list;
    }

    /**
     * Sends an App Center event with all properties typed as strings. visitorId goes in first and
     * the caller's map is merged over it, so a caller key named "visitorId" replaces the shared
     * value. The extra capacity slot is for that added key. A null properties map throws
     * NullPointerException.
     */
    public static void trackEvent(String eventName, Map<String, String> properties) {
        Map<String, String> augmentedProperties = new android.support.v4.util.ArrayMap<>(properties.size() + 1);
        augmentedProperties.put("visitorId", visitorId);
        augmentedProperties.putAll(properties);
        Analytics instance =  Analytics.getInstance();
        List<TypedProperty> list = new ArrayList<>(augmentedProperties.size());
        for (Map.Entry<String, String> entry : augmentedProperties.entrySet()) {
            StringTypedProperty property = new StringTypedProperty();
            property.setName(entry.getKey());
            property.setValue(entry.getValue());
            list.add(property);
        }
        instance.trackEventAsync(eventName, list, null, 1);
    }

    /**
     * The event still carries the visitorId property, because trackEvent always adds it.
     */
    public static void trackEventWithoutParams(String eventName) {
        trackEvent(eventName, Collections.emptyMap());
    }

    /**
     * Builds sign-in options from the default set with the Google Photos read-only scope added,
     * then registers them with Auth.GOOGLE_SIGN_IN_API on a new client. build only creates the
     * client, so connecting is left to the caller. A null context makes Intrinsics throw
     * NullPointerException.
     */
    public static final GoogleApiClient buildSignInClient(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            GetGooglePhotoAccessTokenAction.companion.getReadonlyScope();
            Scope photosScope = new Scope(1, "https://www.googleapis.com/auth/photoslibrary.readonly");
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(defaultOptions);
            Scope[] extraScopes = new Scope[0];
            builder.a_5.add(photosScope);
            // extraScopes is empty, so this addAll adds nothing.
            builder.a_5.addAll(Arrays.asList(extraScopes));
            builder.a_5.add(GoogleSignInOptions.l);

            GoogleSignInOptions gso = builder.build();
            GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(context);
            clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            GoogleApiClient mGoogleApiClient = clientBuilder.build();
            Intrinsics.checkNotNullExpressionValue(mGoogleApiClient, "GoogleApiClient.Builder(\u2026gso)\n            .build()");
            return mGoogleApiClient;
        }
    }

    /**
     * Serialises the element with the given Gson and wraps the text in a body of type
     * application/json; charset=UTF-8. The Gson instance's settings, such as null handling, shape
     * the output.
     */
    public static final RequestBody toJsonBody(Gson gson, JsonElement element) {
        if (gson == null) {
            Intrinsics.checkNotNullParameter(null, "$this$body");
            throw null;
        } else if (element == null) {
            Intrinsics.checkNotNullParameter(null, "element");
            throw null;
        } else {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(element));
            Intrinsics.checkNotNullExpressionValue(body, "RequestBody.create(Media\u2026UTF-8\"), toJson(element))");
            return body;
        }
    }

    /**
     * Wraps the request and client in a cold Single. SingleCreate calls CallOnSubscribe once per
     * subscriber, so nothing is sent at creation, and subscribing twice runs it twice.
     * RxJavaPlugins.onAssembly applies any assembly hook installed globally.
     */
    public static final Single<Response> callOn(Request $this$callOn, OkHttpClient client) {
        if ($this$callOn == null) {
            Intrinsics.checkNotNullParameter(null, "$this$callOn");
            throw null;
        } else if (client == null) {
            Intrinsics.checkNotNullParameter(null, "client");
            throw null;
        } else {
            CallOnSubscribe source = new CallOnSubscribe<>($this$callOn, client);
            ObjectHelper.requireNonNull(source, "source is null");
            Single single = RxJavaPlugins.onAssembly(new SingleCreate(source));
            Intrinsics.checkNotNullExpressionValue(single, "Single.create { emitter:\u2026cess(response!!)\n    })\n}");
            return single;
        }
    }



    /**
     * Throws the given throwable, checked or not, without declaring it. T is inferred as
     * RuntimeException at the call site, and the cast is erased, so no cast check happens. The
     * method never returns normally. The RuntimeException return type only lets callers write
     * "throw rethrowUnchecked(x)" so the compiler sees the branch end.
     */
    private static final <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Appends a printable form of obj to b. Null prints "null". A non-array object prints its
     * toString, and a failure there is reported and replaced with "[FAILED toString()]". Primitive
     * arrays print as "[1, 2, 3]", and an empty one as "[]". buffer holds the object arrays
     * currently being printed and must be empty at the start.
     */
    public static final void appendValue(StringBuilder b, Object obj, Map<Object[], Object> buffer) {
        if (obj == null) {
            b.append("null");
        } else {
            Class objClass = obj.getClass();
            if (!objClass.isArray()) {
                try {
                    b.append(obj.toString());
                } catch (Throwable throwable) {
                    // The failure is reported through the SLF4J utility instead of being thrown,
                    // so one bad element cannot abort formatting of the rest.
                    org.slf4j.helpers.Util.report("SLF4J: Failed toString() invocation on an object of type ["
                            + obj.getClass().getName() + "]", throwable);
                    b.append("[FAILED toString()]");
                }
            } else {
                int index;
                if (obj instanceof boolean[]) {
                    boolean[] booleans = (boolean[])obj;
                    b.append('[');
                    int length = booleans.length;

                    for(index = 0; index < length; ++index) {
                        boolean value = booleans[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof byte[]) {
                    byte[] bytes = (byte[])obj;
                    b.append('[');
                    int length = bytes.length;

                    for(index = 0; index < length; ++index) {
                        byte value = bytes[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof char[]) {
                    char[] chars = (char[])obj;
                    b.append('[');
                    int length = chars.length;

                    for(index = 0; index < length; ++index) {
                        char value = chars[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof short[]) {
                    short[] shorts = (short[])obj;
                    b.append('[');
                    int length = shorts.length;

                    for(index = 0; index < length; ++index) {
                        short value = shorts[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof int[]) {
                    int[] ints = (int[])obj;
                    b.append('[');
                    int length = ints.length;

                    for(index = 0; index < length; ++index) {
                        int value = ints[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof long[]) {
                    long[] longs = (long[])obj;
                    b.append('[');
                    int length = longs.length;

                    for(index = 0; index < length; ++index) {
                        long value = longs[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof float[]) {
                    float[] floats = (float[])obj;
                    b.append('[');
                    int length = floats.length;

                    for(index = 0; index < length; ++index) {
                        float value = floats[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else if (obj instanceof double[]) {
                    double[] doubles = (double[])obj;
                    b.append('[');
                    int length = doubles.length;

                    for(index = 0; index < length; ++index) {
                        double value = doubles[index];
                        b.append(value);
                        if (index != length - 1) {
                            b.append(", ");
                        }
                    }

                    b.append(']');
                } else {
                    Object[] objects = (Object[])obj;
                    b.append('[');
                    // an array already being printed is shown as "..." to stop cycles
                    if (!buffer.containsKey(objects)) {
                        // Arrays use identity for equals and hashCode, so the key matches only
                        // this exact array instance. Example: for Object[] a = {1, null}, after
                        // setting a[1] = a, printing a gives "[1, [...]]".
                        buffer.put(objects, (Object)null);
                        int i = 0;

                        for(int len = objects.length; i < len; ++i) {
                            // Elements are formatted recursively, so nested primitive and object
                            // arrays are expanded too.
                            appendValue(b, objects[i], buffer);
                            if (i != objects.length - 1) {
                                b.append(", ");
                            }
                        }

                        // The array is removed once it is finished, so the same array appearing
                        // twice side by side prints in full both times. Only an array nested
                        // inside itself is cut short.
                        buffer.remove(objects);
                    } else {
                        b.append("...");
                    }

                    b.append(']');
                }
            }
        }
    }

}
