/*
 * Base for message types that compute their encoded size and write themselves to a CodedWriter,
 * with a protected memoizedHashCode field for subclasses.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractMessageSchema {

  protected int memoizedHashCode;

  public abstract int computeSerializedSize(SizeContext sizeContext);

  public abstract void writeTo(CodedWriter codedOutput)
      throws IOException;
}
