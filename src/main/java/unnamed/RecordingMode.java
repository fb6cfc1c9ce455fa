/*
 * Which recording role applies: none, recorder or livestreamer.
 */
package unnamed;

public enum RecordingMode {
  NONE,
  RECORDER,
  LIVESTREAMER
}
