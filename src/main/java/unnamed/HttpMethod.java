package unnamed;

/**
 * Request methods of HttpRequest2.
 */
public final class HttpMethod {
    public static final int GET = 0;
    public static final int POST = 1;

    private HttpMethod() {
    }
}
