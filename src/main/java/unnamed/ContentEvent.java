/*
 * Small event for the EventBus. empty() builds an EMPTY event with no text; of() builds a MESSAGE
 * event carrying text and a code. The private constructor leaves these factories as the only way
 * to create one.
 */
package unnamed;

public final class ContentEvent {

    public int type;
    public int code;
    public String text;

    private ContentEvent() {
    }

    public static ContentEvent empty() {
        ContentEvent event = new ContentEvent();
        event.type = EventType.EMPTY;
        return event;
    }

    public static ContentEvent of(String text, int code) {
        ContentEvent event = new ContentEvent();
        event.text = text;
        event.type = EventType.MESSAGE;
        event.code = code;
        return event;
    }
}
