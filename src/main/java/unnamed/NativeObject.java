package unnamed;

class NativeObject {
    // Native peer handle, assigned by each subclass from its native factory.
    @UsedByNative
    int handle;

    /**
     * This constructor is private, so subclasses can only construct through NativeObject(byte).
     */
    private NativeObject() {}

    // Subclasses construct through this overload.
    NativeObject(byte b) {
        this();
    }
}
