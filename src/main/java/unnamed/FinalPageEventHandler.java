/*
 * EventBus subscriber owned by GuideFinalPage that advances the page: FirstEvent moves it to state
 * two and SecondEvent to state three.
 */
package unnamed;

final class FinalPageEventHandler {
    final GuideFinalPage page;

    private FinalPageEventHandler(GuideFinalPage guidefinalpage) {
        page = guidefinalpage;
    }

    /**
     * The byte argument is ignored and only delegates to the private constructor.
     */
    FinalPageEventHandler(GuideFinalPage guidefinalpage, byte byte0) {
        this(guidefinalpage);
    }

    @Subscribe
    public final void onFirstEvent(FirstEvent firstevent) {
        page.showStateTwo();
    }

    @Subscribe
    public final void onSecondEvent(SecondEvent secondevent) {
        page.showStateThree();
    }
}
