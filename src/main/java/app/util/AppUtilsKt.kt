/*
 * Holds process-wide helpers that Java callers reach as static members of AppUtilsKt: global
 * mutable state, RxJava plugin hooks, notification sound and image loading, conversions between
 * JSON, Map, Bundle and SharedPreferences, zip CRC and attribute helpers, and little-endian byte
 * packing. The top-level vars are the shared state, and most are nullable. Several functions
 * dereference them with !!, so initPreferences must run before the put and get wrappers, config
 * must be assigned before getSoundUri, and deviceInfo before logDebug. The volatile hook fields
 * are read once per call by onSchedule, onFlowableAssembly, onSingleAssembly and reportError, and
 * hooks are applied through applyFunction, which rethrows checked failures as unchecked ones.
 * getSoundUri falls back step by step from a raw resource, to an asset copied by
 * getNotificationSoundUri, to the system default, while the JSON and Bundle converters recurse
 * into nested arrays, objects and maps.
 */
@file:JvmName("AppUtilsKt")

package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.util.ExceptionHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInput
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.zip.CRC32
import kotlin.reflect.KClass
import net.lingala.zip4j.model.FileHeader
import net.lingala.zip4j.progress.ProgressMonitor
import net.lingala.zip4j.util.Zip4jUtil
import net.lingala.zip4j.exception.ZipException

/**
 * Set by initPreferences from the first context it receives, and never replaced afterwards.
 */
@SuppressLint("StaticFieldLeak")
@JvmField
var appContext: Context? = null

/**
 * Stays null until initPreferences runs; every put and get helper below dereferences it with !!,
 * so calling them earlier throws NullPointerException.
 */
@JvmField
var prefs: SharedPreferences? = null

/**
 * Read with !! by acquireWakeLock, where a null value is caught and logged, and by getSoundUri,
 * where it is not caught.
 */
@JvmField
var config: a.m.e.u? = null

/**
 * Read with !! by logDebug, which throws if this is still null.
 */
@JvmField
var deviceInfo: a.m.e.b0? = null

@JvmField
var requestManager: app.push.utils.network.MessageDispatcher? = null

@JvmField
var eventCache: a.m.e.q? = null

@JvmField
var notificationHandler: a.m.t.j.k_2? = null

@JvmField
var themeStore: a.m.e.s? = null

@JvmField
var imageLoader: a.m.t.j.c_2? = null

@JvmField
var bundleCache: a.m.b0? = null

@JvmField
var subscriptions: a.m.t.e.a_2<a.m.y.s.b.a_2>? = null

@Volatile
@JvmField
var errorHandler: Consumer<in Throwable>? = null

/**
 * Read by onSchedule; when null, runnables pass through unchanged.
 */
@Volatile
@JvmField
var scheduleHandler: Function<in Runnable, out Runnable>? = null

@Volatile
@JvmField
var initComputationHandler: Function<in Callable<Scheduler>, out Scheduler>? = null

@Volatile
@JvmField
var initSingleHandler: Function<in Callable<Scheduler>, out Scheduler>? = null

@Volatile
@JvmField
var initIoHandler: Function<in Callable<Scheduler>, out Scheduler>? = null

@Volatile
@JvmField
var initNewThreadHandler: Function<in Callable<Scheduler>, out Scheduler>? = null

@Volatile
@JvmField
var computationHandler: Function<in Scheduler, out Scheduler>? = null

/**
 * Read by onFlowableAssembly; when null, sources are returned as they are.
 */
@Volatile
@JvmField
var flowableAssemblyHook: Function<in Flowable<*>, out Flowable<*>>? = null

@Volatile
@JvmField
var observableAssemblyHook: Function<in Observable<*>, out Observable<*>>? = null

@Volatile
@JvmField
var maybeAssemblyHook: Function<in Maybe<*>, out Maybe<*>>? = null

/**
 * Read by onSingleAssembly under the same null rule.
 */
@Volatile
@JvmField
var singleAssemblyHook: Function<in Single<*>, out Single<*>>? = null

@Volatile
@JvmField
var completableAssemblyHook: Function<in Completable, out Completable>? = null

@Volatile
@JvmField
var observableSubscribeHook: BiFunction<in Observable<*>, in Observer<*>, out Observer<*>>? = null

@Volatile
@JvmField
var singleSubscribeHook: BiFunction<in Single<*>, in SingleObserver<*>, out SingleObserver<*>>? = null

/**
 * Returns how many times the image's longer side exceeds resourceSize dp converted to pixels. For
 * a 400x200 image, resourceSize 100 and density 2 it gives 400 / (100 * 2) = 2.0. resourceSize -1,
 * or no display metrics, gives the neutral factor 1. loadBitmapFromUrl rounds the result into
 * inSampleSize.
 */
fun computeImageScale(resourceSize: Int, width: Int, height: Int): Float {
    val imageSize = maxOf(width, height)
    if (-1 != resourceSize) {
        val resourceProvider = a.m.t.k.a_2.k.c
        // metrics stays null when the provider's a() returns null, which leads to the neutral
        // factor 1 below.
        val metrics = if (resourceProvider.a() == null) null else resourceProvider.a().resources.displayMetrics
        if (metrics != null) {
            return imageSize / (resourceSize * metrics.density)
        }
    }
    return 1f
}

/**
 * Only when the flag config.c.c is set, it wakes the screen with a bright wake lock tagged "Push";
 * the timed acquire releases the lock by itself after 1000 ms. A null PowerManager from g() stops
 * the ?. chain. Any exception, including a null config hitting !!, is logged and not thrown.
 */
fun acquireWakeLock() {
    try {
        if (config!!.c.c) {
            a.m.t.k.a_2.k.a_5.g()
                ?.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "Push"
                )
                ?.acquire(1000)
        }
    } catch (e: Exception) {
        com.pushwoosh.internal.utils.PWLog.exception(e)
    }
}

/**
 * Calls Tags.empty() on every read; nothing is cached in this file.
 */
val emptyTags: com.pushwoosh.tags.TagsBundle
    get() = com.pushwoosh.tags.Tags.empty()

/**
 * Forwards s only when the flag deviceInfo.s.c is true; an unset deviceInfo throws from !!.
 */
fun logDebug(s: String) {
    if (!deviceInfo!!.s.c) {
        return
    }
    a.m.a0.v.f.a(s)
}

/**
 * Builds an event from string and hands it to the b member of a.m.a0.v.m; when that holder is
 * null, the event is dropped without notice.
 */
fun trackEvent(string: String) {
    val builder = a.m.s.n.c.d.d.b_2()
    builder.b(string)
    val event = builder.a()
    val sender = a.m.a0.v.m
    if (sender != null) {
        sender.b.a(event)
    }
}

/**
 * Parses date or date-time text with the pattern held in a_2.f. The group numbers used below (1-3
 * date, 4 time block, 5-8 time parts, 9-12 zone) must match that pattern. The calendar is built in
 * zone a_2.e, and the first constructor argument is true when only a date was given. Throws
 * NumberFormatException for text that does not match, or for a zone given without a time.
 */
fun getLocalDate(createdAt: String): a.a.a.a.a.i.a_2 {

    val matcher = a.a.a.a.a.i.a_2.f.matcher(createdAt)
    if (!matcher.matches()) {
        throw NumberFormatException("Invalid date/time format: $createdAt")
    }

    val year = Integer.parseInt(matcher.group(1))
    // Calendar months are zero-based, so "03" becomes 2.
    val month = Integer.parseInt(matcher.group(2)) - 1
    val day = Integer.parseInt(matcher.group(3))
    val isTimeGiven = matcher.group(4) != null
    val tzShiftGroup = matcher.group(9)
    val isTzShiftGiven = tzShiftGroup != null
    if (isTzShiftGiven && !isTimeGiven) {
        throw NumberFormatException("Invalid date/time format, cannot specify time zone shift without specifying time: $createdAt")
    }

    var hour = 0
    var minute = 0
    var second = 0
    // Set sub-second value to zero in case it isn't specified.
    var milliseconds = 0
    if (isTimeGiven) {
        // An optional time was specified.
        hour = Integer.parseInt(matcher.group(5))
        minute = Integer.parseInt(matcher.group(6))
        second = Integer.parseInt(matcher.group(7))
        if (matcher.group(8) != null) {
            // sub-seconds are specified - scale them to three digits
            val strippedString = matcher.group(8).substring(1) // Remove leading "."
            // Worked: ".5" gives 5 / 10^(1-3) = 500 ms, and ".123456" gives 123456 / 10^3 = 123
            // ms, because toInt drops digits finer than milliseconds.
            milliseconds = (Integer.parseInt(strippedString).toFloat() /
                    Math.pow(10.0, (strippedString.length - 3).toDouble())).toInt()
        }
    }
    // The fields are set in zone a_2.e, so timeInMillis is first computed as if the text were in
    // that zone; the shift below then corrects it.
    val cal = GregorianCalendar(a.a.a.a.a.i.a_2.e)
    cal.set(year, month, day, hour, minute, second)
    cal.set(Calendar.MILLISECOND, milliseconds)
    var timeInMillis = cal.timeInMillis

    var offLocal: Int? = null
    if (isTimeGiven && isTzShiftGiven) {
        var totalShiftMinutes: Int
        // 'Z' or 'z' means a zero offset, so no correction is subtracted.
        if (Character.toUpperCase(tzShiftGroup!![0]) == 'Z') {
            totalShiftMinutes = 0
        } else {
            // A time-zone shift that is not Z was specified.
            totalShiftMinutes = Integer.parseInt(matcher.group(11)) * 60
            // Worked: "+02:30" gives 2 * 60 + 30 = 150 minutes, and 150 * 60000 = 9,000,000 ms is
            // subtracted; "-02:30" flips the sign to -150, so the same amount is added.
            totalShiftMinutes += Integer.parseInt(matcher.group(12))
            // Determine the direction of the time zone shift.
            if (matcher.group(10)[0] == '-') {
                totalShiftMinutes = -totalShiftMinutes
            }
            timeInMillis -= totalShiftMinutes * 60000L
        }
        // offLocal stays null when the text has no zone, which keeps it distinct from 0 for an
        // explicit Z.
        offLocal = totalShiftMinutes
    }

    return a.a.a.a.a.i.a_2(!isTimeGiven, timeInMillis, offLocal)
}


fun isDeviceOnline(context: Context): Boolean {
    val activeNetworkInfo =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    // Returns false when there is no active network, and also when one exists but is not
    // connected.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

/**
 * Copies asset name into a fixed subdirectory of externalCacheDir, keeping only its last path
 * segment ("www/res/ding.mp3" becomes "ding.mp3"), and returns a Uri for the copy. An existing
 * copy is overwritten on each call. Sound-type requests get a FileProvider content Uri with read
 * access granted to the system UI process; other types get a file Uri. Uri.EMPTY is returned when
 * the cache dir, the target dir, the AssetManager or the asset is unavailable.
 */
fun getNotificationSoundUri(name: String, type: a.m.t.o.h_2?): Uri {
    val fileName = name.substring(name.lastIndexOf('/') + 1)
    val storage = a.m.t.k.a_2.k.b as a.m.t.k.b.d

    val dir = if (storage.f() != null) storage.f().externalCacheDir else null
    if (dir == null) {
        com.pushwoosh.internal.utils.PWLog.c("Asset", "Missing external cache dir")
        return Uri.EMPTY
    }
    val targetDir = "$dir/com.pushwoosh.noitfysnd"
    val soundFile = File(targetDir, fileName)
    val file = File(targetDir)
    // mkdir creates only this one directory inside the cache dir; returning early avoids writing
    // into a folder that does not exist.
    if (!file.exists() && !file.mkdir()) {
        com.pushwoosh.internal.utils.PWLog.c("Asset", "Storage file not created")
        return Uri.EMPTY
    }

    try {
        var assetManager: AssetManager? = null
        val androidContext = a.m.t.k.a_2.k.a_5
        if (androidContext.j() != null) {
            assetManager = androidContext.j().assets
        }
        if (assetManager == null) {
            return Uri.EMPTY
        }
        // use closes both streams even when copying fails; the exception then reaches the catch
        // below, and the result is Uri.EMPTY.
        FileOutputStream(soundFile).use { outputStream ->
            assetManager.open(name).use { inputStream ->
                val buffer = ByteArray(1024)
                var read: Int
                while (true) {
                    read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            }
        }

        if (type == a.m.t.o.h_2.sound) {
            val context = a.m.t.k.a_2.a()

            return if (context != null) {
                // The authority must be packageName + ".provider", and that provider's paths must
                // cover the cache directory; otherwise the lookup throws and the catch returns
                // Uri.EMPTY.
                val soundUri =
                    (FileProvider.getPathStrategy(context, context.packageName + ".provider") as FileProvider.SimplePathStrategy).getUriForFile(soundFile)
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the system UI
                // process read the copied sound when it plays the notification.
                context.grantUriPermission("com.android.systemui", soundUri, 1)
                soundUri
            } else {
                Uri.fromFile(soundFile)
            }
        } else {
            return Uri.fromFile(soundFile)
        }
    } catch (e: Exception) {
        com.pushwoosh.internal.utils.PWLog.c("Asset", "File not found: assets/$name")
        com.pushwoosh.internal.utils.PWLog.exception(e)
    }

    return Uri.EMPTY
}


/**
 * Rebuilds a Bundle from preferences whose keys are paths joined by "$##$". With key_path "root",
 * the entries "root$##$a"=1 and "root$##$sub$##$b"="x" give {a=1, sub={b="x"}}. Direct children
 * are copied by type. Each first segment that still contains the separator becomes a nested
 * Bundle, read by recursing with "root$##$sub". Only Int, Long, Boolean and string values are
 * kept, so floats and string sets are dropped. Each level scans all preferences again.
 */
fun readPrefsBundle(prefs: SharedPreferences, key_path: String): Bundle {
    val bundle = Bundle()
    val all_entries = prefs.all
    val key_path2 = "$key_path\$##\$"
    // A set, so a child with many nested entries is recursed into only once.
    val nested_keys = HashSet<String>()

    for ((k, v) in all_entries) {
        if (k.startsWith(key_path2)) {
            var key = k
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key_path2) && k.startsWith(key_path2)) {
                key = k.substring(key_path2.length)
            }
            if (key.contains("\$##\$")) {
                // Nested level
                if (!TextUtils.isEmpty(key)) {
                    val pos = key.indexOf("\$##\$")
                    if (pos != -1) {
                        key = key.substring(0, pos)
                    }
                }
                nested_keys.add(key)
            } else if (v != null) {
                // Not nested
                when (v) {
                    is Int -> bundle.putInt(key, v)
                    is Long -> bundle.putLong(key, v)
                    is Boolean -> bundle.putBoolean(key, v)
                    is CharSequence -> bundle.putString(key, v.toString())
                }
            }
        }
    }

    // Process next nested levels
    for (ck in nested_keys) {
        bundle.putBundle(ck, readPrefsBundle(prefs, key_path2 + ck))
    }

    return bundle
}


/**
 * Converts any value into something JSONObject.put accepts. null becomes JSONObject.NULL, and JSON
 * values pass through. Collections and arrays, including primitive arrays read by reflection,
 * become JSONArrays element by element. Maps go through mapToJson, and boxed primitives and String
 * are returned unchanged. Any other value, or any exception while converting (such as a map with a
 * non-String key), is logged and turned into JSONObject.NULL.
 */
fun toJsonValue(value: Any?): Any {
    if (value == null) {
        return JSONObject.NULL
    }
    if (value is JSONArray || value is JSONObject) {
        return value
    }
    try {
        if (value is Collection<*>) {
            val result = JSONArray()
            for (element in value) {
                result.put(toJsonValue(element))
            }
            return result
        }
        if (value.javaClass.isArray) {
            val array = value
            val length = java.lang.reflect.Array.getLength(array)
            val result = JSONArray()
            for (i in 0 until length) {
                result.put(toJsonValue(java.lang.reflect.Array.get(array, i)))
            }
            return result
        }
        if (value is Map<*, *>) {
            return value.mapToJson()
        }
        if (value is Boolean ||
            value is Byte ||
            value is Char ||
            value is Double ||
            value is Float ||
            value is Int ||
            value is Long ||
            value is Short ||
            value is String
        ) {
            return value
        }
        // For example, a java.util.Date or java.math.BigDecimal is stored as its toString text,
        // while an object of a class from any other package falls through to NULL.
        if (value.javaClass.getPackage().name.startsWith("java.")) {
            return value.toString()
        }
    } catch (ae: Exception) {
        com.pushwoosh.internal.utils.PWLog.exception(ae)
        return JSONObject.NULL
    }

    return JSONObject.NULL
}

/**
 * Returns null for null or empty input. Worked: "bc" gives (1 shl 4) + 2 = 18. The bytes are read
 * as a single object by a.m.t.o.d.d, after the name of each entry in classes is added to its a_5
 * list. The cast to T is unchecked, so a mismatched type only fails at the caller. Any failure
 * here is rethrown as IOException carrying the original cause.
 */
@Suppress("UNCHECKED_CAST")
@Throws(IOException::class)
fun <T> deserialize(base64: String?, vararg classes: Class<*>): T? {
    if (base64 == null || base64.isEmpty()) {
        return null
    }

    try {
        // every two letters hold one byte as high and low nibble counted from 'a'
        val bytes = ByteArray(base64.length / 2)
        for (i in base64.indices step 2) {
            bytes[i / 2] = ((base64[i].code - 97) shl 4).toByte()
            bytes[i / 2] = (base64[i + 1].code - 97 + bytes[i / 2]).toByte()
        }
        val inputStream = ByteArrayInputStream(bytes)
        val ois = a.m.t.o.d.d(inputStream)

        for (cls in classes) {
            ois.a_5.add(a.m.t.o.d.c(arrayOf(cls.name)))
        }

        return ois.readObject() as T
    } catch (e: Exception) {
        throw IOException("Deserialization error: ${e.message}", e)
    }
}

/**
 * Returns true only when the package manager reports VIBRATE as granted for the package name from
 * a.m.t.k.b.d.b(). A missing package manager, or an exception from either lookup, gives false;
 * exceptions are also logged.
 */
fun hasVibratePermission(): Boolean {
    val manager = a.m.t.k.a_2.k.a_5.f() ?: return false
    val info = try {
        a.m.t.k.a_2.k.b
    } catch (t: Exception) {
        com.pushwoosh.internal.utils.PWLog.error(null, "error in checking vibrate permission", t)
        return false
    }
    val appInfo = info as a.m.t.k.b.d
    try {
        return manager.checkPermission("android.permission.VIBRATE", appInfo.b()) == PackageManager.PERMISSION_GRANTED
    } catch (t: Exception) {
        com.pushwoosh.internal.utils.PWLog.error(null, "error in checking vibrate permission", t)
    }
    return false
}

/**
 * A Collection source is passed to the member addAll. Any other iterable is added one element at a
 * time, and the result is true if any add changed the receiver: adding [1, 1] to an empty set
 * returns true and leaves one element.
 */
fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection) return this.addAll(elements)
    var result = false
    for (item in elements)
        if (this.add(item))
            result = true
    return result
}

/**
 * Copies a zip entry's DOS timestamp onto the extracted file, then calls applyFileAttributes with
 * readOnly set. A null header, a null file or a file that does not exist throws ZipException. A
 * timestamp of zero or less leaves the modification time unchanged.
 */
@Throws(ZipException::class)
fun applyFileProperties(entry: FileHeader?, file: File?) {
    if (entry == null)
        throw ZipException("cannot set file properties: file header is null")
    if (file == null)
        throw ZipException("cannot set file properties: output file is null")
    if (!Zip4jUtil.checkFileExists(file))
        throw ZipException("cannot set file properties: file doesnot exist")
    if (entry.lastModFileTime > 0 && file.exists()) {
        var dostime = entry.lastModFileTime
        // DOS time packs its fields into bits: year minus 1980 in 31-25, month in 24-21, day in
        // 20-16, hour in 15-11, minute in 10-5, and seconds halved in 4-0. So a month field of 3
        // becomes Calendar month 2, and a second field of 10 becomes 20 seconds.
        var year = ((dostime shr 25) and 0x7f) + 1980
        var month = ((dostime shr 21) and 0xf) - 1
        var day = ((dostime shr 16) and 0x1f)
        var hour = (((dostime shr 11) and 0x1f))
        var minute = ((dostime shr 5) and 0x3f)
        var second = (dostime and 0x1f) * 2

        // Uses the default time zone, because DOS times carry no zone.
        var calendar = Calendar.getInstance()
        calendar.set(year, month, day, hour, minute, second)
        calendar.set(Calendar.MILLISECOND, 0)
        var milli = calendar.time.time

        file.setLastModified(milli)
    }
    applyFileAttributes(entry, file, true, true, true, true)
}

/**
 * Downloads the whole body into memory and first decodes only the bounds. It then decodes for real
 * with inSampleSize = round(computeImageScale(...)), so a 400-pixel image against a 100 dp slot at
 * density 2 decodes at half size. BitmapFactory treats a sample size of 0 or 1 as no scaling.
 * Returns null for a null url, for data that cannot be decoded, or after logging any Throwable.
 */
fun loadBitmapFromUrl(url: String?, resourceSizeDp: Int): Bitmap? {
    try {
        if (url != null) {
            val imageUrl = URL(url)
            val urlConnection = imageUrl.openConnection()
            urlConnection.connect()

            val buffer = ByteArray(1024)

            // The nested finally blocks close the byte buffer and then the connection stream, even
            // when reading fails.
            val input = urlConnection.getInputStream()
            val image = try {
                val os = ByteArrayOutputStream()
                try {
                    while (true) {
                        val len = input.read(buffer)
                        if (len == -1) {
                            break
                        }
                        os.write(buffer, 0, len)
                    }
                    os.toByteArray()
                } finally {
                    os.close()
                }
            } finally {
                input.close()
            }

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(image, 0, image.size, options)

            val scale = computeImageScale(resourceSizeDp, options.outWidth, options.outHeight)
            options.inJustDecodeBounds = false
            options.inSampleSize = Math.round(scale)
            return BitmapFactory.decodeByteArray(image, 0, image.size, options)
        }
    } catch (t: Throwable) {
        com.pushwoosh.internal.utils.PWLog.error(null, "Can't load image: $url", t)
    }
    return null
}

/**
 * Chooses the notification sound. When an AudioManager exists, sound is suppressed (null) unless
 * the configured SoundType is ALWAYS, or it is DEFAULT_MODE with a normal ringer; a null fileName
 * then gives the default and an empty one gives null. Next it tries a raw resource named fileName,
 * then the asset www/res/<fileName> copied by getNotificationSoundUri, and finally the default
 * notification sound. Without an AudioManager, the checks in the first step are skipped.
 */
fun getSoundUri(fileName: String?): Uri? {
    val soundConfig = config
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val audioManager = a.m.t.k.a_2.k.a_5.i()

    if (audioManager != null) {
        // Worked: ALWAYS passes whatever the ringer mode; DEFAULT_MODE with a vibrate or silent
        // ringer returns null; any other type returns null here.
        if (soundConfig!!.j.a() != com.pushwoosh.notification.SoundType.ALWAYS && (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL || soundConfig.j.a() != com.pushwoosh.notification.SoundType.DEFAULT_MODE)) {
            //Sound isn't played as it is muted or it isn't normal mode
            return null
        } else {
            if (fileName == null) {
                return defaultSoundUri
            } else if (fileName.isEmpty()) {
                return null
            }
        }
    }

    // A resource id of 0 means there is no raw resource with that name.
    val res_id = a.m.t.k.a_2.k.c.a(fileName, "raw")
    if (res_id != 0) {
        return Uri.parse("android.resource://" + (a.m.t.k.a_2.k.b as a.m.t.k.b.d).b() + "/" + res_id)
    }

    val assetSoundUri = getNotificationSoundUri("www/res/$fileName", a.m.t.o.h_2.sound)
    // The identity check works because getNotificationSoundUri returns the shared Uri.EMPTY
    // instance on every failure path.
    if (assetSoundUri !== Uri.EMPTY) {
        return assetSoundUri
    }

    return defaultSoundUri
}

/**
 * Copies every Bundle entry into a JSONObject. If the "u" entry, after trimming, starts with "{"
 * or "[", it is also parsed into "userdata"; text that does not parse is ignored. A null "u"
 * string skips that key entirely because of the continue. Values that JSONObject rejects are
 * silently left out.
 */
fun toJsonObject(data: Bundle?): JSONObject {
    val json = JSONObject()
    if (data == null) {
        return json
    }
    for (key in data.keySet()) {
        if ("u" == key) {
            try {
                val userdate = data.getString("u") ?: continue

                if (userdate.trim().startsWith("{")) {
                    json.put("userdata", JSONObject(userdate))
                } else if (userdate.trim().startsWith("[")) {
                    json.put("userdata", JSONArray(userdate))
                }
            } catch (ignored: JSONException) {
            }
        }

        try {
            json.put(key, data.get(key))
        } catch (ignored: JSONException) {
        }
    }
    return json
}

/**
 * Closes the receiver after a block has ended. With no pending exception, a close failure
 * propagates. With one, the close failure is attached to it as suppressed, so the original
 * exception stays primary. A null receiver is ignored.
 */
fun Closeable?.closeWithSuppressed(exception: Throwable?) {
    if (this == null) return
    when (exception) {
        null -> close()
        else -> try {
            close()
        } catch (close: Throwable) {
            exception.addSuppressed(close)
        }
    }
}

/**
 * A Collection reports its real size; any other iterable gets default, for example to size a new
 * target up front.
 */
fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int =
    if (this is Collection<*>) this.size else default

/**
 * Streams the file through CRC32 in 16 KB chunks and reports each chunk to progressMonitor. A null
 * or empty path throws ZipException before anything is opened. An empty file yields 0. I/O and
 * other failures are wrapped in ZipException, and so is a failure to close the stream.
 */
@Throws(ZipException::class)
fun computeFileCrc(inputPath: String?, progressMonitor: ProgressMonitor?): Long {
    var fileInputStream: FileInputStream? = null
    if (!Zip4jUtil.isStringNotNullAndNotEmpty(inputPath)) {
        throw ZipException("input file is null or empty, cannot calculate CRC for the file")
    }

    try {
        val buff = ByteArray(16384)
        Zip4jUtil.checkFileReadAccess(inputPath)
        val calculatedCrc: Long
        fileInputStream = FileInputStream(File(inputPath))
        val crc32 = CRC32()
        var readLen: Int

        while (true) {
            readLen = fileInputStream.read(buff)
            if (readLen == -1) {
                break
            }
            crc32.update(buff, 0, readLen)
            progressMonitor?.let {
                it.updateWorkCompleted(readLen)
                // When the monitor's cancelAllTasks flag is set, reading stops, its state is set to
                // ready, and 0 is returned in place of a CRC.
                if (it.cancelAllTasks) {
                    it.state = ProgressMonitor.STATE_READY
                    return 0
                }
            }

        }

        calculatedCrc = crc32.value
        return calculatedCrc

    } catch (e: IOException) {
        throw ZipException(e)
    } catch (e: Exception) {
        throw ZipException(e)
    } finally {
        try {
            fileInputStream?.close()
        } catch (ignore: IOException) {
            throw ZipException("error while closing the file after calculating crc")
        }
    }
}

/**
 * Builds a transparent rectangle whose outline uses theme.colors.dividerColor. Its stroke width
 * and corner radius are read as pixel sizes from the ub_element_border_stroke and
 * ub_element_border_radius dimensions.
 */
fun buildThemeDrawable(theme: app.form.model.Theme, context: Context): Drawable {
    val borderColor = theme.colors.dividerColor
    val shape = GradientDrawable()

    shape.shape = GradientDrawable.RECTANGLE
    shape.setStroke(
        context.resources.getDimensionPixelSize(app.feedback.core.R.dimen.ub_element_border_stroke),
        borderColor
    )
    shape.cornerRadius =
        context.resources.getDimensionPixelSize(app.feedback.core.R.dimen.ub_element_border_radius).toFloat()
    shape.setColor(Color.TRANSPARENT)

    return shape
}

/**
 * densityDpi / 160 (DENSITY_DEFAULT) is the number of pixels per dp: 16 dp at 480 dpi gives
 * round(16 * 480 / 160) = 48 px.
 */
fun dpToPx(context: Context, dp: Int): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    return Math.round(dp.toFloat() * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)
}

fun <A : app.feedback.sdk.core.result.ResponseError> createFailure(error: A): app.feedback.sdk.core.result.Response<*> {
    return app.feedback.sdk.core.result.Response.ErrorResponse<Any>(error)
}

/**
 * Maps a primitive class to its boxed counterpart. For example, Int::class, whose java is the
 * primitive int, gives java.lang.Integer. Classes that are not primitive are returned as they are.
 */
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val clazz = this.java
        if (!clazz.isPrimitive) return clazz

        @Suppress("UNCHECKED_CAST")
        return when (clazz.name) {
            "boolean" -> Class.forName("java.lang.Boolean")
            "char" -> Class.forName("java.lang.Character")
            "byte" -> Class.forName("java.lang.Byte")
            "short" -> Class.forName("java.lang.Short")
            "int" -> Class.forName("java.lang.Integer")
            "float" -> Class.forName("java.lang.Float")
            "long" -> Class.forName("java.lang.Long")
            "double" -> Class.forName("java.lang.Double")
            "void" -> Class.forName("java.lang.Void")
            else -> clazz
        } as Class<T>
    }

/**
 * The ub_playStore_prefix string serves as a format pattern with the package name as its only
 * argument, and the formatted result is opened as an ACTION_VIEW Uri.
 */
fun getPlayStoreIntent(context: Context): Intent {
    val packageName = context.applicationContext.packageName
    val prefix = context.applicationContext.getString(app.feedback.core.R.string.ub_playStore_prefix)
    val url = String.format(prefix, packageName)
    return Intent(Intent.ACTION_VIEW, Uri.parse(url))
}

/**
 * Scans the pages in order, and each page's fields in order, returning the first SCREENSHOT field
 * cast to ScreenshotItem. The return inside the inline forEach lambdas leaves the whole function.
 * Returns null when no page has such a field.
 */
fun getScreenshotField(fields: List<app.feedback.client.core.sdk.page.model.PageModel>): a.a.a.a.a.a.model.ScreenshotItem? {
    fields.forEach { field ->
        val y = field.fields
        y.forEach { it ->
            if (it.type == app.feedback.sdk.ui.form.field.meta.type.FieldType.SCREENSHOT) {
                return it as a.a.a.a.a.a.model.ScreenshotItem
            }
        }
    }

    return null
}

/**
 * Returns early when the view has no window token, that is when it is not attached, because the
 * input method manager needs that token.
 */
fun hideSoftKeyboard(container: View) {
    val view = container.windowToken ?: return
    val mgr = container.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    mgr.hideSoftInputFromWindow(view, 0)
}

/**
 * Kotlin's lazy with no mode is synchronized, so initializer runs at most once, even across
 * threads.
 */
fun <T> lazyValue(initializer: () -> T): Lazy<T> =
    lazy(initializer)


/**
 * Like Sequence.map, this is lazy: transform runs only as the result is iterated.
 */
fun <T, R> Sequence<T>.mapFlow(transform: (T) -> R): Sequence<R> = map(transform)

/**
 * Runs block against a fresh BindingMap and only afterwards builds the DiContainer from its
 * bindings, so every registration must happen inside block.
 */
fun buildWithBlock(block: (app.inject.BindingMap) -> Unit): app.inject.DiContainer {
    val bindingContext = app.inject.BindingMap()
    block.invoke(bindingContext)
    return app.inject.DiContainer(bindingContext.bindings)
}

/**
 * setTransactionSuccessful is reached only if func returns normally. So endTransaction commits on
 * success and rolls back when func throws, and the exception still propagates to the caller.
 */
fun <T> SQLiteDatabase.inTransaction(func: SQLiteDatabase.() -> T): T {
    beginTransaction()
    var rv: T? = null
    try {
        rv = this.func()
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
    return rv!!
}

/**
 * Rethrows only throwables that must not be swallowed: VirtualMachineError (such as
 * OutOfMemoryError), ThreadDeath and LinkageError. Any other throwable, or null, returns quietly.
 */
fun Throwable?.rethrowFatal() {
    if (this is VirtualMachineError) {
        throw this
    }
    if (this is ThreadDeath) {
        throw this
    }
    if (this is LinkageError) {
        throw this
    }
}

/**
 * Routes an error that cannot be delivered. null becomes a NullPointerException, and anything
 * outside the listed bug types is wrapped in UndeliverableException. If errorHandler is set and
 * accepts the error, the function returns. If the handler throws, that exception is printed and
 * passed to the thread's uncaught handler first, and then the error itself is printed and passed
 * there too, as it is when no handler exists.
 */
fun Throwable?.reportError() {
    // Read once into a local, so a concurrent reset of the volatile field cannot null it between
    // the check and the call.
    val handler = errorHandler
    var t = this
    if (t == null) {
        t = NullPointerException("onError called with null. Null values are generally not allowed in 2.x " +
                "operators and sources.")
    } else if (!(t is MissingBackpressureException || t is IllegalStateException || t is NullPointerException
                || t is IllegalArgumentException || t is OnErrorNotImplementedException)) {
        // errors that do not point to a bug are wrapped before delivery
        t = UndeliverableException(t)
    }
    if (handler != null) {
        try {
            handler.accept(t)
            return
        } catch (e: Throwable) {
            e.printStackTrace()
            Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
        }
    }
    t.printStackTrace()
    Thread.currentThread().getUncaughtExceptionHandler()
            .uncaughtException(Thread.currentThread(), t)
}

/**
 * A null header throws ZipException. Null attributes return without touching the file. Only the
 * first byte of the attributes is inspected.
 */
@Throws(ZipException::class)
fun applyFileAttributes(entry: FileHeader?, file: File, readOnly: Boolean, readable: Boolean, writable: Boolean, executable : Boolean) {
    if (entry == null)
        throw ZipException("invalid file header. cannot set file attributes")

    val octalAttrs = entry.externalFileAttr ?: return

    // only these attribute values update the file, and only when readOnly is set
    when (octalAttrs[0].toInt()) {
        1, 3, 33, 35, 38 -> {
            if (readOnly) {
                Zip4jUtil.setFileReadOnly(file)
            }
        }
    }
}

/**
 * Loads drawable id, using VectorDrawableCompat on API 23 and below when isLowerRes is set. It
 * wraps the drawable with DrawableCompat and tints it with color. Returns null when the drawable
 * cannot be loaded.
 */
fun Context.tintDrawable(id: Int, color: Int, isLowerRes: Boolean = false): Drawable? {
    val resource = if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M && isLowerRes) {
        android.support.graphics.drawable.VectorDrawableCompat.create(resources, id, theme)
    } else {
        android.support.v4.content.ContextCompat.getDrawable(this, id)
    }
    if (resource != null) {
        val wrappedResource = android.support.v4.graphics.drawable.DrawableCompat.wrap(resource)
        if (wrappedResource != null) {
            wrappedResource.setTint(color)
            return wrappedResource
        }
    }
    return null
}

/**
 * Sizes under 3 grow by one (0 becomes 1), and larger ones grow by a third (9 becomes 12). From
 * 2^30 upward the result is clamped to Int.MAX_VALUE, because adding a third could overflow there.
 */
fun Int.growCapacity(): Int {
    return if (this < 3) {
        this + 1
    } else {
        if (this < 1073741824) this + this / 3 else Int.MAX_VALUE
    }
}

/**
 * Scales only the alpha channel: an opaque color with factor 0.5 gets alpha round(255 * 0.5) =
 * 128, and red, green and blue stay the same.
 */
fun Int.withAlpha(factor: Float): Int {
    val alpha = Math.round(Color.alpha(this) * factor)
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}


/**
 * Kotlin's % keeps the sign of the dividend, so -1 % 5 is -1; adding sz turns it into 4, which
 * gives a result in 0 until sz for a positive sz. An sz of 0 throws ArithmeticException.
 */
fun Int.positiveMod(sz: Int): Int {
    val x = this % sz
    return if (x >= 0) x else x + sz
}

/**
 * Worked: 2.modDistance(4, 5) = (2 - 4).positiveMod(5) = 3, the number of upward steps from 4 to 2
 * with wrap-around.
 */
fun Int.modDistance(n: Int, sz: Int): Int {
    // distance between this and n in direction towards increasing indices
    return (this.positiveMod(sz) - n.positiveMod(sz)).positiveMod(sz)
}

/**
 * Reads four bytes into buff, which must hold at least four, and assembles them little-endian, so
 * 01 02 03 04 gives 0x04030201. A short read or any other IOException becomes a ZipException.
 */
@Throws(ZipException::class)
fun DataInput.readSignature(buff: ByteArray): Int {
    try {
        readFully(buff, 0, 4)
    } catch (ex: IOException) {
        throw ZipException(ex)
    }

    var returnVal = (buff[0].toInt() and 0xff)
    returnVal += ((buff[1].toInt() and 0xff) shl 8)
    returnVal += ((buff[2].toInt() and 0xff) shl 16)
    returnVal += ((buff[3].toInt() and 0xff) shl 24)

    return returnVal
}

/**
 * Copies every key of json into a new TagsBundle through its builder.
 */
fun buildFromJson(json: JSONObject): com.pushwoosh.tags.TagsBundle {
    val builder = com.pushwoosh.tags.TagsBundle.Builder()
    builder.putAll(json)
    return builder.build()
}

/**
 * Converts a JSONObject into a HashMap, working on a copy parsed from data's text so the caller's
 * object is never changed. JSONObject.NULL becomes null, and null data gives an empty map. With
 * isString false, nested arrays become lists and nested objects become maps; with true, they stay
 * as JSON text. Worked: {"a":[1],"b":{"c":null}} gives a=[1], b={c=null} when false, and a="[1]",
 * b="{\"c\":null}" when true.
 */
@Throws(JSONException::class)
fun jsonToMap(data: JSONObject?, isString: Boolean): MutableMap<String, Any?> {
    val map = HashMap<String, Any?>()
    if (data == null) {
        return map
    }
    val copy = JSONObject(data.toString())
    val iterator = copy.keys()
    while (iterator.hasNext()) {
        val key = iterator.next()
        var v: Any? = copy.get(key)
        if (v is JSONArray) {
            v = if (!isString) v.jsonArrayToList() else v.toString()
        } else if (v !is JSONObject) {
            if (JSONObject.NULL == v) {
                v = null
            }
        } else {
            v = if (!isString) jsonToMap(v, false) else v.toString()
        }
        map[key] = v
    }
    return map
}

@Throws(JSONException::class)
fun JSONObject?.toMapFiltered(): Map<String, Any?> = jsonToMap(this, false)

/**
 * Nested arrays become lists, objects become maps through toMapFiltered, and JSONObject.NULL
 * becomes null, so [1,null,{"x":2}] gives [1, null, {x=2}].
 */
@Throws(JSONException::class)
fun JSONArray.jsonArrayToList(): List<Any?> {
    val list = ArrayList<Any?>()
    for (i in 0 until length()) {
        var v: Any? = get(i)
        when {
            v is JSONArray -> v = v.jsonArrayToList()
            v is JSONObject -> v = v.toMapFiltered()
            JSONObject.NULL == v -> v = null
        }
        list.add(v)
    }
    return list
}

/**
 * Turns each value into text with toString and leaves out entries whose value is null; a null map
 * gives an empty map.
 */
fun mapToStringMap(data: Map<String, Any?>?): Map<String, String> {
    if (data == null) return emptyMap()
    val map = HashMap<String, String>()
    data!!.forEach { entry ->
        if (entry.value != null) {
            map[entry.key] = entry.value.toString()
        }
    }
    return map
}

/**
 * Recolors a TextView's selection handles through reflection on its private mEditor field and the
 * Editor's handle fields. A handle drawable that is still null is loaded from the resource id the
 * TextView stores. Each drawable is then tinted with SRC_IN and written back. Any reflection
 * failure, such as a missing field, is printed, and the remaining handles are skipped.
 */
fun setSelectionHandleColor(context: Context, view: TextView, color: Int) {
    try {
        val editorField = TextView::class.java.getDeclaredField("mEditor")
        if (!editorField.isAccessible) {
            editorField.isAccessible = true
        }
        val editor = editorField.get(view)
        val editorClass = editor.javaClass
        val handleNames = arrayOf("mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter")
        val resNames = arrayOf("mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes")
        for (i in handleNames.indices) {
            val handleField = editorClass.getDeclaredField(handleNames[i])
            if (!handleField.isAccessible) {
                handleField.isAccessible = true
            }
            var drawable = handleField.get(editor) as Drawable?
            if (drawable == null) {
                // the handle is not created yet, load it from the resource id kept by the TextView
                val resField = TextView::class.java.getDeclaredField(resNames[i])
                if (!resField.isAccessible) {
                    resField.isAccessible = true
                }
                drawable = android.support.v4.content.ContextCompat.getDrawable(context, resField.getInt(view))
            }
            if (drawable != null) {
                // mutate gives this drawable its own state, so the color filter does not reach
                // other drawables loaded from the same resource.
                val tinted = drawable.mutate()
                tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                handleField.set(editor, tinted)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null map gives an empty object. Each value goes through toJsonValue. A null key throws
 * IllegalArgumentException and a non-String key throws ClassCastException; neither is caught here.
 * A put that fails with JSONException is logged, and that key is skipped.
 */
fun Map<*, *>?.mapToJson(): JSONObject {
    if (this == null) {
        return JSONObject()
    }
    val result = JSONObject()
    for ((key1, value) in this) {
        val key = key1 as String? ?: throw IllegalArgumentException("key == null")
        try {
            result.put(key, toJsonValue(value))
        } catch (ae: JSONException) {
            com.pushwoosh.internal.utils.PWLog.exception(ae)
        }
    }
    return result
}

/**
 * Recurses into nested maps. Only the listed types are supported: Long, Double, null values or
 * lists throw IllegalArgumentException naming the key, so a map holding 1L fails.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()
    forEach {
        when (val value = it.value) {
            is String -> bundle.putString(it.key, value)
            is Int -> bundle.putInt(it.key, value)
            is Float -> bundle.putFloat(it.key, value)
            is Boolean -> bundle.putBoolean(it.key, value)
            is Byte -> bundle.putByte(it.key, value)
            is Char -> bundle.putChar(it.key, value)
            is CharArray -> bundle.putCharArray(it.key, value)
            is FloatArray -> bundle.putFloatArray(it.key, value)
            is IntArray -> bundle.putIntArray(it.key, value)
            is Map<*, *> -> bundle.putBundle(it.key, (value as Map<String, Any?>).toBundle())
            else -> throw IllegalArgumentException("cant parse value by key:${it.key} value:${value}")
        }
    }
    return bundle
}

/**
 * Applies flowableAssemblyHook when it is installed, reading the volatile field once. The cast to
 * the source's own type is unchecked, so a hook must return a Flowable of the same element type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> onFlowableAssembly(source: Flowable<T>): Flowable<T> {
    val hook = flowableAssemblyHook
    return if (hook != null) applyFunction(hook as Function<Flowable<T>, Flowable<T>>, source) else source
}

/**
 * Runs a scheduler-init hook on callable. A null Scheduler from the hook fails in requireNonNull
 * with a NullPointerException carrying the given message.
 */
@Suppress("UNCHECKED_CAST")
fun applyRequireNonNull(function: Function<in Callable<Scheduler>, out Scheduler>, callable: Callable<Scheduler>): Scheduler {
    val result = applyFunction(function as Function<Callable<Scheduler>, Scheduler?>, callable)
    ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
    return result as Scheduler
}

/**
 * Calls callable directly. Its exceptions, and the NullPointerException from the null check, pass
 * through ExceptionHelper.wrapOrThrow, which rethrows Errors and wraps checked exceptions in
 * RuntimeException.
 */
fun callRequireNonNull(callable: Callable<Scheduler>): Scheduler {
    try {
        val result = callable.call()
        ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
        return result
    } catch (e: Throwable) {
        throw ExceptionHelper.wrapOrThrow(e)
    }
}

/**
 * Works like onFlowableAssembly, with singleAssemblyHook.
 */
@Suppress("UNCHECKED_CAST")
fun <T> onSingleAssembly(source: Single<T>): Single<T> {
    val hook = singleAssemblyHook
    return if (hook != null) applyFunction(hook as Function<Single<T>, Single<T>>, source) else source
}

/**
 * Errors are rethrown directly, runtime exceptions propagate unchanged, and checked exceptions are
 * wrapped in RuntimeException by wrapOrThrow, so callers need no throws clause.
 */
fun <T : Any, U : Any, R> applyBiFunction(function: BiFunction<T, U, R>, first: T, second: U): R {
    try {
        return function.apply(first, second)
    } catch (e: Throwable) {
        throw ExceptionHelper.wrapOrThrow(e)
    }
}

/**
 * Single-argument counterpart of applyBiFunction, with the same exception handling.
 */
fun <T : Any, R> applyFunction(function: Function<T, R>, value: T): R {
    try {
        return function.apply(value)
    } catch (e: Throwable) {
        throw ExceptionHelper.wrapOrThrow(e)
    }
}

/**
 * Rejects a null runnable first. Returns the runnable unchanged when scheduleHandler is unset, and
 * otherwise whatever the hook returns.
 */
@Suppress("UNCHECKED_CAST")
fun onSchedule(runnable: Runnable): Runnable {
    ObjectHelper.requireNonNull(runnable, "run is null")
    val hook = scheduleHandler ?: return runnable
    return applyFunction(hook as Function<Runnable, Runnable>, runnable)
}

/**
 * Drops the last extension from code and adds the prefix "r-": "page.zip" gives "r-page", "a.b.c"
 * gives "r-a.b", and "page" gives "r-page". A null code throws IllegalArgumentException naming
 * url.
 */
fun getRichMediaCode(url: String?, code: String?): String {
    if (code == null) {
        throw IllegalArgumentException("Missing code in richMedia url: $url")
    }
    return "r-" + if (code.contains(".")) code.substring(0, code.lastIndexOf(".")) else code
}

/**
 * Only the first call stores context and opens the named private preferences; later calls change
 * nothing. The class lock makes concurrent first calls run one after another, so only one of them
 * initializes. This must run before any put or get below.
 */
fun initPreferences(context: Context) {
    synchronized(com.microsoft.appcenter.utils.storage.SharedPreferencesManager::class.java) {
        if (appContext == null) {
            appContext = context
            prefs = appContext!!.getSharedPreferences("AppCenter", Context.MODE_PRIVATE)
        }
    }
}

/**
 * apply updates the in-memory preferences at once and writes to disk in the background, so the
 * getters see the value right away; the other put and remove helpers behave the same way.
 */
fun putInt(key: String, value: Int) {
    val editor = prefs!!.edit()
    editor.putInt(key, value)
    editor.apply()
}

fun putLong(key: String, value: Long) {
    val editor = prefs!!.edit()
    editor.putLong(key, value)
    editor.apply()
}

/**
 * A null value has the same effect as removing the key.
 */
fun putString(key: String, value: String?) {
    val editor = prefs!!.edit()
    editor.putString(key, value)
    editor.apply()
}

fun removePref(key: String) {
    val editor = prefs!!.edit()
    editor.remove(key)
    editor.apply()
}

/**
 * Reading a key that was stored with another type throws ClassCastException from
 * SharedPreferences.
 */
fun getLong(key: String, defaultValue: Long): Long {
    return prefs!!.getLong(key, defaultValue)
}

fun getLongOrZero(key: String): Long {
    return getLong(key, 0)
}

fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return prefs!!.getBoolean(key, defaultValue)
}

fun getString(key: String, defaultValue: String?): String? {
    return prefs!!.getString(key, defaultValue)
}

fun getStringOrNull(key: String): String? {
    return getString(key, null)
}

/**
 * Both wrap the receiver in an immutable one-element collection.
 */
fun <T> T.singletonList(): List<T> = java.util.Collections.singletonList(this)
fun <T> T.setOfSingle(): Set<T> = java.util.Collections.singleton(this)

/**
 * Each top-level key of the receiver overwrites the key of the same name in new. Nested objects
 * and arrays are put as the same instances, not as copies. A rejected put is logged and skipped.
 */
fun JSONObject.copyTo(new: JSONObject) {
    keys().forEach {
        try {
            new.put(it, opt(it))
        } catch (ae: JSONException) {
            com.pushwoosh.internal.utils.PWLog.exception(ae)
        }
    }
}

/**
 * Writes value little-endian into bytes 0-3 and zeroes bytes 4-15, so the array must hold at least
 * 16 bytes or Arrays.fill throws. 0x01020304 gives 04 03 02 01, followed by twelve zeros.
 */
fun ByteArray.writeIntBlock(value: Int) {
    val blockStartOffset = 0
    val blockEndOffset = blockStartOffset + 4

    this[blockStartOffset] = (value and 0xFF).toByte()
    this[blockStartOffset + 1] = (value shr 8 and 0xFF).toByte()
    this[blockStartOffset + 2] = (value shr 16 and 0xFF).toByte()
    this[blockStartOffset + 3] = (value shr 24 and 0xFF).toByte()

    Arrays.fill(this, blockEndOffset, 16, 0.toByte())
}

/**
 * Little-endian from index to index+3; masking with 0xFF makes shr and ushr give the same bytes.
 * 0x01020304 becomes 04 03 02 01.
 */
fun ByteArray.writeIntAt(index: Int, value: Int) {
    this[index] = (value and 0xFF).toByte()
    this[index + 1] = (value ushr 8 and 0xFF).toByte()
    this[index + 2] = (value ushr 16 and 0xFF).toByte()
    this[index + 3] = (value ushr 24 and 0xFF).toByte()
}

/**
 * Same layout over eight bytes, lowest byte first, so index+7 must be within bounds.
 */
fun ByteArray.writeLongAt(index: Int, value: Long) {
    this[index] = (value and 0xFF).toByte()
    this[index + 1] = (value ushr 8 and 0xFF).toByte()
    this[index + 2] = (value ushr 16 and 0xFF).toByte()
    this[index + 3] = (value ushr 24 and 0xFF).toByte()
    this[index + 4] = (value ushr 32 and 0xFF).toByte()
    this[index + 5] = (value ushr 40 and 0xFF).toByte()
    this[index + 6] = (value ushr 48 and 0xFF).toByte()
    this[index + 7] = (value ushr 56 and 0xFF).toByte()
}

/**
 * Two bytes, low byte first; a negative short such as -2 gives FE FF.
 */
fun ByteArray.writeShortAt(index: Int, value: Short) {
    this[index] = (value.toInt() and 0xFF).toByte()
    this[index + 1] = (value.toInt() ushr 8 and 0xFF).toByte()
}

/**
 * Deletes the children depth-first, then the directory itself. A missing file counts as success.
 * Failures of children are not returned, but a directory left non-empty makes the final delete
 * return false.
 */
fun File.deleteRecursively(): Boolean {
    if (!exists()) return true
    if(isDirectory) {
        listFiles()?.forEach { it.deleteRecursively() }
    }
    return delete()
}

/**
 * True when the sizes match and each element matches the one at the same index through
 * Rule.matches, so order matters.
 */
fun ArrayList<app.rules.model.Rule>.listsEqual(second: ArrayList<app.rules.model.Rule>): Boolean {
    if (size != second.size) return false

    forEachIndexed { i,  element ->
        if (!element.matches(second[i])) return false
    }

    return true
}


/**
 * Builds the value from the highest byte down by nested shifts, so bytes 01 02 03 04 give
 * 0x04030201; this reverses writeIntAt.
 */
fun ByteArray.readIntLE(index: Int): Int {
    return (this[index].toUByte().toInt() and 0xFF).toInt() or (
            (
                    (
                            (
                                    (this[index + 3].toUByte().toInt() and 0xFF).toInt() shl 8 or
                                            (this[index + 2].toUByte().toInt() and 0xFF).toInt()
                                    ) shl 8 or
                                    (this[index + 1].toUByte().toInt() and 0xFF).toInt()
                            ) shl 8
                    )
            )
}

/**
 * Half-open range this..to-1, so 0 until 3 is 0..2. to = Int.MIN_VALUE returns an empty range
 * explicitly, because to - 1 would wrap to Int.MAX_VALUE.
 */
infix fun Int.until(to: Int): IntRange {
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. to - 1
}


/**
 * Reads with the platform default charset and appends "\n" after every line, including the last,
 * so "a\nb" comes back as "a\nb\n".
 */
@Throws(IOException::class)
fun File.readText(): String {
    var fileInputStream: FileInputStream = FileInputStream(this)
    val bufferedReader = BufferedReader(InputStreamReader(fileInputStream))
    val sb = StringBuilder()
    try {
        bufferedReader.forEachLine {
            sb.append(it).append("\n") // process the line
        }
    } finally {
        bufferedReader.close()
        fileInputStream.close()
    }
    return sb.toString()
}

/**
 * Eight-byte little-endian read with the lowest byte at index; the reverse of writeLongAt.
 */
fun ByteArray.readLongLE(index: Int): Long {
    return (this[index].toUByte().toLong() and 0xFFL) or
            ((this[index + 1].toUByte().toInt() and 0xFF).toLong() shl 8) or
            ((this[index + 2].toUByte().toInt() and 0xFF).toLong() shl 16) or
            ((this[index + 3].toUByte().toInt() and 0xFF).toLong() shl 24) or
            ((this[index + 4].toUByte().toInt() and 0xFF).toLong() shl 32) or
            ((this[index + 5].toUByte().toInt() and 0xFF).toLong() shl 40) or
            ((this[index + 6].toUByte().toInt() and 0xFF).toLong() shl 48) or
            ((this[index + 7].toUByte().toInt() and 0xFF).toLong() shl 56)
}

/**
 * Returns the unsigned 16-bit value in an Int, so FE FF reads as 65534, not -2.
 */
fun ByteArray.readShortLE(index: Int): Int {
    return (this[index].toUByte().toInt() and 0xFF) or ((this[index + 1].toUByte().toInt() and 0xFF) shl 8)
}

/** Logs a failed request when the module's logging is on and wraps its error in a response. */
fun <T> reportError(error: app.feedback.sdk.core.result.ResponseError): app.feedback.sdk.core.result.Response.ErrorResponse<T> {
    if (util.device.DebugFlags.loggingEnabled) {
        android.util.Log.e("UBError", error.message)
    }
    return app.feedback.sdk.core.result.Response.ErrorResponse(error)
}

/**
 * Parses text with getLocalDate and builds a Version from the parsed value; malformed text
 * surfaces as a NumberFormatException from getLocalDate.
 */
fun parseRfc3339(text: String): app.feedback.core.sdk.features.version.Version =
    app.feedback.core.sdk.features.version.Version(getLocalDate(text).value)
