package unnamed;

import android.accounts.Account;
import android.os.RemoteException;

/** Play services' IAccountAccessor as AccountAccessorProxy implements it. */
public interface AccountAccessor {
    Account getAccount() throws RemoteException;
}
