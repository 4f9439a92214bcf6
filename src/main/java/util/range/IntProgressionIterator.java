/*
 * Steps an int from first toward last by step, handing out values from b until the value equal to
 * last has been returned.
 */
package util.range;

import java.util.NoSuchElementException;

import w9.s_2;

public final class IntProgressionIterator extends s_2 {

    public final int step;

    public final int finalElement;

    public boolean hasNext;

    public int next;

    @Override
    public final int b() {
        int value = this.next;
        // Stopping depends on reaching last exactly, so last must be first plus a whole number of
        // steps; for (1, 7, 3), b yields 1, 4 and 7, then throws.
        if (value == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z2 = step > 0 ? first <= last : first >= last;
        this.hasNext = z2;
        this.next = !this.hasNext ? this.finalElement : first;
    }
}
