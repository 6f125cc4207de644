/*
 * Builds an AppInfo from the app's label, its package version name and the registrar's app key,
 * using empty strings where the version or key is null.
 */
package app.feedback.core

import app.inject.DiContainer
import util.device.DeviceInfo

internal class AppInfoLoader(private val params: ServiceRegistrar) : Function1<DiContainer, AppInfo> {
    override fun invoke(di: DiContainer): AppInfo {
        val appContext = params.context.applicationContext
        val pm = appContext.packageManager
        val pkgInfo = DeviceInfo.getPackageInfo(appContext)
        // Any failure here, including a label that is not a String, falls back to the package
        // name.
        val appName = try {
            pm.getApplicationLabel(pm.getApplicationInfo(appContext.applicationInfo.packageName, 0)) as String
        } catch (e: Exception) {
            pkgInfo.packageName
        }
        return AppInfo(appName, pkgInfo.versionName ?: "", params.appKey ?: "")
    }
}
