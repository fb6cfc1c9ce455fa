/*
 * Four log levels with ordinals 0 to 3, in order from Debug to Error.
 */
package unnamed;

public enum LogLevel {
    Debug,
    Info,
    Warn,
    Error
}
