/*
 * Possible outcomes of an archive read: success, generic failure, out of memory, or cancellation.
 */
package unnamed;

enum ReadResult {
    READ_SUCCESS, READ_FAILED, READ_OOM, READ_CANCEL
};
