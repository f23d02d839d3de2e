package unnamed;

/**
 * An error page presenter was created.
 */
public final class PresenterEvent {
    public final BaseErrorPagePresenter presenter;

    public PresenterEvent(BaseErrorPagePresenter presenter) {
        this.presenter = presenter;
    }
}
