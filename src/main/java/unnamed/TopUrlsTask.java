/*
 * Prioritized startup task whose run starts a fresh TopUrlsLoader each time, because an AsyncTask
 * can execute only once.
 */
package unnamed;

public final class TopUrlsTask extends PrioritizedTask {

    final TopUrlsManager manager;

    public TopUrlsTask(TopUrlsManager topurlsmanager, StartupTaskType startuptasktype)
    {
        super(startuptasktype);
        manager = topurlsmanager;
    }

    @Override
    public final void run()
    {
        (new TopUrlsLoader(manager, (byte)0)).execute(new Void[0]);
    }
}
