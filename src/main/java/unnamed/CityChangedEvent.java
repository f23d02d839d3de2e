/*
 * Immutable event posted on the event bus when the user picks a different city, carrying the new
 * city name.
 */
package unnamed;

class CityChangedEvent
{
    final String city;

    CityChangedEvent(String city)
    {
        this.city = city;
    }
}
