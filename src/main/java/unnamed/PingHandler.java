/*
 * Callback for the JSON POST that PingTask3.sendPing sends. A failure calls the task's onFailure,
 * which raises its failure count and clears inProgress. A success calls onResponse with null
 * instead of the response body.
 */
package unnamed;

/**
 * <p>有关Ping的回调类
 * */
final class PingHandler extends JsonRequestBase
{
    final PingTask3 ping;

    PingHandler(PingTask3 p_pPing, String p_sEncoding)
    {
        super(p_sEncoding);
        this.ping = p_pPing;
    }

    @Override
    public final void onFailure(int statusCode, String p_sMsg, Throwable p_pExcetption_OPTIONAL)
    {

        this.ping.onFailure();

        new StringBuilder("Ping ").append(this.ping.getUrl()).append(" failed, ")
            .append("status code: ").append(statusCode).append(", excetption: ");
    }

    @Override
    public final void onSuccess(String text)
    {

        // Null is passed on purpose: the body is not needed, and the call only resets failCount
        // and inProgress.
        this.ping.onResponse(null);

        new StringBuilder("Ping ").append(this.ping.getUrl()).append(" succeeded.");
    }

}
