package unnamed;

public final class pi1 extends oj1 {
    public final r41 r;

    public pi1(r41 handler) {
        this.r = handler;
    }

    @Override
    public final boolean q() {
        return false;
    }

    @Override
    public final void r(Throwable cause) {
        this.r.invoke(cause);
    }
}
