package permission

/** A permission asked for with its request code: the screens' PermissionCallbacks. */
typealias PermissionRequest = PermissionCallbacks
