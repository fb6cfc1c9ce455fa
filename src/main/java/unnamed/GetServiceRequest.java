package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * Play services' GetServiceRequest: the library keeps its constructor and fields package-private, so
 * its creator's fields are here (k..x), with the empty defaults EMPTY_SCOPES and EMPTY_FEATURES.
 */
public final class GetServiceRequest {
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];
    public final int k;
    public final int l;
    public final int m;
    public String n;
    public IBinder o;
    public Scope[] p;
    public Bundle q;
    public Account r;
    public Feature[] s;
    public Feature[] t;
    public final boolean u;
    public final int v;
    public boolean w;
    public final String x;

    public GetServiceRequest(int k, int l, int m, String n, IBinder o, Scope[] p, Bundle q, Account r, Feature[] s, Feature[] t, boolean u, int v, boolean w, String x) {
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
    }
}
