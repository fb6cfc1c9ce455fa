/*
 * Callback that forwards an HttpRequestBuilder, together with the stored path and inner block, to
 * one of five builder functions chosen by kind.
 */
package unnamed;

import unnamed.KtorClientLambdas.BuildersKt;
import io.ktor.client.request.HttpRequestBuilder;

public final class PluginRequestBlock implements Callback {
   public final int kind;
   public final String path;
   public final Callback block;

   public PluginRequestBlock(String path, Callback block, int kind) {
      this.kind = kind;
      this.path = path;
      this.block = block;
   }

   @Override
   public final Object invoke(Object request) {
      switch (this.kind) {
         case 0:
            // Kinds 0 and 3 call the imported KtorClientLambdas.BuildersKt, and kinds 1 and 2 call
            // the package's own BuildersKt. Any kind outside 0 to 3 goes to n.
            return BuildersKt.a(this.path, this.block, (HttpRequestBuilder)request);
         case 1:
            return unnamed.BuildersKt.i(this.path, this.block, (HttpRequestBuilder)request);
         case 2:
            return unnamed.BuildersKt.c(this.path, this.block, (HttpRequestBuilder)request);
         case 3:
            return BuildersKt.k(this.path, this.block, (HttpRequestBuilder)request);
         default:
            return unnamed.BuildersKt.n(this.path, this.block, (HttpRequestBuilder)request);
      }
   }
}
