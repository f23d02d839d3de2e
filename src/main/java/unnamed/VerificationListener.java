package unnamed;

/**
 * Told the answer to an invitation code check: the parsed result, or null when no answer came.
 */
public interface VerificationListener {
    void onResult(VerificationResult result);
}
