package unnamed;

final class ScrollItemListener implements AnimatorUpdateListener {

    final TrafficPredictionView owner;
    private int lastIndex;

    ScrollItemListener(final TrafficPredictionView trafficpredictionview) {
        owner = trafficpredictionview;
        lastIndex = -1;
    }

    public final void onAnimationUpdate(final AnimatedValue animatedvalue) {
        if (owner.rootView.isShown()) {
            final int i = ((Integer) animatedvalue.getValue()).intValue();
            if (i != lastIndex) {
                final TrafficDataItem trafficdataitem =
                    (TrafficDataItem) owner.items.get(i);

                owner.addItemView(owner.itemContainer, trafficdataitem);
                lastIndex = i;
            }
        }
    }
}
