/*
 * Mutable result of parsing a splash XML payload. It holds the time-window strings, the resource
 * path and an optional resource, which is absent when no Resource element was seen.
 */
package unnamed;

final class SplashConfig {
    public String endTime;
    public SplashResource resource;
    public String resourcePath;
    public String startTime;

    private SplashConfig() {
    }

    SplashConfig(byte b) {
        this();
    }

    public final boolean hasNoResource() {
        return this.resource == null;
    }
}
