/*
 * Checks a single runtime permission and, if it is missing, asks for it, returning whether the
 * permission can be used right now.
 */
package focus.on.noknok.utilities

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import focus.on.noknok.App

object MyPermissions {

    fun requestActivityPermissions(activity: Activity, permission: String, requestCode: Int): Boolean {

        // Below API 23 permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(App.appContext!!, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission),
                    requestCode
                )

            } else {
                return true
            }
        } else {
            return true
        }
        // false means a request is now pending; its outcome arrives later through the activity's
        // onRequestPermissionsResult with the same requestCode.
        return false
    }
}
