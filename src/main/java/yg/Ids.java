package yg;

/** The view ids of kr.co.dralero.valrazo.R that this package's files name. */
public final class Ids {
    private Ids() {}

    public static final int ggom_img = kr.co.dralero.valrazo.R.id.ggom_img;
    public static final int popup_title = kr.co.dralero.valrazo.R.id.popup_title;
    public static final int popup_description = kr.co.dralero.valrazo.R.id.popup_description;
    public static final int ok_btn = kr.co.dralero.valrazo.R.id.ok_btn;
    public static final int alert_content = kr.co.dralero.valrazo.R.id.alert_content;
}
