package appres;

/** The ids of kr.co.dralero.valrazo.R that this package's files name (written like build/tools/resholders' holders). */
public final class StringRes {
  private StringRes() {}
  public static final int add_goods_wishlist = kr.co.dralero.valrazo.R.string.add_goods_wishlist;
  public static final int addcart_duplicate = kr.co.dralero.valrazo.R.string.addcart_duplicate;
  public static final int addcart_success = kr.co.dralero.valrazo.R.string.addcart_success;
  public static final int buyable_limit_max = kr.co.dralero.valrazo.R.string.buyable_limit_max;
  public static final int delete_goods_wishlist = kr.co.dralero.valrazo.R.string.delete_goods_wishlist;
  public static final int dialog_positive = kr.co.dralero.valrazo.R.string.dialog_positive;
  public static final int empty_state_api_error = kr.co.dralero.valrazo.R.string.empty_state_api_error;
  public static final int empty_state_retry_later = kr.co.dralero.valrazo.R.string.empty_state_retry_later;
  public static final int retry_page_load = kr.co.dralero.valrazo.R.string.retry_page_load;
  public static final int valrazo_no = kr.co.dralero.valrazo.R.string.valrazo_no;
  public static final int valrazo_yes = kr.co.dralero.valrazo.R.string.valrazo_yes;
}
