package unnamed;

/**
 * Told where the pointer settled once a batch of drag samples has been taken.
 */
public interface DragSampleListener {
    void onSampleSettled(float x, float y);
}
