/*
 * Records a new notification id, taken from the receiver's shared counter, which it then
 * increments, together with the creation time in milliseconds.
 */
package unnamed;

final class SuspendedNotification {
    final MediaSuspendReceiver receiver;
    public final int notificationId;
    public final long timestamp;

    public SuspendedNotification(MediaSuspendReceiver mediaSuspendReceiver) {
        this.receiver = mediaSuspendReceiver;
        this.notificationId = MediaSuspendReceiver.idCounter;
        MediaSuspendReceiver.idCounter++;
        this.timestamp = System.currentTimeMillis();
    }
}
