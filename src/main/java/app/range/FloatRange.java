/*
 * Holds a closed float interval and answers membership, equality and hashing for it. The
 * Comparable overloads cast their arguments to Number and use the float value, so a non-Number
 * argument throws ClassCastException. A range whose start exceeds its end is empty. All empty
 * ranges are equal to each other and hash to -1.
 */
package app.range;

public final class FloatRange implements FloatClosedRange {

    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean contains2(float value) {
        return value >= start && value <= endInclusive;
    }

    @Override
    public boolean lessThanOrEqual(Comparable a, Comparable b) {
        return lessThanOrEqual(((Number)a).floatValue(), ((Number)b).floatValue());
    }

    @Override
    public boolean contains(Comparable value) {
        return contains2(((Number)value).floatValue());
    }

    @Override
    public Float getEndInclusive() {

        return endInclusive;
    }

    @Override
    public Float getStart() {

        return start;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FloatRange &&
                (isEmpty() && ((FloatRange)other).isEmpty() ||
                        start == ((FloatRange)other).start && endInclusive == ((FloatRange)other).endInclusive);
    }

    public boolean lessThanOrEqual(float a, float b) {
        return a <= b;
    }


    @Override
    public int hashCode() {
        if (isEmpty()) return -1;
        return Float.hashCode(start) * 31 + Float.hashCode(endInclusive);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty, because any
        // comparison with NaN is false. For example, 3..1 is empty and 1..3 is not.
        return !(start <= endInclusive);
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }


}
