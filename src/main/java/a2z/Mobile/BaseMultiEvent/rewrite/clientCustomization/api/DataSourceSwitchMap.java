package a2z.Mobile.BaseMultiEvent.rewrite.clientCustomization.api;

public final class DataSourceSwitchMap {

  // Case index for each DataSource constant, used by switches over DataSource
  public static final int[] DATA_SOURCE = new int[DataSource.values().length];

  static {
    // Constants not assigned here keep 0, which matches none of the case indexes.
    DATA_SOURCE[DataSource.NETWORK.ordinal()] = 1;
    DATA_SOURCE[DataSource.FILE.ordinal()] = 2;
    DATA_SOURCE[DataSource.NETWORK_THEN_FILE.ordinal()] = 3;
  }
}
