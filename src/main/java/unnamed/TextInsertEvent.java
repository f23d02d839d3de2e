package unnamed;

/**
 * Text to insert into the omnibar at the cursor.
 */
public final class TextInsertEvent {
    public final String text;

    public TextInsertEvent(String text) {
        this.text = text;
    }
}
