package designres;

/** The design system's resources, which the app's R holds. */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_arrow_up = kr.co.dralero.valrazo.R.drawable.ic_arrow_up;
        public static final int ic_arrow_down = kr.co.dralero.valrazo.R.drawable.ic_arrow_down;

        private drawable() {
        }
    }
}
