/*
 * Vets a fetched payload; ContentDownloader saves it only on true.
 */
package unnamed;

public interface PayloadHandler {
    boolean handle(byte[] data);
}
