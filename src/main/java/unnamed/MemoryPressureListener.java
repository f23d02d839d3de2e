package unnamed;

/**
 * Told the system's memory pressure level (0-100; higher is more pressing).
 */
public interface MemoryPressureListener {
    void onMemoryPressure(int level);
}
