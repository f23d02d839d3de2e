/*
 * Main-screen controller whose reset also schedules background content downloads. Unless the
 * urlplayer switch is set, it runs the base reset. Then, only when the cache's executor is idle,
 * it queues a ContentDownloader for each handled page type whose conditions all hold and whose
 * check time has passed.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PrefetchScheduler extends MainScreenController
{
    @Override
    protected final void reset()
    {
        // With urlplayer set, even the base reset is skipped.
        if (!CommandLine.getInstance().hasSwitch("urlplayer"))
        {
            super.reset();
            ContentCache contentCache = ContentCache.getInstance();
            // An empty queue and no active workers are both required, so nothing is queued while a
            // download is pending or running.
            if(contentCache.executor.getQueue().isEmpty() && contentCache.executor.getActiveCount() <= 0)
            {
                for(PageType pageType : (Set<PageType>) contentCache.handlers.keySet())
                {
                    // Fetch only when every condition for this page type is met.
                    boolean flag = true;
                    // A page type with no policy list counts as ready.
                    List<FetchCondition> list = (List<FetchCondition>)contentCache.policies.get(pageType);
                    if(list != null)
                    {
                        Iterator<FetchCondition> iterator = list.iterator();
                        do
                        {
                            if(!iterator.hasNext())
                            {
                                break;
                            }
                            FetchCondition condition = iterator.next();
                            if(!condition.isMet())
                            {
                                flag = false;
                                break;
                            }
                        }
                        while(true);
                    }
                    if(!flag)
                    {
                        continue;
                    }
                    Long checkTime = (Long)contentCache.checkTimes.get(pageType);
                    // With no stored time the download is queued at once; otherwise the current
                    // time must be past the stored milliseconds.
                    if(checkTime == null || System.currentTimeMillis() > checkTime.longValue())
                    {
                        contentCache.executor.execute(new ContentDownloader(contentCache, pageType));
                    }
                }

            }
        }
    }

    private PrefetchScheduler()
    {
    }

    public PrefetchScheduler(byte marker)
    {
        this();
    }
}
