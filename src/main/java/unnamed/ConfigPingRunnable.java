/*
 * Runnable that ConfigPing.onFailure posts to a Handler so the config ping is retried later.
 */
package unnamed;

final class ConfigPingRunnable implements Runnable{
	final ConfigPing configPing;

	ConfigPingRunnable(ConfigPing configPing)
	{
		this.configPing = configPing;
	}

	@Override
	public final void run() {
		this.configPing.tryPing();
	}

}
