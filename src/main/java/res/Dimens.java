package res;

/** The dimension ids the ingredient detail's purpose-group graph names. */
public final class Dimens {
  private Dimens() {}
  public static final int purpose_group_graph_item_space = kr.co.dralero.valrazo.R.dimen.purpose_group_graph_item_space;
  public static final int purpose_group_graph_item_margin_vertical = kr.co.dralero.valrazo.R.dimen.purpose_group_graph_item_margin_vertical;
}
