package unnamed;

/** AndroidX's ViewPropertyAnimatorListenerAdapter: a listener whose steps do nothing until overridden. */
public class t24 implements yv3 {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
