/*
 * Presenter that always reports itself enabled. On start it runs the base start logic first, then
 * posts a PresenterEvent carrying itself on EventBus.
 */
package unnamed;

public class BaseErrorPagePresenter extends BasePresenterImpl
{

    BaseErrorPagePresenter(AppModule appmodule, int i)
    {
        super(appmodule, i);
    }

    @Override
    public void start()
    {
        super.start();
        EventBus.post(new PresenterEvent(this));
    }

    @Override
    public final boolean isEnabled()
    {
        return true;
    }
}
