/*
 * Turns the byte body given by HttpResponseHandler into a String for the text-level onSuccess and
 * onFailure that subclasses write; the byte-level overrides are final, so every response passes
 * through decode.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * A response handler that decodes the body as text (UTF-8 unless another charset is given).
 */
public abstract class JsonRequestBase extends HttpResponseHandler {
    private final String charset;

    public JsonRequestBase() {
        this("UTF-8");
    }

    public JsonRequestBase(String charset) {
        // A null charset falls back to UTF-8.
        this.charset = charset != null ? charset : "UTF-8";
    }

    public abstract void onSuccess(String responseText);

    public abstract void onFailure(int statusCode, String responseText, Throwable error);

    private String decode(byte[] body) {
        // A missing body reaches the text callbacks as null, not as an empty string.
        if (body == null) {
            return null;
        }
        try {
            return new String(body, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform's default charset rather than
            // failing the delivery.
            return new String(body);
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(decode(responseBody));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, decode(responseBody), error);
    }
}
