/*
 * Orders items by ascending weight; wrapped in reverseOrder to rank the heaviest first.
 */
package unnamed;

import java.util.Comparator;

final class TrafficItemComparator implements Comparator {

    final TrafficPredictor2 owner;

    TrafficItemComparator(final TrafficPredictor2 trafficpredictor) {
        owner = trafficpredictor;
    }

    public final int compare(final Object obj, final Object other) {
        final TrafficDataItem trafficdataitem = (TrafficDataItem) obj;
        final TrafficDataItem otherItem = (TrafficDataItem) other;
        return Float.compare(trafficdataitem.weight, otherItem.weight);
    }
}
