package unnamed;

/**
 * A view that shows a selected look on demand.
 */
public interface Selectable {
    void setSelectedState(boolean selected);
}
