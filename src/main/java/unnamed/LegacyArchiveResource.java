/*
 * Archive resource that also carries cache metadata parsed on older platforms.
 */
package unnamed;

public final class LegacyArchiveResource extends ArchiveResource {
    CacheResult cacheResult = null;
}
