package unnamed;

import java.util.List;

/**
 * Told the traffic predictions once they are loaded.
 */
public interface TrafficListener {
    void onDataLoaded(List items);
}
