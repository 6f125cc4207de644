package util.device

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.os.StatFs
import android.util.Log
import android.view.WindowManager
import app.feedback.core.SdkVersionSource

/**
 * Various building blocks for collecting device info about the current device.
 */
internal object DeviceInfo {
    /** Paths where root tools are usually installed. */
    private val ROOT_PATHS = arrayOf(
            "/sbin/",
            "/system/bin/",
            "/system/xbin/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/"
    )

    /**
     * Collect Storage statistics.
     *
     * @param fileSystemStats the StatFs to work on.
     * @return a map with Free and Total storage sizes.
     */
    fun getStorageStats(fileSystemStats: StatFs): HashMap<String, Long> {
        // blockSize goes to Long before multiplying so large volumes don't overflow Int. Sizes are
        // in KiB: 1,000,000 blocks of 4096 bytes give 4,000,000.
        val totalExternalStorage =
                fileSystemStats.blockCount * fileSystemStats.blockSize.toLong() / 1024
        // Counts only blocks available to the app, not all free blocks.
        val freeExternalStorage =
                fileSystemStats.availableBlocks * fileSystemStats.blockSize.toLong() / 1024
        val stats = HashMap<String, Long>()
        stats["free"] = freeExternalStorage
        stats["total"] = totalExternalStorage
        return stats
    }

    fun getNetworkStatus(ctx: Context): String {
        return try {
            val connectionService = ctx.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network this is null and the access below throws; the catch turns
            // that into "No internet".
            val info = connectionService.activeNetworkInfo
            "${info.typeName} ${info.subtypeName}"
        } catch (e: Exception) {
            val dbg = "Exception when checking reachability: ${e.localizedMessage}"
            if (DebugFlags.loggingEnabled) Log.i("UBInfo", dbg)

            "No internet"
        }
    }

    /**
     * Get the Screen size of the current device.
     *
     *  @param ctx the context for this to work in.
     *  @param size the java reference of size (width, height).
     *  @return the size as a string (like "100x100").
     */
    fun getScreenSize(ctx: Context, size: Point): String {
        val wm = ctx.applicationContext.getSystemService(Context.WINDOW_SERVICE)
                as WindowManager
        // Fills the caller's Point in place, then formats it as "1080x1920".
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getSize(size)
        return "${size.x}x${size.y}"
    }

    fun getMemoryStats(ctx: Context,
                       memoryInfo: ActivityManager.MemoryInfo,
                       buildVersionAccessor: SdkVersionSource): HashMap<String, Long> {
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager

        activityManager.getMemoryInfo(memoryInfo)
        val stats = HashMap<String, Long>()
        // Values are in KiB, matching getStorageStats.
        stats["free"] = memoryInfo.availMem / 1024
        // totalMem exists only from Jelly Bean on. On older versions the map has no "total" key,
        // so callers must handle its absence.
        if (buildVersionAccessor.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            stats["total"] = memoryInfo.totalMem / 1024
        }

        return stats
    }

    fun getPackageInfo(ctx: Context): PackageInfo {
        // catch exception in caller
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0)
    }
}
