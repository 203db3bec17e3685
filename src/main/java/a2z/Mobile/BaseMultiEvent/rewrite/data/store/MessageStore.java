/*
 * Maps numeric message ids to display text loaded from a list of Message objects, through one
 * lazily created instance. getText formats each lookup according to the current mode, so callers
 * set messages and mode before reading text.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.store;

import a2z.Mobile.BaseMultiEvent.rewrite.data.domain.Message;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public final class MessageStore {

  private final Context appContext;
  private HashMap<Integer, String> messages;
  private String mode = "0";
  private static MessageStore instance;

  private MessageStore(Context context) {
    // Keeps the application context, so the shared instance never holds on to an activity.
    this.appContext = context.getApplicationContext();
    this.messages = new HashMap<>();
  }

  public static MessageStore getInstance(Context context) {
    if (instance == null) {
      instance = new MessageStore(context);
    }
    return instance;
  }

  public MessageStore setMessages(List<Message> messageList) {
    messages.clear();
    for (int i = 0; i < messageList.size(); i++) {
      // Turns each literal backslash-n pair in the text into a real line break; a duplicate id
      // keeps the later text.
      messages.put(messageList.get(i).getId(), messageList.get(i).getText().replace("\\n", "\n"));
    }
    return this;
  }

  // Returns the loaded message for the id, or the id itself when none is loaded.
  private String getMessage(int i) {
    if (messages.containsKey(i)) {
      return messages.get(i);
    }
    return Integer.toString(i);
  }

  private String formatId(int i) {
    return Integer.toString(i);
  }

  private String formatIdAndMessage(int i) {
    if (messages.containsKey(i)) {
      return String.format("%s::%s", Integer.toString(i), messages.get(i));
    }
    // For example, id 42 with text "Hi" gives "42::Hi", and an id with no loaded text gives
    // "42::•••".
    return String.format("%s::%s", Integer.toString(i), "•••");
  }

  public String getText(int i) {
    // "0" shows text or the id, "1" shows the id with its text, and "2" shows the id alone; any
    // other mode behaves like "0".
    switch (mode) {
      case "0":
        return getMessage(i);
      case "1":
        return formatIdAndMessage(i);
      case "2":
        return formatId(i);
      default:
        return getMessage(i);
    }
  }

  public MessageStore setMode(String mode) {
    this.mode = mode;
    return this;
  }
}
