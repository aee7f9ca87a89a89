package yg;

/** The ids of kr.co.dralero.valrazo.R that this package's files name under StringR. */
public final class StringR {
  private StringR() {}
  public static final int similaringredienthintproducts_emptytitle = kr.co.dralero.valrazo.R.string.similaringredienthintproducts_emptytitle;
  public static final int similaringredienthintproducts_emptysubtitle = kr.co.dralero.valrazo.R.string.similaringredienthintproducts_emptysubtitle;
}
