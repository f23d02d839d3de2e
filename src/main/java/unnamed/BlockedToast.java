/*
 * Runnable that AdFilterManager posts to the UI thread the first time a request is blocked; it
 * shows a short themed toast from a string resource.
 */
package unnamed;

final class BlockedToast implements Runnable
{
	final AdFilterManager manager;

	@Override
	public final void run()
	{
		ThemedToast.makeText(DeviceInfo2.getMainActivity(), 2131296954, ThemedToast.LENGTH_SHORT).show();
	}

	BlockedToast(AdFilterManager adFilterManager)
	{
		manager = adFilterManager;
	}
}
