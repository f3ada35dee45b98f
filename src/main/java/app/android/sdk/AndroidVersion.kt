/*
 * Reports whether the running device's API level is at or above a given Android release by
 * comparing Build.VERSION.SDK_INT with version codes.
 */
package app.android.sdk

import android.os.Build

object AndroidVersion {

    fun supportsJellyBeanMr2(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
    }

    fun supportsOreo(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun supportsAndroid10(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
