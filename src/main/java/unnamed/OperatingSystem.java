/*
 * Operating systems with explicit integer codes 0 to 3, exposed through CodedEnum separately from
 * ordinal().
 */
package unnamed;

public enum OperatingSystem implements CodedEnum {

  UNKNOWN_OS(0),
  ANDROID(1),
  IOS(2),
  WEB(3);

  public final int code;

  OperatingSystem(int code) {
    this.code = code;
  }

  @Override
  public final int getCode() {
    return this.code;
  }
}
