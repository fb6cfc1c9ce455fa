package unnamed;

import androidx.core.app.Person;

/**
 * Peer of androidx.core.app.Person: {@code name} is the name, {@code icon} the icon.
 * {@link #toPerson()} gives the real Person.
 */
public class NotificationPerson {
    public CharSequence name;
    public IconCompat icon;

    public final Person toPerson() {
        return new Person.Builder()
                .setName(name)
                .setIcon(icon == null ? null : icon.toIconCompat())
                .build();
    }
}
