package unnamed;

import androidx.core.app.Person;

/**
 * Peer of androidx.core.app.Person under its obfuscated name: {@code a} is the name, {@code b}
 * the icon. {@link #toPerson()} gives the real Person.
 */
public class ae2 {
    public CharSequence a;
    public IconCompat b;

    public final Person toPerson() {
        return new Person.Builder()
                .setName(a)
                .setIcon(b == null ? null : b.toIconCompat())
                .build();
    }
}
