// Stand-in for the kotlinx.coroutines Mutex the RealtimeKit client keeps its state under (its
// obfuscated builds name the mutex implementation LockObject).
package unnamed

import kotlinx.coroutines.sync.Mutex

class LockObject : Mutex by Mutex()
