package unnamed;

/**
 * Fields are public and mutable, so each result depends on their values at call time.
 */
public final class AudioOffloadSupport {

  public boolean formatSupported;

  public boolean gaplessSupported;

  public boolean speedChangeSupported;

  public AudioOffloadSupport(
      boolean formatSupported, boolean gaplessSupported, boolean speedChangeSupported) {
    this.formatSupported = formatSupported;
    this.gaplessSupported = gaplessSupported;
    this.speedChangeSupported = speedChangeSupported;
  }

  /**
   * Returns {@code null} if a secondary field is set while the format is not supported.
   */
  public PrimaryOffloadAttributes buildPrimaryOffload() {
    if (!formatSupported && (gaplessSupported || speedChangeSupported)) {
      Logging.warn("Secondary offload attribute fields are true but primary isFormatSupported is false");
      return null;
    }
    return new PrimaryOffloadAttributes(this);
  }

  /**
   * Returns {@code null} if a secondary field is set while the format is not supported.
   */
  public SecondaryOffloadAttributes buildSecondaryOffload() {
    if (!formatSupported && (gaplessSupported || speedChangeSupported)) {
      Logging.warn("Secondary offload attribute fields are true but primary isFormatSupported is false");
      return null;
    }
    return new SecondaryOffloadAttributes(this);
  }

  public boolean isOffloadSupported() {
    // True only when the format is supported and gapless or speed change is too; format support
    // alone gives false.
    return (speedChangeSupported || gaplessSupported) && formatSupported;
  }

  /**
   * All flags start false, so both builders succeed and offload reports as unsupported.
   */
  public AudioOffloadSupport() {}
}
