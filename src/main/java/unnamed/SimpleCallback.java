/*
 * Answer callback for a dialog: either plain acceptance or acceptance that carries the entered
 * text.
 */
package unnamed;

public interface SimpleCallback
{
	public abstract void onAccept();

	public abstract void onAcceptWithText(String arg);
}
