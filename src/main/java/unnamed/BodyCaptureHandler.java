/*
 * Holds the raw response bytes of a request in body on success and sets body to null on failure,
 * so the caller can read the result afterward.
 */
package unnamed;

import org.apache.http.Header;

final class BodyCaptureHandler extends HttpResponseHandler {
	byte[] body;

	private BodyCaptureHandler() {

	}

	BodyCaptureHandler(byte b) {
		this();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		body = responseBody;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		body = null;
	}

}
