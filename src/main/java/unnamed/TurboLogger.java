/*
 * Routes proxy log lines to handlers. receive splits a line on spaces and dispatches it at once;
 * while PublicIpFetcher is fetching, it holds the line until TurboFlushListener calls flush.
 * Handlers are tried in list order, error before info, and receive and flush both lock the logger.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TurboLogger
{

    private List handlers;
    private List pendingMessages;

    public TurboLogger()
    {
        EventBus.register(new TurboFlushListener(this, (byte)0), ExecutorRole.Main);
        handlers = new LinkedList<>();
        pendingMessages = new ArrayList<>();
        handlers.add(new TurboErrorHandler());
        handlers.add(new TurboInfoHandler());
    }

    private void dispatch(String parts[])
    {
        Iterator iterator = handlers.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            // The first handler that returns true ends the loop; messages no handler claims are
            // dropped.
            if(((LogHandler)iterator.next()).handle(parts))
                break;
        } while(true);
    }

    final synchronized void flush()
    {
        Iterator iterator = pendingMessages.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String parts[] = (String[])iterator.next();
            dispatch(parts);
        } while(true);
        pendingMessages.clear();
    }

    public final synchronized void receive(String s)
    {
        if(s == null)
            return;
        String parts[] = s.split(" ");
        // Lines with fewer than two words, such as a bare ERROR, are ignored.
        if(parts.length >= 2)
            if(PublicIpFetcher.isFetching())
                pendingMessages.add(parts);
            else
                dispatch(parts);
    }
}
