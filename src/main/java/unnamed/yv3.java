package unnamed;

/** AndroidX's ViewPropertyAnimatorListener: a() cancel, b() start, c() end of a view's animation. */
public interface yv3 {
    void a();

    void b();

    void c();
}
