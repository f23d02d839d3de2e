package unnamed;

final class ProgressEndListener extends DefaultEventListener {

    final TrafficPredictionView owner;

    ProgressEndListener(final TrafficPredictionView trafficpredictionview) {
        super();
        owner = trafficpredictionview;
    }

    public final void onStop(final TransitionState transitionstate) {
        if ( ((Integer) ((AnimatedValue) transitionstate).getValue()).intValue() == 10000)
            owner.showDone();
    }
}
