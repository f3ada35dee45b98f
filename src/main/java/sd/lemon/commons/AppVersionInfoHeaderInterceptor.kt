package sd.lemon.commons

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which app build sends the request: platform, version name and version code.
 * The installed version cannot change while the process runs, so it is read once.
 */
class AppVersionInfoHeaderInterceptor(context: Context) : Interceptor {

    private val appContext: Context = context.applicationContext ?: context

    private val versionName: String by lazy {
        packageInfo()?.versionName ?: ""
    }

    private val versionCode: String by lazy {
        packageInfo()?.let { PackageInfoCompat.getLongVersionCode(it).toString() } ?: ""
    }

    private fun packageInfo() = try {
        appContext.packageManager.getPackageInfo(appContext.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("platform", "android")
            .header("app_version", versionName)
            .header("app_version_code", versionCode)
            .build()
        return chain.proceed(request)
    }
}
