/*
 * Holds a single Source reference in a final field set at construction.
 */
package unnamed;

public final class TaskHolder {
   public final Source source;

   public TaskHolder(Source source) {
	   this.source = source;
   }
}
