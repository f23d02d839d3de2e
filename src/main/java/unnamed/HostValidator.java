package unnamed;

/**
 * Tells whether typed text names a host: a dotted IPv4 address, or dot-separated labels of letters,
 * digits and inner hyphens (at most 63 characters each) whose last label, the top-level domain, is
 * letters only. Letters outside ASCII count, for internationalised names.
 */
public final class HostValidator {
    private HostValidator() {
    }

    public static boolean isValidHost(String host) {
        if (host == null || host.isEmpty() || host.length() > 253) {
            return false;
        }
        String[] labels = host.split("\\.", -1);
        return isIpv4(labels) || isDomain(labels);
    }

    private static boolean isIpv4(String[] labels) {
        if (labels.length != 4) {
            return false;
        }
        for (String label : labels) {
            if (label.isEmpty() || label.length() > 3) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                if (!Character.isDigit(label.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(label) > 255) {
                return false;
            }
        }
        return true;
    }

    private static boolean isDomain(String[] labels) {
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (label.isEmpty() || label.length() > 63 || label.startsWith("-") || label.endsWith("-")) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '-') {
                    return false;
                }
            }
        }
        String topLevel = labels[labels.length - 1];
        for (int i = 0; i < topLevel.length(); i++) {
            if (!Character.isLetter(topLevel.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
