/*
 * Event with the text set on the bottom bar page indicator.
 */
package unnamed;

public class TitleChangeEvent {
  final String title;

  public TitleChangeEvent(String text) {
    title = text;
  }
}
