/*
 * Collects settings for building an rk3, with defaults filled in by the constructor from the
 * application context and the calling thread's looper. Callers may set b, c and d before calling
 * a(). a() merges b and c into a request, checks each resulting MIME type against the lists held
 * by m, stores the request back in d and passes every field to the rk3 constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public final class pk3 {
  public static final UnmodifiableList r;
  public String b;
  public String c;
  public mk3 d;
  public final Context a;
  public final long g;
  public final int h;
  public final c60 j;
  public final qf0 k;
  public hc0 l;
  public final kd0 m;
  public final Looper n;
  public final fa0 o;
  public final ag3 p;
  public final AudioSinkListener i;
  public boolean f;
  public w60 q;
  public final UnmodifiableList e;

  static {
    // r holds 0, 90, 180 and 270 in that order, and each instance's e refers to that same list.
    Object[] rotations = {0, 90, 180, 270};
    WrappedImmutableMap ignored = ArrayBackedImmutableList.EMPTY_MAP;
    in.d(4, rotations);
    r = ArrayBackedImmutableList.i(4, rotations);
  }

  public pk3(Context context) {
    this.a = context.getApplicationContext();
    this.g = rk3.A;
    this.h = -1;
    UnmodifiableList defaultList = UnmodifiableList.EMPTY;
    this.j = new c60();
    pf0 options = new pf0();
    options.e = true;
    options.f = true;
    options.g = true;
    this.k = options.a();
    ec0 source = new ec0(this.a);
    this.l = new hc0(source);
    this.m = new kd0();
    Looper currentLooper = Looper.myLooper();
    // A thread without its own Looper, such as a plain background thread, falls back to the main
    // looper.
    this.n = currentLooper == null ? Looper.getMainLooper() : currentLooper;
    this.o = fa0.l;
    this.p = ag3.a;
    this.i = new AudioSinkListener(this.n);
    // Only on API 35 and above is f set and q created; below that f stays false and q stays null.
    if (Build.VERSION.SDK_INT >= 35) {
      this.f = true;
      this.q = new w60(context);
    }
    this.e = r;
  }

  public final rk3 a() {
    mk3 request = this.d;
    ra requestBuilder;
    // With no earlier request, a fresh builder with a set to -1 is used; otherwise the builder
    // comes from d.
    if (request == null) {
      requestBuilder = new ra(0);
      requestBuilder.a = -1;
    } else {
      requestBuilder = request.a();
    }
    String firstMimeType = this.b;
    if (firstMimeType != null) {
      requestBuilder.i(firstMimeType);
    }
    String secondMimeType = this.c;
    if (secondMimeType != null) {
      requestBuilder.j(secondMimeType);
    }
    // d is replaced by the built request, so a later call to a() starts from it and applies b and
    // c again.
    String builtFirstMimeType = (this.d = requestBuilder.b()).b;
    kd0 muxerFactory = this.m;
    if (builtFirstMimeType != null) {
      int trackType = q12.h(builtFirstMimeType);
      // The condition is whether the list for the type's track type contains the MIME type, and
      // the message names the type; the second type gets the same check.
      yh1.X(builtFirstMimeType, "Unsupported sample MIME type %s", muxerFactory.a.a(trackType).contains(builtFirstMimeType));
    }
    String builtSecondMimeType = this.d.c;
    if (builtSecondMimeType != null) {
      int trackType = q12.h(builtSecondMimeType);
      yh1.X(builtSecondMimeType, "Unsupported sample MIME type %s", muxerFactory.a.a(trackType).contains(builtSecondMimeType));
    }
    StringBuilder description = new StringBuilder("Muxer.Factory ");
    description.append(this.m);
    return new rk3(this.a, this.d, this.e, this.f, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q);
  }
}
