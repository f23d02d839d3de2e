package unnamed;

/**
 * Checks a form field for the page (FieldCheckEvent); returns false when it does not take the
 * field, so that the allowed flag is posted back.
 */
public interface FormHandler {
    boolean handleField(String name, boolean allowed, String value);
}
