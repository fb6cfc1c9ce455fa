/*
 * Mutable holder of connection settings, a codec choice and on/off switches for audio processing
 * and streaming features, with no behaviour of its own.
 */
package unnamed;

public final class ConfigOptions {
  public String serverUrl;
  public RtcSettings rtcConfig;
  public CodecSetting codec;
  public boolean highPassFilter;
  public boolean aecEnabled;
  public boolean autoGainControl;
  public boolean stereo;
  public boolean noiseSuppression;
  public boolean dtx;
  public boolean simulcast;
  public boolean dualStream;
  public String authToken;
}
