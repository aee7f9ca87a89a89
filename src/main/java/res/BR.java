package res;

/** The bindable property ids of app.BR, with the two variables of the sample goods top info (sampleState, viewModel) that it does not list. */
public final class BR {
  private BR() {}
  public static final int _all = app.BR._all;
  public static final int sampleState = 28;
  public static final int viewModel = 29;
}
