/*
 * Reads header lines from a LineSource until an empty line and collects them as name-value pairs
 * in a HeaderList. bytesRemaining starts at 256 KiB, is passed to every line read and shrinks by
 * each line's length across all readHeaders calls on one reader.
 */
package http.headers;

import checks.NullChecks;

import headerlist.HeaderList;

import java.io.EOFException;

import source.LineSource;

import text.StringSearch;

public final class HeaderReader {

    public final LineSource source;
    public long bytesRemaining = 256 * 1024;

    public HeaderReader(LineSource source2) {
        this.source = source2;
    }

    public final HeaderList readHeaders() throws EOFException {
        HeaderList.Builder headers = new HeaderList.Builder();
        while (true) {
            String it = this.source.readLineStrict(this.bytesRemaining);
            this.bytesRemaining -= it.length();
            if (it.length() == 0) {
                return headers.build();
            }
            // The search starts after index 0, so "Host: a" gives name "Host" and value " a" with
            // its space kept, while ":x" or "abc" gives an empty name.
            int indexOf$default = StringSearch.indexOf(it, ':', 1, false, 4);
            if (indexOf$default != -1) {
                headers.add(it.substring(0, indexOf$default), it.substring(indexOf$default + 1));
            } else if (it.charAt(0) == ':') {
                String substring = it.substring(1);
                NullChecks.checkExpression(substring, "(this as java.lang.String).substring(startIndex)");
                headers.add("", substring);
            } else {
                headers.add("", it);
            }
        }
    }
}
