package app;

/** Resource holder: the ids of kr.co.dralero.valrazo.R that this package's files name. */
public final class R {
  private R() {}
  public static final class anim {
    private anim() {}
    public static final int no_anim = kr.co.dralero.valrazo.R.anim.no_anim;
    public static final int slide_in_up = kr.co.dralero.valrazo.R.anim.slide_in_up;
    public static final int slide_out_down = kr.co.dralero.valrazo.R.anim.slide_out_down;
  }
  public static final class string {
    private string() {}
    public static final int foodcompare_title = kr.co.dralero.valrazo.R.string.foodcompare_title;
    public static final int compare_product_title = kr.co.dralero.valrazo.R.string.compare_product_title;
  }
}
