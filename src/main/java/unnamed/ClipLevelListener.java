package unnamed;

final class ClipLevelListener implements AnimatorUpdateListener {

    final TrafficPredictionView owner;

    ClipLevelListener(final TrafficPredictionView trafficpredictionview) {
        owner = trafficpredictionview;
    }

    public final void onAnimationUpdate(final AnimatedValue animatedvalue) {
        owner.progressDrawable.setLevel(((Integer) animatedvalue.getValue()).intValue());
    }
}
