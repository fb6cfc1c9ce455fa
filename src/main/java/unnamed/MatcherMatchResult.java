package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

/**
 * Kotlin's MatcherMatchResult, the match result over a java.util.regex Matcher: the range and
 * value of the match, its groups, and next() for the following match in the same input.
 */
public final class MatcherMatchResult implements MatchResult {
    public final Matcher matcher;
    public final CharSequence input;

    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    private static IntRange rangeOf(Matcher matcher, int group) {
        return new IntRange(matcher.start(group), matcher.end(group) - 1);
    }

    @Override
    public IntRange getRange() {
        return rangeOf(this.matcher, 0);
    }

    @Override
    public String getValue() {
        return this.matcher.group();
    }

    @Override
    public MatchGroupCollection getGroups() {
        return new Groups();
    }

    @Override
    public List<String> getGroupValues() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i <= this.matcher.groupCount(); i++) {
            String value = this.matcher.group(i);
            values.add(value == null ? "" : value);
        }
        return values;
    }

    @Override
    public MatchResult.Destructured getDestructured() {
        return new MatchResult.Destructured(this);
    }

    /** The next match after this one (one character on after an empty match), or null. */
    @Override
    public MatchResult next() {
        int nextIndex = this.matcher.end() + (this.matcher.end() == this.matcher.start() ? 1 : 0);
        if (nextIndex > this.input.length()) {
            return null;
        }
        Matcher nextMatcher = this.matcher.pattern().matcher(this.input);
        if (!nextMatcher.find(nextIndex)) {
            return null;
        }
        return new MatcherMatchResult(nextMatcher, this.input);
    }

    /** The groups of the match; a group that took no part is null. */
    private final class Groups extends AbstractCollection<MatchGroup> implements MatchGroupCollection {
        @Override
        public int size() {
            return MatcherMatchResult.this.matcher.groupCount() + 1;
        }

        @Override
        public Iterator<MatchGroup> iterator() {
            List<MatchGroup> groups = new ArrayList<>();
            for (int i = 0; i < size(); i++) {
                groups.add(get(i));
            }
            return groups.iterator();
        }

        @Override
        public MatchGroup get(int index) {
            Matcher m = MatcherMatchResult.this.matcher;
            if (m.start(index) < 0) {
                return null;
            }
            return new MatchGroup(m.group(index), rangeOf(m, index));
        }
    }
}
