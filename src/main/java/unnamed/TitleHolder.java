/*
 * NotificationStyle subclass that only adds a package-visible title.
 */
package unnamed;

public final class TitleHolder extends NotificationStyle {
    /* package */ CharSequence title;
}
