/*
 * Holds the file name read from a splash config's Resource element.
 */
package unnamed;

final class SplashResource {
    public final String fileName;

    public SplashResource(String fileName) {
        this.fileName = fileName;
    }
}
