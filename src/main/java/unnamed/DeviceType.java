/*
 * Enumerates five device form-factor categories, with no attached data.
 */
package unnamed;

public enum DeviceType {
    MOBILE,
    IPHONE,
    IPAD,
    DESKTOP,
    TABLET
}
