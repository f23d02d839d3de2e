/*
 * Wraps a short JSON body in an HTTP 200 response, passes it to StringResponseHandler and checks
 * both the text returned and that the body stream was closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A response read as text gives its text and closes its stream. */
@RunWith(RobolectricTestRunner.class)
public class StringResponseHandlerTest {

    @Test
    public void readsTheTextThenClosesTheStream() {
        boolean[] closed = {false};
        ByteArrayInputStream body = new ByteArrayInputStream("{\"ok\":1}".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        // Length -1 marks the entity's length as unknown, so the text comes from reading the
        // stream to its end rather than from a declared content length.
        response.setEntity(new InputStreamEntity(body, -1));
        // The body comes back verbatim, so the handler returns the raw text without parsing the
        // JSON.
        assertEquals("{\"ok\":1}", new StringResponseHandler().handleResponse(response));
        assertTrue(closed[0]);
    }
}
