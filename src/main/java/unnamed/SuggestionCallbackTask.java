package unnamed;

/**
 * Hands an empty suggestion array to the listener; loadSuggestions posts it when no fetch can run.
 */
final class SuggestionCallbackTask
  implements Runnable
{
  final SuggestionListener callback;
  final SearchEngineImpl engine;

  SuggestionCallbackTask(SearchEngineImpl searchEngineImpl, SuggestionListener suggestionListener)
  {
    this.engine = searchEngineImpl;
    this.callback = suggestionListener;
  }

  @Override
  public final void run()
  {
    this.callback.onSuggestions(new String[0]);
  }
}
