package res;

/** The colour ids the ingredient detail's purpose-group graph names. */
public final class Colors {
  private Colors() {}
  public static final int primary2 = kr.co.dralero.valrazo.R.color.primary2;
}
