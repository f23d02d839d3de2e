/*
 * JSON field names used in script payloads; toString yields the literal key.
 */
package unnamed;

public enum JsonKey
{

    URL("url"), URLS("urls");

    private final String value;

    private JsonKey(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
