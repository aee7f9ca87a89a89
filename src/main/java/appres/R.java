package appres;

/** The ids of kr.co.dralero.valrazo.R that this package's files name (written like build/tools/resholders' holders). */
public final class R {
  private R() {}
  public static final class string {
    private string() {}
    public static final int review_smart_gallery_cta_button = kr.co.dralero.valrazo.R.string.review_smart_gallery_cta_button;
    public static final int review_smart_gallery_title = kr.co.dralero.valrazo.R.string.review_smart_gallery_title;
    public static final int review_smart_gallery_top_bar = kr.co.dralero.valrazo.R.string.review_smart_gallery_top_bar;
  }
}
