package unnamed;

/**
 * Cell maker for the small previews inside a folder cell.
 */
public final class DefaultPreviewProvider extends CellStateHelper {
}
