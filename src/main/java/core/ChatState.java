package core;

import java.util.ArrayList;
import java.util.List;

import messaging.ChatMessage;

/** What the chat screen shows: the messages, newest first. */
public final class ChatState {

    public final List<ChatMessage> messages = new ArrayList<>();
}
