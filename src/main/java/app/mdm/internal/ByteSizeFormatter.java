/*
 * Formats a byte count as a whole number with the largest unit it strictly exceeds, so it is
 * truncated and not rounded.
 */
package app.mdm.internal;

public final class ByteSizeFormatter {
    public static final String formatBytes(final long bytes) {
        final StringBuilder sb = new StringBuilder();
        // The thresholds are strict and the shifts drop any fraction. 1536 bytes exceeds 1024, and
        // 1536 >> 10 is 1, giving 1 KB. Exactly 1024 fails the test and gives 1024 bytes.
        if (bytes > 1073741824L) {
            sb.append((int)(bytes >> 30));
            sb.append(" GB");
        }
        else if (bytes > 1048576L) {
            sb.append((int)(bytes >> 20));
            sb.append(" MB");
        }
        else if (bytes > 1024L) {
            sb.append((int)(bytes >> 10));
            sb.append(" KB");
        }
        else {
            sb.append((int)bytes);
            sb.append(" bytes");
        }
        return sb.toString();
    }
}
