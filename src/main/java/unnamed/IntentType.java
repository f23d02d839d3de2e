/*
 * Codes stored in the intent type extra; NONE's 0 is what a missing extra reads as.
 */
package unnamed;

public enum IntentType {
    NONE(0x0),
    HOMESCREEN_SHORTCUT(0x2),
    CNM_MESSAGE(0x3),
    UMENG_FEEDBACK(0x4),
    BOOKMARK_HOMESCREEN_SHORTCUT(0x5),
    BARCODE_HOMESCREEN_SHORTCUT(0x6),
    WEB_SEARCH_PAGE(0x8),
    CLIPBOARD_SEARCH(0x9);
    final int code;

    IntentType(final int code) {
        this.code = code;
    }
}
