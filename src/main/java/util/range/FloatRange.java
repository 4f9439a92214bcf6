/*
 * Float range with inclusive bounds whose equality and hash treat every empty range alike, so two
 * ranges are equal either when both are empty or when both bounds match.
 */
package util.range;

public final class FloatRange implements ClosedFloatingRange {


    public final boolean isEmpty() {
        // Written as a negation so that a NaN bound, which fails every comparison, also counts as
        // empty.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public final Comparable getStart() {
        return this.start;
    }

    @Override
    public final Comparable getEndInclusive() {
        return this.endInclusive;
    }

    public final boolean equals(Object other) {
        return (other instanceof FloatRange)
                && ((isEmpty() && ((FloatRange) other).isEmpty())
                || (this.start == ((FloatRange) other).start && this.endInclusive == ((FloatRange) other).endInclusive));
    }

    public final int hashCode() {
        return this.isEmpty() ? -1 : Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endInclusive).hashCode();
    }

    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }

    public final float start = 0.0f;

    public final float endInclusive = 0.0f;
}
