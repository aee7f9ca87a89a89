/*
 * Contract for nullable time-of-day fields, including an AmPmMarker and a DecimalFraction.
 * DefaultImpls supplies static helpers that map a DecimalFraction to and from an Integer field,
 * reading it through d and writing it through p.
 */
package kotlinx.datetime.format;

public interface n0_2 {
    void A(Integer value);

    Integer C();

    void b(AmPmMarker value);

    Integer d();

    Integer e();

    Integer i();

    void k(Integer value);

    AmPmMarker n();

    void o(Integer value);

    void p(Integer value);

    Integer s();

    void t(Integer value);

    void u(kotlinx.datetime.internal.DecimalFraction value);

    kotlinx.datetime.internal.DecimalFraction w();

    public abstract class DefaultImpls {
        // Reads the nanosecond field as a fraction with 9 digits.
        public static kotlinx.datetime.internal.DecimalFraction a(n0_2 timeFields) {
            Integer nanosecond = timeFields.d();
            if (nanosecond != null) {
                // The integer is read as the digits of a 9-digit fraction, so 500000000 becomes
                // 0.5.
                return new kotlinx.datetime.internal.DecimalFraction(nanosecond.intValue(), 9);
            }
            return null;
        }

        // Stores the fraction as a nanosecond count.
        public static void b(n0_2 timeFields, kotlinx.datetime.internal.DecimalFraction fraction) {
            // A null fraction passes null to p, which clears the field instead of storing zero.
            Integer numValueOf = null;
            if (fraction != null) {
                // The fraction is rescaled to 9 digits, so 0.25 held with 2 digits yields
                // 250000000.
                numValueOf = Integer.valueOf(fraction.fractionalPartWithNDigits(9));
            }
            timeFields.p(numValueOf);
        }
    }
}
