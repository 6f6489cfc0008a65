/*
 * Outcome of a permission request: granted, or with the names of the denied permissions.
 */
package common

interface PermissionCallback {
    fun onGranted()

    fun onDenied(deniedPermissions: MutableList<String>)
}
