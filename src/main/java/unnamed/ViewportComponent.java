package unnamed;

/**
 * The engine's page view component (OBML path): the text selection magnifier, pausing, and the
 * state of the main screen.
 */
public final class ViewportComponent {
    public final ScreenStateHolder stateHolder = new ScreenStateHolder();

    ViewportComponent() {
    }

    public native void setMagnifierSize(int size);

    public native void pause();
}
