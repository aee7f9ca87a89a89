package localization;

/** The ids of kr.co.dralero.valrazo.R that this package's files name. */
public final class R {
  private R() {}
  public static final class id {
    private id() {}
    public static final int design_bottom_sheet = kr.co.dralero.valrazo.R.id.design_bottom_sheet;
  }
  public static final class string {
    private string() {}
    public static final int prize_draw_right_now = kr.co.dralero.valrazo.R.string.prize_draw_right_now;
    public static final int prizes_draw_result_dialog_title = kr.co.dralero.valrazo.R.string.prizes_draw_result_dialog_title;
    public static final int welcome_to_popup_store = kr.co.dralero.valrazo.R.string.welcome_to_popup_store;
  }
  public static final class style {
    private style() {}
    public static final int WriteBottomSheetTopRadius16DialogTheme = kr.co.dralero.valrazo.R.style.WriteBottomSheetTopRadius16DialogTheme;
  }
}
