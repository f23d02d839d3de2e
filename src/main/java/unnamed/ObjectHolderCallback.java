package unnamed;

/**
 * Marker for the objects that a holder keeps by reference: image cache keys and registered
 * listeners. It declares no members.
 */
public interface ObjectHolderCallback {
}
