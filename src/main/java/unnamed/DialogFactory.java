/*
 * Creates a Dialog for a given Context and can dismiss it. Dialog handling matches dialogs by this
 * factory.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory
{
	public abstract Dialog createDialog(Context context);

	public abstract void dismiss();
}
