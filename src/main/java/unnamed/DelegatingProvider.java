/*
 * Returns, on each invoke, a fresh lookup from the room. Kind 0 yields the media controller, and
 * any other kind yields the self controller's getRoomJoined() result.
 */
package unnamed;

public final class DelegatingProvider implements Producer {
    public final int kind;
    public final Room owner;

    public DelegatingProvider(Room owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        Room owner = this.owner;
        switch (i) {
            case 0: return (MediaController) owner.mediaControllerProvider.invoke();
            default: return ((SelfController) owner.selfControllerProvider.invoke()).getRoomJoined();
        }
    }
}
