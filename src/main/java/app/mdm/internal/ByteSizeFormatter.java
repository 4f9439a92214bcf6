package app.mdm.internal;

public final class ByteSizeFormatter {
    /**
     * Thresholds are strictly greater and shifts truncate: 1024 gives "1024 bytes", 1536 gives "1
     * KB", 3000000 gives "2 MB".
     */
    public static final String formatBytes(final long n) {
        final StringBuilder sb = new StringBuilder();
        final StringBuilder sb2 = new StringBuilder();
        if (n > 1073741824L) {
            sb2.append((int)(n >> 30));
            sb2.append(" GB");
        }
        else if (n > 1048576L) {
            sb2.append((int)(n >> 20));
            sb2.append(" MB");
        }
        else if (n > 1024L) {
            sb2.append((int)(n >> 10));
            sb2.append(" KB");
        }
        else {
            sb2.append((int)n);
            sb2.append(" bytes");
        }
        sb.append(sb2.toString());
        return sb.toString();
    }
}
