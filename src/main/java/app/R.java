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
    public static final int format_rating = kr.co.dralero.valrazo.R.string.format_rating;
    public static final int review_primary_count = kr.co.dralero.valrazo.R.string.review_primary_count;
    public static final int more_reviews = kr.co.dralero.valrazo.R.string.more_reviews;
    public static final int write_review = kr.co.dralero.valrazo.R.string.write_review;
  }
  public static final class layout {
    private layout() {}
    public static final int layout_loading_product_detail = kr.co.dralero.valrazo.R.layout.layout_loading_product_detail;
    public static final int layout_promotion_stamp = kr.co.dralero.valrazo.R.layout.layout_promotion_stamp;
    public static final int layout_product_detail_top_info = kr.co.dralero.valrazo.R.layout.layout_product_detail_top_info;
    public static final int layout_food_type_info_section = kr.co.dralero.valrazo.R.layout.layout_food_type_info_section;
    public static final int layout_info_pigment_review_upload = kr.co.dralero.valrazo.R.layout.layout_info_pigment_review_upload;
    public static final int component_contents_title = kr.co.dralero.valrazo.R.layout.component_contents_title;
    public static final int layout_rating_progressbar = kr.co.dralero.valrazo.R.layout.layout_rating_progressbar;
    public static final int layout_review_writer = kr.co.dralero.valrazo.R.layout.layout_review_writer;
    public static final int layout_review_block_user_cover = kr.co.dralero.valrazo.R.layout.layout_review_block_user_cover;
  }
  public static final class id {
    private id() {}
    public static final int compose_toolbar = kr.co.dralero.valrazo.R.id.compose_toolbar;
    public static final int abl_detail = kr.co.dralero.valrazo.R.id.abl_detail;
    public static final int ll_related_goods = kr.co.dralero.valrazo.R.id.ll_related_goods;
    public static final int ll_additional_info = kr.co.dralero.valrazo.R.id.ll_additional_info;
    public static final int compose_brand_entry = kr.co.dralero.valrazo.R.id.compose_brand_entry;
    public static final int fragment_first_deal_goods_guide = kr.co.dralero.valrazo.R.id.fragment_first_deal_goods_guide;
    public static final int fragment_first_deal_other_goods_list = kr.co.dralero.valrazo.R.id.fragment_first_deal_other_goods_list;
    public static final int bottom_space = kr.co.dralero.valrazo.R.id.bottom_space;
    public static final int tab_detail = kr.co.dralero.valrazo.R.id.tab_detail;
    public static final int layout_tooltip = kr.co.dralero.valrazo.R.id.layout_tooltip;
    public static final int tooltip = kr.co.dralero.valrazo.R.id.tooltip;
    public static final int banner_container = kr.co.dralero.valrazo.R.id.banner_container;
    public static final int btn_test = kr.co.dralero.valrazo.R.id.btn_test;
    public static final int compose_layout_tooltip = kr.co.dralero.valrazo.R.id.compose_layout_tooltip;
    public static final int btn_write_review = kr.co.dralero.valrazo.R.id.btn_write_review;
    public static final int review_rating_view = kr.co.dralero.valrazo.R.id.review_rating_view;
    public static final int rating_divider = kr.co.dralero.valrazo.R.id.rating_divider;
    public static final int layout_first_review_content = kr.co.dralero.valrazo.R.id.layout_first_review_content;
    public static final int layout_second_review_content = kr.co.dralero.valrazo.R.id.layout_second_review_content;
  }
  public static final class color {
    private color() {}
    public static final int my_review_highlight_bg = kr.co.dralero.valrazo.R.color.my_review_highlight_bg;
    public static final int white = kr.co.dralero.valrazo.R.color.white;
  }
  public static final class drawable {
    private drawable() {}
    public static final int ic_arrow_right = kr.co.dralero.valrazo.R.drawable.ic_arrow_right;
  }
  public static final class dimen {
    private dimen() {}
    public static final int dp_0 = kr.co.dralero.valrazo.R.dimen.dp_0;
    public static final int dp_10 = kr.co.dralero.valrazo.R.dimen.dp_10;
    public static final int dp_15 = kr.co.dralero.valrazo.R.dimen.dp_15;
    public static final int dp_32 = kr.co.dralero.valrazo.R.dimen.dp_32;
    public static final int dp_34 = kr.co.dralero.valrazo.R.dimen.dp_34;
    public static final int height_product_detail_cta = kr.co.dralero.valrazo.R.dimen.height_product_detail_cta;
    public static final int height_goods_detail_cta = kr.co.dralero.valrazo.R.dimen.height_goods_detail_cta;
  }
}
