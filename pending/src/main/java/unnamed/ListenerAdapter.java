/*
 * Passes the owner and the int from callback b to ab.e, and from callback i to ab.d.
 */
package unnamed;

public class ListenerAdapter extends cx3 {
    public final ab this$0;

    public ListenerAdapter(ab owner) {
        super(owner);
        this.this$0 = owner;
    }

    @Override
    public final void b(int i) {
        ab.e(this.this$0, i);
    }

    @Override
    public final void i(int i) {
        ab.d(this.this$0, i);
    }
}
