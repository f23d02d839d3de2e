/*
 * Runs on the UI thread after the city-picker page reports a choice. It posts CityChangedEvent
 * only when the city differs from the stored one, then always closes the picker.
 */
package unnamed;

final class SelectCityDoneTask implements Runnable
{
    final SelectCityJsInterface jsInterface;
    final boolean changed; // cityChanged
    final String city;

    SelectCityDoneTask(final SelectCityJsInterface jsInterface, final boolean changed, final String city) {
        this.jsInterface = jsInterface;
        this.changed = changed;
        this.city = city;
    }

    @Override
    public final void run() {
        if (this.changed) {
            EventBus.post(new CityChangedEvent(this.city));
        }
        // Runs even when the city is unchanged, so the picker closes in both cases.
        this.jsInterface.fragment.onSelectDone();
    }
}
