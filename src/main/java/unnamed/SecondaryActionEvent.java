package unnamed;

/**
 * The secondary action of a bubble menu was chosen.
 */
public final class SecondaryActionEvent {
}
