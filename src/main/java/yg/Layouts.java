package yg;

/** The layouts of kr.co.dralero.valrazo.R that this package's files name. */
public final class Layouts {
    private Layouts() {}

    public static final int popup_custom_layout = kr.co.dralero.valrazo.R.layout.popup_custom_layout;
    public static final int popup_product_request_alert = kr.co.dralero.valrazo.R.layout.popup_product_request_alert;
}
