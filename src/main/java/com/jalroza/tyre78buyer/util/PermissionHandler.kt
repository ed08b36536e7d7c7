package com.jalroza.tyre78buyer.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHandler {
    /** Reading picked images: READ_MEDIA_IMAGES from Android 13 (API 33) on. */
    val galleryPermission: Array<String> =
        if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_IMAGES")
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    val cameraPermission: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * True when every permission is already granted. Otherwise the missing ones are requested
     * under code, with the result going to the activity, and false is returned.
     */
    fun checkAndRequest(activity: Activity, permissions: Array<String>, code: Int): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), code)
        return false
    }
}
