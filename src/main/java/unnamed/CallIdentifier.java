package unnamed;

import java.util.regex.Pattern;

/** Firebase Messaging's TopicOperation as CallInfoProvider parses it from "op!topic": the operation and the topic. */
public final class CallIdentifier {
    public static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    public final String operation;
    public final String topic;

    public CallIdentifier(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
