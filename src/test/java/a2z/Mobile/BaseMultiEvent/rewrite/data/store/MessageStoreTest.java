/*
 * Checks MessageStore.getText per mode: "0" gives the text, or the id if unknown; "1" prefixes the
 * id and "::", with dots for unknown ids; "2" gives only the id; other values act like "0".
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Test public void textsInEachMode() {
        MessageStore store = MessageStore.getInstance(RuntimeEnvironment.getApplication())
                .setMessages(Arrays.asList(new Message(12, "A\\nB"), new Message(13, "C")));
        assertEquals("A\nB", store.getText(12));
        assertEquals("7", store.getText(7));
        assertEquals("12::A\nB", store.setMode("1").getText(12));
        assertEquals("7::•••", store.getText(7));
        assertEquals("13", store.setMode("2").getText(13));
        assertEquals("C", store.setMode("9").getText(13));
        // The mode lives in the shared instance, so it is set back to "0".
        store.setMode("0");
    }
}
