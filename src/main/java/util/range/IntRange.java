/*
 * Ascending int range with step 1 over the inclusive bounds first and last; first greater than
 * last means empty, as in the shared EMPTY instance (1, 0).
 */
package util.range;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final Companion Companion = new Companion();
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, so IntRange(5, 3) equals
            // EMPTY; hashCode returns -1 for every empty range to stay consistent with this.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (this.first != ((IntRange) other).first || this.last != ((IntRange) other).last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }



    public boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public String toString() {
        return this.first + ".." + this.last;
    }

    public static final class Companion {
    }
}
