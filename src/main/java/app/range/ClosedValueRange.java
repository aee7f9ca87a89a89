/*
 * Describes a closed range by its start, its inclusive end and whether it holds no values.
 */
package app.range;

public interface ClosedValueRange {


    public Comparable getStart();

    public Comparable getEndInclusive();

    public boolean isEmpty();
}
