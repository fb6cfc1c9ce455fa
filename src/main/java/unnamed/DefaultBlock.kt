package unnamed

import androidx.datastore.core.createSingleProcessCoordinator
import java.io.File

/** DataStore FileStorage's default coordinator block: a single-process coordinator for the store's file. */
object DefaultBlock : Callback {
    override fun invoke(file: Any?): Any? = createSingleProcessCoordinator((file as File).canonicalFile.absolutePath)
}
