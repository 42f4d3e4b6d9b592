/*
 * Audio processor that turns 24-bit and 32-bit integer PCM, in either byte order, into 32-bit
 * float samples. onConfigure fixes the output format. queueInput then builds each sample as an int
 * with the sample in the top bits, scales it with putScaledFloat, fills a new output buffer and
 * flips it so it can be read. Each call consumes its entire input.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import androidx.media3.common.audio.BaseAudioProcessor;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts integer PCM in the four accepted encodings to ENCODING_PCM_FLOAT.
 */
public final class PcmFloatProcessor extends BaseAudioProcessor {
   /**
    * Bit pattern of the canonical NaN that putScaledFloat compares against.
    */
   public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

   @Override
   public final AudioFormat onConfigure(AudioFormat format) throws UnhandledAudioFormatException {
      // Input already in ENCODING_PCM_FLOAT, the output encoding, needs no work and returns
      // NOT_SET. Any other encoding outside the list is rejected.
      int encoding = format.encoding;
      if(encoding != C.ENCODING_PCM_24BIT && encoding != C.ENCODING_PCM_24BIT_BIG_ENDIAN && encoding != C.ENCODING_PCM_32BIT
            && encoding != C.ENCODING_PCM_32BIT_BIG_ENDIAN && encoding != C.ENCODING_PCM_FLOAT) {
         throw new UnhandledAudioFormatException(format);
      } else if(encoding == C.ENCODING_PCM_FLOAT) {
         return AudioFormat.NOT_SET;
      } else {
         return new AudioFormat(format.sampleRate, format.channelCount, C.ENCODING_PCM_FLOAT);
      }
   }

   @Override
   public final void queueInput(ByteBuffer input) {
      int position = input.position();
      int limit = input.limit();
      int remaining = limit - position;
      ByteBuffer output;
      switch(this.inputAudioFormat.encoding) {
      case C.ENCODING_PCM_24BIT:
         // Every 3 input bytes become 4 output bytes; for example, 12 bytes give 4 samples and 16
         // output bytes.
         output = this.replaceOutputBuffer(remaining / 3 * 4);

         for(int i = position; i < limit; i += 3) {
            // The three bytes fill bits 8 to 31 and the low byte stays zero, so a 24-bit sample is
            // scaled like a 32-bit one. For example, bytes 00 00 80 give 0x80000000, which becomes
            // -1.0.
            putScaledFloat((input.get(i) & 255) << 8 | (input.get(i + 1) & 255) << 16 | (input.get(i + 2) & 255) << 24, output);
         }
         break;
      case C.ENCODING_PCM_32BIT:
         // Input and output use 4 bytes per sample, so the output has the same size as the input.
         output = this.replaceOutputBuffer(remaining);

         for(int i = position; i < limit; i += 4) {
            putScaledFloat(input.get(i) & 255 | (input.get(i + 1) & 255) << 8 | (input.get(i + 2) & 255) << 16 | (input.get(i + 3) & 255) << 24, output);
         }
         break;
      case C.ENCODING_PCM_24BIT_BIG_ENDIAN:
         // Same layout as 24-bit little endian, with the three bytes in reverse order.
         output = this.replaceOutputBuffer(remaining / 3 * 4);

         for(int i = position; i < limit; i += 3) {
            putScaledFloat((input.get(i + 2) & 255) << 8 | (input.get(i + 1) & 255) << 16 | (input.get(i) & 255) << 24, output);
         }
         break;
      case C.ENCODING_PCM_32BIT_BIG_ENDIAN:
         output = this.replaceOutputBuffer(remaining);

         for(int i = position; i < limit; i += 4) {
            // The four bytes are read last to first, so the first byte becomes the most
            // significant.
            putScaledFloat(input.get(i + 3) & 255 | (input.get(i + 2) & 255) << 8 | (input.get(i + 1) & 255) << 16 | (input.get(i) & 255) << 24, output);
         }
         break;
      default:
         // For any other encoding, the unsupported encoding is logged and the method returns
         // without moving the input position or preparing output.
         EncodingErrors.logUnsupportedEncoding();
         return;
      }

      ((Buffer)input).position(input.limit());
      ((Buffer)output).flip();
   }

   // Scales a 32-bit integer sample to [-1, 1) and writes it as float bits, mapping NaN to zero.
   public static void putScaledFloat(int sample, ByteBuffer output) {
      // The factor is 2^-31, so an int maps into [-1, 1). For example, 1073741824 (2^30) gives
      // 0.5.
      int bits = Float.floatToIntBits((float)((double)sample * 4.656612875245797E-10D));
      if(bits == NAN_BITS) {
         bits = Float.floatToIntBits(0.0F);
      }

      output.putInt(bits);
   }

}
