package unnamed;

/** Datatransport CCT's abstract BatchedLogRequest, the type BatchedLogRequest's equals accepts. */
public abstract class LogRequest2 {
}
