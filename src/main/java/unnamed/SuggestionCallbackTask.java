package unnamed;

final class SuggestionCallbackTask
  implements Runnable
{
  final SuggestionListener callback;
  final SearchEngineImpl engine;

  SuggestionCallbackTask(SearchEngineImpl paramSearchEngineImpl, SuggestionListener paramSuggestionListener)
  {
    this.engine = paramSearchEngineImpl;
    this.callback = paramSuggestionListener;
  }

  @Override
  public final void run()
  {
    this.callback.onSuggestions(new String[0]);
  }
}
