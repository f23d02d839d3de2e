/*
 * Holds the integer browser modes 1, 2 and 3, with helpers that copy the full list, test whether a
 * mode is supported, and pick a default from a feature flag.
 */
package unnamed;

public final class BrowserModes
{
  private static final int[] VALUES;
  public static final int MODE_INCOGNITO;
  public static final int MODE_NORMAL;
  public static final int MODE_PRIVATE;
  
  public static boolean isSupported(int mode)
  {
    // Only 1 (normal) and 3 (incognito) pass; 2 (private) returns false.
    return (mode == 1) || (mode == 3);
  }
  
  public static int[] getValues()
  {
    // Returns a copy, so callers cannot alter the shared array.
    return VALUES.clone();
  }
  
  public static int getDefault()
  {
    // Normal (1) when the flag is enabled, otherwise incognito (3).
    return FeatureFlags.getInstance().isEnabled() ? 1 : 3;
  }
  
  static
  {
    MODE_NORMAL = 1;
    MODE_PRIVATE = 2;
    MODE_INCOGNITO = 3;
    int[] values = new int[3];
    values[0] = 1;
    values[1] = 2;
    values[2] = 3;
    VALUES = values;
  }
  
  protected BrowserModes()
  {
  }
}
