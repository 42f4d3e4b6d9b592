/*
 * Parses an AVC decoder configuration record into NAL units plus picture dimensions, crop, reorder
 * depth, aspect ratio and a codecs string. The parser reads the NAL length size, then each
 * sequence and picture parameter set, copying each one behind a four-byte start code into one
 * list. It then decodes the first SPS for the picture fields. The two overloads follow identical
 * steps over two byte-array types, each with its own start code, SPS parser and exception type.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.ArrayList;

/**
 * AVC configuration data.
 */
public final class AvcConfig {

  /**
   * For each NAL unit, contains the four byte start code followed by the data for that unit.
   */
  public final ArrayList nalUnits;
  /**
   * The length in bytes that the NAL unit length field occupies in each sample in the stream. This
   * field has one of the values 1, 2 or 4.
   */
  public final int nalLengthSize;
  /** Value of '-1' indicates unset. */
  public final int width;
  /** Value of '-1' indicates unset. */
  public final int height;
  /** Value of '-1' indicates unset. */
  public final int codedWidth;
  /** Value of '-1' indicates unset. */
  public final int codedHeight;
  /** Value of '-1' indicates unset. */
  public final int cropLeft;
  /** Value of '-1' indicates unset. */
  public final int cropRight;
  /** Value of '-1' indicates unset. */
  public final int cropTop;
  /**
   * Left at 16 when the record has no SPS; pixelAspectRatio then stays 1 and codecs stays null.
   */
  public final int maxReorderFrames;
  public final float pixelAspectRatio;
  public final String codecs;

  /**
   * Stores the given list reference directly rather than copying it.
   */
  public AvcConfig(
      ArrayList nalUnits,
      int nalLengthSize,
      int width,
      int height,
      int codedWidth,
      int codedHeight,
      int cropLeft,
      int cropRight,
      int cropTop,
      int maxReorderFrames,
      float pixelAspectRatio,
      String codecs) {
    this.nalUnits = nalUnits;
    this.nalLengthSize = nalLengthSize;
    this.width = width;
    this.height = height;
    this.codedWidth = codedWidth;
    this.codedHeight = codedHeight;
    this.cropLeft = cropLeft;
    this.cropRight = cropRight;
    this.cropTop = cropTop;
    this.maxReorderFrames = maxReorderFrames;
    this.pixelAspectRatio = pixelAspectRatio;
    this.codecs = codecs;
  }

  /**
   * Creates a new instance by parsing configuration data from {@code parsableByteArray}.
   *
   * @param parsableByteArray A {@link ParsableByteArray} whose position is set to the beginning of
   *     the data to parse.
   * @return A new instance parsed from the data.
   * @throws DataFormatException If the data is malformed.
   */
  public static AvcConfig parseAvcConfig(ParsableByteArray parsableByteArray)
      throws DataFormatException {
    try {
      // Skips the four leading bytes that precede the length-size byte.
      parsableByteArray.skipBytes(4);
      // The low two bits hold the length size minus one, e.g. 0xFF gives 3 + 1 = 4 and 0xFD gives
      // 1 + 1 = 2.
      int nalLengthSize = (parsableByteArray.readUnsignedByte() & 0x03) + 1;
      if (nalLengthSize == 3) {
        // This IllegalStateException is not caught by the handler below, so it escapes unwrapped
        // rather than as DataFormatException.
        throw new IllegalStateException();
      }

      ArrayList initializationData = new ArrayList<>();

      // Only the low five bits count SPS units, e.g. 0xE1 gives 1.
      int numSequenceParameterSets = parsableByteArray.readUnsignedByte() & 0x1F;
      for (int j = 0; j < numSequenceParameterSets; j++) {
        // Each unit is preceded by an unsigned 16-bit length; the offset is captured before
        // skipBytes so the copy starts at the unit's first byte.
        int nalUnitLength = parsableByteArray.readUnsignedShort();
        int offset = parsableByteArray.position;
        parsableByteArray.skipBytes(nalUnitLength);
        byte[] data = parsableByteArray.data;
        byte[] startCode = NalUnitUtil.NAL_START_CODE;
        // Four bytes longer than the payload, e.g. length 20 gives 24 bytes: start code in 0 to 3,
        // payload from 4.
        byte[] nalUnit = new byte[nalUnitLength + 4];
        System.arraycopy(startCode, 0, nalUnit, 0, 4);
        System.arraycopy(data, offset, nalUnit, 4, nalUnitLength);
        initializationData.add(nalUnit);
      }

      // The PPS count uses the whole byte (up to 255); these units follow all SPS units in the
      // list, so index 0 is the first SPS whenever one exists.
      int numPictureParameterSets = parsableByteArray.readUnsignedByte();
      for (int j = 0; j < numPictureParameterSets; j++) {
        int nalUnitLength = parsableByteArray.readUnsignedShort();
        int offset = parsableByteArray.position;
        parsableByteArray.skipBytes(nalUnitLength);
        byte[] data = parsableByteArray.data;
        byte[] startCode = NalUnitUtil.NAL_START_CODE;
        byte[] nalUnit = new byte[nalUnitLength + 4];
        System.arraycopy(startCode, 0, nalUnit, 0, 4);
        System.arraycopy(data, offset, nalUnit, 4, nalUnitLength);
        initializationData.add(nalUnit);
      }

      int width = -1;
      int height = -1;
      int codedWidth = -1;
      int codedHeight = -1;
      int cropLeft = -1;
      int cropRight = -1;
      int cropTop = -1;
      // Defaults kept when no SPS is present.
      int maxReorderFramesCount = 16;
      float pixelWidthHeightRatio = 1;
      String codecs = null;
      if (numSequenceParameterSets > 0) {
        // Parse the first SPS NAL unit, skipping its four byte start code.
        byte[] sps = (byte[]) initializationData.get(0);
        // Only the first SPS is decoded; any further SPS units are stored but not parsed.
        SpsData spsData =
                BitmapConverter3.parseSpsNalUnit(4, sps, sps.length);
        width = spsData.width;
        height = spsData.height;
        // The coded size is the SPS offset plus 8, e.g. an offset of 1912 gives 1920.
        codedWidth = spsData.codedWidthOffset + 8;
        codedHeight = spsData.codedHeightOffset + 8;
        cropLeft = spsData.cropLeft;
        cropRight = spsData.cropRight;
        cropTop = spsData.cropTop;
        maxReorderFramesCount = spsData.maxReorderFrames;
        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
        // Three bytes as two-digit uppercase hex, e.g. profile 100, compatibility 0, level 40
        // gives "avc1.640028".
        codecs = String.format(
                        "avc1.%02X%02X%02X",
                        spsData.profileIdc, spsData.profileCompatibility, spsData.levelIdc);
      }

      return new AvcConfig(
          initializationData,
          nalLengthSize,
          width,
          height,
          codedWidth,
          codedHeight,
          cropLeft,
          cropRight,
          cropTop,
          maxReorderFramesCount,
          pixelWidthHeightRatio,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Reading past the end of the data surfaces as ArrayIndexOutOfBoundsException and is wrapped
      // here with a message; other runtime exceptions pass through.
      throw DataFormatException.fromRuntime("Error parsing AVC config", e);
    }
  }

  /**
   * Same steps and defaults as the other overload, but over ParsableByteArray2, using
   * NalUnitUtil2's start code, SpsNalParser and DataFormatException2.
   */
  public static AvcConfig parseAvcConfig(ParsableByteArray2 parsableByteArray)
          throws DataFormatException2 {
    try {
      parsableByteArray.skipBytes(4);

      int nalLengthSize = (parsableByteArray.readUnsignedByte() & 0x03) + 1;

      if (nalLengthSize == 3) {
        throw new IllegalStateException();
      }

      ArrayList initializationData = new ArrayList<>();

      int numSequenceParameterSets = parsableByteArray.readUnsignedByte() & 0x1F;
      for (int j = 0; j < numSequenceParameterSets; j++) {
        int nalUnitLength = parsableByteArray.readUnsignedShort();
        int offset = parsableByteArray.position;
        parsableByteArray.skipBytes(nalUnitLength);
        byte[] data = parsableByteArray.data;
        byte[] startCode = NalUnitUtil2.NAL_START_CODE;
        byte[] nalUnit = new byte[nalUnitLength + 4];
        System.arraycopy(startCode, 0, nalUnit, 0, 4);
        System.arraycopy(data, offset, nalUnit, 4, nalUnitLength);
        initializationData.add(nalUnit);
      }

      int numPictureParameterSets = parsableByteArray.readUnsignedByte();
      for (int j = 0; j < numPictureParameterSets; j++) {
        int nalUnitLength = parsableByteArray.readUnsignedShort();
        int offset = parsableByteArray.position;
        parsableByteArray.skipBytes(nalUnitLength);
        byte[] data = parsableByteArray.data;
        byte[] startCode = NalUnitUtil2.NAL_START_CODE;
        byte[] nalUnit = new byte[nalUnitLength + 4];
        System.arraycopy(startCode, 0, nalUnit, 0, 4);
        System.arraycopy(data, offset, nalUnit, 4, nalUnitLength);
        initializationData.add(nalUnit);
      }

      int width = -1;
      int height = -1;
      int codedWidth = -1;
      int codedHeight = -1;
      int cropLeft = -1;
      int cropRight = -1;
      int cropTop = -1;
      int maxReorderFramesCount = 16;
      float pixelWidthHeightRatio = 1;

      String codecs = null;
      if (numSequenceParameterSets > 0) {
        // Parse the first SPS NAL unit, skipping its four byte start code.
        byte[] sps = (byte[]) initializationData.get(0);
        SpsData2 spsData =
                SpsNalParser.parseSpsNalUnit(4, sps, sps.length);
        width = spsData.width;
        height = spsData.height;
        codedWidth = spsData.codedWidthOffset + 8;
        codedHeight = spsData.codedHeightOffset + 8;
        cropLeft = spsData.cropLeft;
        cropRight = spsData.cropRight;
        cropTop = spsData.cropTop;
        maxReorderFramesCount = spsData.maxReorderFrames;
        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
        codecs = String.format(
                        "avc1.%02X%02X%02X",
                        spsData.profileIdc, spsData.profileCompatibility, spsData.levelIdc);
      }

      return new AvcConfig(
              initializationData,
              nalLengthSize,
              width,
              height,
              codedWidth,
              codedHeight,
              cropLeft,
              cropRight,
              cropTop,
              maxReorderFramesCount,
              pixelWidthHeightRatio,
              codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw DataFormatException2.fromRuntime("Error parsing AVC config", e);
    }
  }

}
