/*
 * Adds a comparison of two bounds and a membership test for one value to a closed range.
 */
package app.range;

public interface FloatClosedRange extends ClosedValueRange {

    public boolean lessThanOrEqual(Comparable a, Comparable b);

    public boolean contains(Comparable value);

    @Override
    public boolean isEmpty();
}
