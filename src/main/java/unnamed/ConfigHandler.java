/*
 * Passes the outcome of a configuration ping's GET request back to the task that sent it. A
 * failure calls the task's onFailure and a success hands over the raw response text.
 */
package unnamed;

final class ConfigHandler extends JsonRequestBase
{
	final PingTask3 ping;

	ConfigHandler(PingTask3 ping, String utf8)
    {
        super(utf8);
        this.ping = ping;
    }

    @Override
    public final void onFailure(int p_nStatusCode, String p_sMsg, Throwable p_pExcetption_OPTIONAL)
    {
        this.ping.onFailure();

        new StringBuilder("Ping ").append(ping.getUrl())
            .append(" failed, ")
            .append("status code: ").append(p_nStatusCode).append(", excetption: ");
    }

    @Override
    public final void onSuccess(String text)
    {
        // The body is passed on unchanged so that ConfigPing can parse it; PingHandler, by
        // contrast, passes null.
        this.ping.onResponse(text);

        new StringBuilder("Ping ").append(this.ping.getUrl())
            .append(" succeeded.");
    }

}
