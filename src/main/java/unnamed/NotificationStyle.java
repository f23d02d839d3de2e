package unnamed;

/**
 * The expanded layout of a notification (big text, inbox list, big picture): its title and an
 * optional summary line.
 */
public abstract class NotificationStyle {
    CharSequence contentTitle;
    CharSequence summaryText;
    boolean showSummary;
}
