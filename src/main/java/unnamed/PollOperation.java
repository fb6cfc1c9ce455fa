/*
 * Poll operations, each with code 196608 plus its index; VOTE_POLL is 196610.
 */
package unnamed;

public enum PollOperation {
    CREATE_POLL(0),
    GET_POLLS(1),
    VOTE_POLL(2),
    UPDATE_POLL(3);

    public final int code;

    PollOperation(int index) {
        this.code = 196608 + index;
    }
}
