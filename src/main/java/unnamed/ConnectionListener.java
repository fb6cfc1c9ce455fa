/*
 * Callbacks about a DataSource connection: whether an open succeeded, how it closed, and the size
 * of each transfer in either direction.
 */
package unnamed;

import androidx.media3.datasource.DataSource;

public interface ConnectionListener {

    void onConnect(DataSource connection, boolean ok);

    void onDisconnect(DataSource connection, boolean graceful);

    void onTransfer(DataSource connection, boolean out, int size);
}
