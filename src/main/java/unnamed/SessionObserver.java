/*
 * Extends BaseObserver without declaring any members of its own.
 */
package unnamed;

public interface SessionObserver extends BaseObserver {
}
