package unnamed;

/**
 * The padding a sliding menu keeps around its content.
 */
public final class MenuPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
