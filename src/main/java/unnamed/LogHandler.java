/*
 * Handles one space-split log line; TurboLogger stops at the first handler that returns true.
 */
package unnamed;

interface LogHandler
{

    public abstract boolean handle(String parts[]);
}
