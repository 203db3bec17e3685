/*
 * Checks that DataSourceSwitchMap.DATA_SOURCE, indexed by ordinal, gives 1 for NETWORK, 2 for FILE
 * and 3 for NETWORK_THEN_FILE.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.clientCustomization.api;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DataSourceSwitchMapTest {

    @Test public void caseIndexes() {
        assertEquals(1, DataSourceSwitchMap.DATA_SOURCE[DataSource.NETWORK.ordinal()]);
        assertEquals(2, DataSourceSwitchMap.DATA_SOURCE[DataSource.FILE.ordinal()]);
        assertEquals(3, DataSourceSwitchMap.DATA_SOURCE[DataSource.NETWORK_THEN_FILE.ordinal()]);
    }
}
