package unnamed;

/**
 * Kind of the active network connection, with the name statistics report it under.
 */
public enum NetworkCategory {
    UNKNOWN("unknown"),
    ETHERNET("ethernet"),
    WIFI("wifi"),
    TYPE_2G("2g"),
    TYPE_3G("3g"),
    TYPE_4G("4g");

    public final String displayName;

    NetworkCategory(String displayName) {
        this.displayName = displayName;
    }
}
