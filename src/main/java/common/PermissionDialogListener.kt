package common

/**
 * PermissionDialog's outcome: closed without a choice, or agreed (granted tells whether the
 * permissions were given).
 */
interface PermissionDialogListener {
    fun onDismiss()

    /**
     * false still means the user agreed; only the permissions were refused.
     */
    fun onGranted(granted: Boolean)
}
