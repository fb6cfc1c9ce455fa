package unnamed;

import java.util.regex.Pattern;

/** Peer of Kotlin's Regex: the compiled java.util.regex pattern it matches with. */
public final class RegexHolder {
    public final Pattern pattern;

    public RegexHolder(Pattern pattern) {
        this.pattern = pattern;
    }

    public RegexHolder(String pattern) {
        this(Pattern.compile(pattern));
    }

    @Override
    public String toString() {
        return this.pattern.toString();
    }
}
