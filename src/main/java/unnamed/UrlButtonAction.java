/*
 * Dialog button action that navigates to its URL by posting a NavigationRequest with UiLink as its
 * source.
 */
package unnamed;

final class UrlButtonAction implements DialogButtonAction {
    final String url;

    UrlButtonAction(String url) {
        this.url = url;
    }

    @Override public final void perform() {
        EventBus.post(new NavigationRequest(url,
            NavigationSource.UiLink));
    }
}
