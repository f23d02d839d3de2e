package unnamed;

/**
 * The engine's handler of the page's focused text field (OBML path): text typed in the inline
 * editor is committed to the field, and editing ends. Runs in native code.
 */
public final class EditHandler {

    EditHandler() {
    }

    public native void setActive(boolean active);

    public native void commitText(Object field, String text, boolean replace, boolean notify);

    public native void finishEditing(Object field, boolean commit, boolean hideKeyboard);
}
