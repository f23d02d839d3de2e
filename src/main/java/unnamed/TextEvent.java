/*
 * Event carrying a string. BusSubscriber reacts to it by refreshing the settings sections and does
 * not read the text.
 */
package unnamed;

public class TextEvent
{
    public final String text;

    public TextEvent(String text)
    {
    	this.text = text;
    }
}
