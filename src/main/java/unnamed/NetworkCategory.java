package unnamed;

/**
 * Kind of the active network connection, with the name statistics report it under and the code
 * the turbo proxy is sent.
 */
public enum NetworkCategory {
    UNKNOWN("unknown", 0),
    ETHERNET("ethernet", 1),
    WIFI("wifi", 2),
    TYPE_2G("2g", 3),
    TYPE_3G("3g", 4),
    TYPE_4G("4g", 5);

    public final String displayName;
    /** The number the turbo proxy gets for the connection type ("CTYPE n"). */
    public final int typeCode;

    NetworkCategory(String displayName, int typeCode) {
        this.displayName = displayName;
        this.typeCode = typeCode;
    }
}
