package res;

/** The string ids the ingredient detail's skin-type and purpose-group lists name. */
public final class Strings {
  private Strings() {}
  public static final int skintypelist_headeroily = kr.co.dralero.valrazo.R.string.skintypelist_headeroily;
  public static final int skintypelist_headerdry = kr.co.dralero.valrazo.R.string.skintypelist_headerdry;
  public static final int skintypelist_headersensitive = kr.co.dralero.valrazo.R.string.skintypelist_headersensitive;
  public static final int purposegroupsection_summarysingle = kr.co.dralero.valrazo.R.string.purposegroupsection_summarysingle;
  public static final int purposegroupsection_summarymultiple = kr.co.dralero.valrazo.R.string.purposegroupsection_summarymultiple;
}
