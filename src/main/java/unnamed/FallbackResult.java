/*
 * A final subclass of BaseResult that adds no fields or methods of its own.
 */
package unnamed;

public final class FallbackResult extends BaseResult
{
}
