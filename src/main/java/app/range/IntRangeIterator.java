/*
 * Steps through integers from first toward last by step and yields last as the final value.
 * hasNext starts false when step points away from last; for example, first 5, last 1 and step 1
 * yield nothing.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int last;
    public boolean hasNext;
    public final int step;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        // For an empty range nextValue is set to last, so the first nextInt call matches last,
        // finds hasNext false and throws.
        this.nextValue = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int next = this.nextValue;
        // The last value is returned once, after which the iterator is exhausted.
        if (next == this.last) {
            if (!this.hasNext) {
    throw new NoSuchElementException();
            }

            this.hasNext = false;
        } else {
            // Only an exact match with last ends the run, so callers must pass a last that first
            // reaches in whole steps.
            this.nextValue += this.step;
        }

        return next;
    }
}
