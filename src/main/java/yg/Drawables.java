package yg;

/** The drawables of kr.co.dralero.valrazo.R that this package's files name. */
public final class Drawables {
    private Drawables() {}

    public static final int allergy_content_icon = kr.co.dralero.valrazo.R.drawable.allergy_content_icon;
    public static final int cosmedical_content_icon = kr.co.dralero.valrazo.R.drawable.cosmedical_content_icon;
    public static final int folder_icon_favorite_product_folder = kr.co.dralero.valrazo.R.drawable.folder_icon_favorite_product_folder;
    public static final int skintype_content_icon = kr.co.dralero.valrazo.R.drawable.skintype_content_icon;
}
