/*
 * View holder that keeps a reference to one LayoutBinding.
 */
package unnamed;

public final class ViewWrapper2 extends ViewHolderBase {
   public final LayoutBinding binding;

   public ViewWrapper2(final LayoutBinding binding) {
      super();
      this.binding = binding;
   }
}
