/*
 * Contract for a range given by two inclusive bounds of a comparable type.
 */
package util.range;

public interface ClosedRange<T extends Comparable<? super T>> {

    public T getStart();

    public T getEndInclusive();

}
