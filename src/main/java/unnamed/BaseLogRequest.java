package unnamed;

/** Datatransport CCT's abstract LogRequest, the type LogRequest's equals accepts. */
public abstract class BaseLogRequest {
}
