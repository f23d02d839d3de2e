package unnamed;

/**
 * The view that produced a context menu result (see TextSelectionInfo.getOwner).
 */
public interface ContextMenuHost {
}
