/*
 * Background task that, under the manager instance's lock, loads the filter file only while a
 * reload is pending and returns the outcome; when no reload is pending it returns false.
 * onPostExecute ignores the result.
 */
package unnamed;

import android.os.AsyncTask;

final class FilterLoadTask extends AsyncTask
{

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadFilterState();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
	}

	private FilterLoadTask(AdFilterManager adFilterManager)
	{
		super();
		this.adFilterManager = adFilterManager;
	}

	FilterLoadTask(AdFilterManager adFilterManager, byte b)
	{
		this(adFilterManager);
	}

	final AdFilterManager adFilterManager;

	private static Boolean loadFilterState()
	{
		// Locking the same object as AdFilterManager.handle stops a file load and a
		// downloaded-payload parse from running at the same time.
		synchronized (AdFilterManager.instance)
		{
			return Boolean.valueOf(AdFilterManager.instance.needsReload ? AdFilterManager.instance.loadFromFile() : false);
		}
	}

}
