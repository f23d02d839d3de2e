package unnamed;

/**
 * The search history was cleared: a change of the suggestions' settings, on which the suggestion
 * lists drop their recent searches.
 */
public final class ClearSearchHistoryEvent extends SettingsChangedEvent {
}
