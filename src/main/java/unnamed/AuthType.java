/*
 * Two kinds of login an auth request may carry: HTML form or HTTP authentication.
 */
package unnamed;

public enum AuthType {
    HTML_FORM,
    HTTP_AUTH
}
