package yg;

/** The strings of kr.co.dralero.valrazo.R that this package's files name. */
public final class Strings {
    private Strings() {}

    public static final int ingredient_allergy = kr.co.dralero.valrazo.R.string.ingredient_allergy;
}
