/*
 * Eagerly created singleton that holds an application Context, which callers set through the
 * public context field.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder
{
	private static AppContextHolder INSTANCE = new AppContextHolder();
	public Context context;

	protected AppContextHolder()
	{
	}

	public static AppContextHolder getInstance()
	{
		return INSTANCE;
	}
}
