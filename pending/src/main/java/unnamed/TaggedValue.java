/*
 * Base for values with a fixed integer id and name exposed through NamedIdentity; toString
 * delegates to ErrorNameMapper.MEETING.format.
 */
package unnamed;

public abstract class TaggedValue implements NamedIdentity {

  public final String name;

  public final int id;

  public TaggedValue(int id, String name) {
    this.id = id;
    this.name = name;
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final int getId() {
    return this.id;
  }

  @Override
  public final String toString() {
    ErrorNameMapper meeting = ErrorNameMapper.MEETING;
    return meeting.format(this);
  }
}
