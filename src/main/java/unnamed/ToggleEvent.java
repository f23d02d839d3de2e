package unnamed;

public class ToggleEvent {
  public final boolean visible;
  public final boolean animated;

  /**
   * @see ToggleEvent#ToggleEvent(boolean, boolean)
   */
  public ToggleEvent(boolean visible) {
    // The one-argument form always animates the switch.
    this(visible, true);
  }

  /**
   * @param visibility state to switch to.
   * @param animated   to make a choice between animated and non-animated switch.
   */
  public ToggleEvent(boolean visibility, boolean animated) {
    this.visible = visibility;
    this.animated = animated;
  }
}
