/*
 * Four kinds of permission request, named by their constants.
 */
package unnamed;

public enum PermissionType {
    FullscreenPermission,
    GeolocationPermission,
    UserMediaPermission,
    QuotaPermission
}
