/*
 * Three constants naming a data source; the enum carries no behaviour of its own.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.clientCustomization.api;

public enum DataSource {
  NETWORK,
  FILE,
  NETWORK_THEN_FILE
}
