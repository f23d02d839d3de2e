/*
 * Mutable pair of an int position and a String label.
 */
package unnamed;

public class LabelEntry
{
  public int position;
  public String label;
  
  public LabelEntry(int position, String label)
  {
    this.position = position;
    this.label = label;
  }
}
