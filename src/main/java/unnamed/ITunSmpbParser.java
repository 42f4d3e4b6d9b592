/*
 * Reads encoder delay and padding from an iTunSMPB value in track metadata. parseFromMetadata
 * first tries each user text frame described as iTunSMPB, then each descriptor with domain
 * com.apple.iTunes and description iTunSMPB, and stops at the first value that parse accepts.
 * parse stores both numbers in the public fields, which stay -1 while nothing has been accepted.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ITunSmpbParser {
  /**
   * Expects a leading space, one ignored 8-digit hex field, then the delay and padding fields;
   * find() tolerates trailing text after them.
   */
  public static final Pattern SMPB_PATTERN = Pattern.compile(
      "^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
  public int encoderDelay = -1;
  public int encoderPadding = -1;

  /**
   * For " 00000000 00000840 000001C0", delay is 0x840 = 2112 and padding is 0x1C0 = 448; both are
   * stored and the method returns true.
   */
  public final boolean parse(String value) {
    Matcher matcher = SMPB_PATTERN.matcher(value);
    if (matcher.find()) {
      try {
        String delayHex = matcher.group(1);
        String tag = TimeUtils.TAG;
        int delay = Integer.parseInt(delayHex, 16);

        String paddingHex = matcher.group(2);
        int padding = Integer.parseInt(paddingHex, 16);

        // A value with both fields zero is rejected and leaves the fields untouched; hex above
        // 7FFFFFFF throws NumberFormatException and is rejected too.
        if (delay > 0 || padding > 0) {
          encoderDelay = delay;
          encoderPadding = padding;
          return true;
        }
      } catch (NumberFormatException ignored) {
      }
    }
    return false;
  }

  public final void parseFromMetadata(TrackMetadata metadata) {
    MetadataList userTextFrames = BundleList.create();
    MetadataEntry[] entries = metadata.entries;
    int length = entries.length;
    for (int i = 0; i < length; i++) {
      Object match = null;
      MetadataEntry entry = entries[i];
      if (UserTextFrame.class.isAssignableFrom(entry.getClass())) {
        UserTextFrame it = (UserTextFrame) UserTextFrame.class.cast(entry);
        if (it.description.equals("iTunSMPB")) {
          match = it;
        }
      }
      UserTextFrame frame = (UserTextFrame) match;
      if (frame != null) {
        userTextFrames.add(frame);
      }
    }
    // Text frames are tried before descriptors, and the first accepted value ends the whole
    // search, so later matches are ignored.
    ReadOnlyListIterator listIterator = userTextFrames.getAll().listIterator(0);
    while (true) {
      if (listIterator.hasNext()) {
        if (parse(((UserTextFrame) listIterator.next()).value)) {
          return;
        }
      } else {
        MetadataList descriptors = BundleList.create();
        int length2 = entries.length;
        for (int i2 = 0; i2 < length2; i2++) {
          MetadataEntry entry2 = entries[i2];
          DomainDescriptor desc = null;
          if (DomainDescriptor.class.isAssignableFrom(entry2.getClass())) {
            DomainDescriptor it2 = (DomainDescriptor) DomainDescriptor.class.cast(entry2);
            boolean matches = false;
            if (it2.domain.equals("com.apple.iTunes") && it2.description.equals("iTunSMPB")) {
              matches = true;
            }
            if (!matches) {
              it2 = null;
            }
            desc = it2;
          }
          if (desc != null) {
            descriptors.add(desc);
          }
        }
        // Reached only when no text frame yielded an accepted value.
        ReadOnlyListIterator listIterator2 = descriptors.getAll().listIterator(0);
        while (listIterator2.hasNext()) {
          if (parse(((DomainDescriptor) listIterator2.next()).code)) {
            return;
          }
        }
        return;
      }
    }
  }

}
