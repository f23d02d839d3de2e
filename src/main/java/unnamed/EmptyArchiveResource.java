/*
 * Placeholder resource with an empty URL and no data that ignores every attribute; ArchiveReader
 * uses it to mean no resource yet.
 */
package unnamed;

public final class EmptyArchiveResource extends ArchiveResource {

    @Override
    public final String getUrl() {
        return "";
    }

    @Override
    public final void setAttribute(String name, String value) {
    }
    
    @Override
    public final byte[] getData() {
        return null;
    }
}
