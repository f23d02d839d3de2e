package unnamed;

/**
 * Switch tables of the favorites grid. typeOrdinals maps a {@link CellState} (minus one) to the
 * case of FavoriteGridView.applyCellState: 1 normal, 2 dragging, 3 dropped, 4 drop target.
 * stateOrdinals maps a cell event type (minus one) to the case of FavoriteGridView.onCellEvent:
 * 1 detached, 2 disappeared, 3 appeared.
 */
final class AnimationTypeMaps {
    static final int[] typeOrdinals = new int[4];
    static final int[] stateOrdinals = new int[3];

    static {
        typeOrdinals[CellState.NORMAL - 1] = 1;
        typeOrdinals[CellState.DRAGGING - 1] = 2;
        typeOrdinals[CellState.DROPPED - 1] = 3;
        typeOrdinals[CellState.DROP_TARGET - 1] = 4;
        for (int i = 0; i < stateOrdinals.length; i++) {
            stateOrdinals[i] = i + 1;
        }
    }

    private AnimationTypeMaps() {
    }
}
