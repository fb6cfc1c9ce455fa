/*
 * A ViewModelBase subclass that adds nothing beyond passing its owner to the base constructor.
 */
package unnamed;

public final class CoroutineAdapter extends ViewModelBase {
   public CoroutineAdapter(ViewModelOwner owner) {
      super(owner);
   }
}
