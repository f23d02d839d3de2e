/*
 * Immutable pair holding a row index and a column index.
 */
package unnamed;

public class CellPosition
{
  public final int row;
  public final int column;
  
  public CellPosition(int row, int column)
  {
    this.row = row;
    this.column = column;
  }
}
