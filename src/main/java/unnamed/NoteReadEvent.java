package unnamed;

/**
 * The gift note was read.
 */
public final class NoteReadEvent {
}
