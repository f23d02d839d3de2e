/*
 * Something that can be shown, hidden and given text as a CharSequence or a String.
 */
package unnamed;

public abstract interface TextSink
{
  public abstract void hide();

  public abstract void setText(CharSequence paramCharSequence);

  public abstract void setText(String paramString);

  public abstract void show();
}
