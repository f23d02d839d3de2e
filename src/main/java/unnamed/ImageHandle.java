/*
 * Stores native e()'s int as the handle on construction. Subclasses expose width, height, depth
 * and format, and resized returns another ImageHandle.
 */
package unnamed;

@UsedByNative
public abstract class ImageHandle extends NativeObject {
   public ImageHandle() {
      super((byte) 0);
      this.handle = this.e();
   }

   private native int e();
   @UsedByNative
   public abstract int getWidth();
   /**
    * Its twelve parameters bind only by position, so every override and call must keep this exact
    * order.
    */
   @UsedByNative
   public abstract ImageHandle resized(int width, int rotateState, int SecondWidth, int resources, int data, int index, int height, int thirdWidth, int resourceManager, int height2, int width2, boolean onEnd);
   @UsedByNative
   public abstract int getHeightValue();
   @UsedByNative
   public abstract int getDepth();
   @UsedByNative
   public abstract String getFormat();
}
