/*
 * Wraps one int whose meaning is set by the type field. Type 3 and types 4 and 5 come as preset
 * status and code constants that toString renders. getInstance hands out a shared type 1 instance,
 * whose value is a minimum Android log priority that gates debug, info, warn and error. The
 * five-argument constructor links a GL program and keeps its handle in value, which release
 * deletes. parseNumber uses value as a moving cursor, parse uses it as a color stop count, and
 * getValue uses it as an index into TypeAttributes values.
 */
package unnamed;

import com.telvivo.m2.core_utils.Releasable;

import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;

public final class WorkLogger implements ServiceNamed, PropertyDelegate, Releasable, JsonValueParser {
   /**
    * Type 3 constants carry split-support statuses 0, 1 and 2, which toString turns into
    * SplitSupportStatus text.
    */
   public static final WorkLogger SPLIT_STATUS_AVAILABLE = new WorkLogger(0, 3);
   public static final WorkLogger SPLIT_STATUS_UNAVAILABLE = new WorkLogger(1, 3);
   public static final WorkLogger SPLIT_STATUS_ERROR = new WorkLogger(2, 3);
   /**
    * Type 4 and type 5 constants carry numeric codes; for these types toString prints only the
    * number.
    */
   public static final WorkLogger type4Code100 = new WorkLogger(100, 4);
   public static final WorkLogger type4Code101 = new WorkLogger(101, 4);
   public static final WorkLogger type4Code300 = new WorkLogger(300, 4);
   public static final WorkLogger type4Code301 = new WorkLogger(301, 4);
   public static final WorkLogger type4Code302 = new WorkLogger(302, 4);
   public static final WorkLogger type4Code303 = new WorkLogger(303, 4);
   public static final WorkLogger type4Code403 = new WorkLogger(403, 4);
   public static final WorkLogger type4Code405 = new WorkLogger(405, 4);
   public static final WorkLogger type4Code600 = new WorkLogger(600, 4);
   public static final WorkLogger type4Code900 = new WorkLogger(900, 4);
   public static final WorkLogger type5Code100 = new WorkLogger(100, 5);
   public static final WorkLogger type5Code101 = new WorkLogger(101, 5);
   public static final WorkLogger type5Code202 = new WorkLogger(202, 5);
   public static final WorkLogger type5Code300 = new WorkLogger(300, 5);
   public static final WorkLogger type5Code301 = new WorkLogger(301, 5);
   public static final WorkLogger type5Code302 = new WorkLogger(302, 5);
   public static final WorkLogger type5Code303 = new WorkLogger(303, 5);
   public static final WorkLogger type5Code403 = new WorkLogger(403, 5);
   public static final WorkLogger type5Code405 = new WorkLogger(405, 5);
   public static final WorkLogger type5Code600 = new WorkLogger(600, 5);
   public static final WorkLogger type5Code900 = new WorkLogger(900, 5);
   /**
    * getInstance both creates and reads this field while holding lock.
    */
   public static volatile WorkLogger instance;
   public static final Object lock;
   // Meaning depends on the type: log level, program id, parse position, status or code
   public int value;
   /**
    * Selects the role of value; the constructors, release and toString all branch on it.
    */
   public final int type;
   public static final float[] POWERS_OF_TEN;
   public static final float[] NEGATIVE_POWERS_OF_TEN;


   public WorkLogger(int value, int type) {
      this.type = type;

      this.value = value;
   }

   /**
    * value keeps its default of 0 until a method such as parseNumber or parse sets it.
    */
   public WorkLogger(int type) {
      this.type = type;
   }

   /**
    * A type 12 instance whose value is the id returned by IdGenerator.nextId.
    */
   public WorkLogger() {
      this.type = 12;
      this.value = IdGenerator.nextId();
   }

   /**
    * Links a program from shaderSource, stores its handle in value, looks up the shader inputs and
    * sets up the vertex, texcoord, index and scale-ratio buffers through BufferFactory2. All of
    * these are GLES20 calls, so a GL context must be current on the calling thread. Type 10 also
    * looks up the resolution, lens, force and rotation uniforms and sets the resolution from size.
    */
   public WorkLogger(int inputWidth, int inputHeight, int type, ShaderSource shaderSource, Size size) {
      this.type = type;

      // Throws NullPointerException for a null size before any GL work starts.
      size.getClass();
      switch(type) {
      case 10:
         int program = ProgramUtils.linkProgram(shaderSource);
         this.value = program;
         GLES20.glGetAttribLocation(program, "aPosition");
         GLES20.glGetAttribLocation(program, "aTexCoord");
         GLES20.glGetUniformLocation(program, "uScaleRatio");
         GLES20.glGetUniformLocation(program, "uOffsetMap");
         GLES20.glGetUniformLocation(program, "uResolution");
         GLES20.glGetUniformLocation(program, "uLensCenter");
         GLES20.glGetUniformLocation(program, "uLensRadii");
         GLES20.glGetUniformLocation(program, "uForces");
         GLES20.glGetUniformLocation(program, "uRotationAngle");
         BufferFactory2.setupVertexBuffer();
         BufferFactory2.setupTexCoordBuffer();
         BufferFactory2.setupIndexBuffer();
         BufferFactory2.setupScaleRatio(inputWidth, inputHeight, size);
         BufferFactory2.setupResolution(size.getWidth(), size.getHeight());
         return;
      default:
         int defaultProgram = ProgramUtils.linkProgram(shaderSource);
         this.value = defaultProgram;
         GLES20.glGetAttribLocation(defaultProgram, "aPosition");
         GLES20.glGetAttribLocation(defaultProgram, "aTexCoord");
         GLES20.glGetUniformLocation(defaultProgram, "uScaleRatio");
         GLES20.glGetUniformLocation(defaultProgram, "uOffsetMap");
         BufferFactory2.setupVertexBuffer();
         BufferFactory2.setupTexCoordBuffer();
         BufferFactory2.setupIndexBuffer();
         BufferFactory2.setupScaleRatio(inputWidth, inputHeight, size);
      }
   }

   /**
    * Creates the shared instance on first use with type 1 and value 3, the debug priority, so
    * every level method logs through it.
    */
   public static WorkLogger getInstance() {
      Object monitor = lock;
      synchronized (monitor) {
         // The check and the assignment both happen under the monitor, so concurrent first calls
         // share one instance.
         if (instance == null) {
            WorkLogger created = new WorkLogger(3, 1);
            instance = created;
         }

         return instance;
      }
   }

   /**
    * Example: "ConstraintTrackingWorker" has 24 characters, so it is cut to its first 20, giving
    * "WM-ConstraintTrackingWo". A name shorter than 20 characters is appended whole.
    */
   public static String createTag(String name) {
      int length = name.length();
      // Make sure class name is not way too long because it may exceed the 23 character max
      StringBuilder builder = new StringBuilder(23);
      builder.append("WM-");
      if(length >= 20) {
         builder.append(name.substring(0, 20));
      } else {
         builder.append(name);
      }

      return builder.toString();
   }

   /**
    * Multiplies size by min(width, height) / value, then clamps the result with RangeUtils.clamp
    * between 1 and max(1, size). Example: width 1080, height 720, value 360 and size 100 give 100
    * * 2 = 200, clamped to 100.
    */
   public int scaleDimension(int width, int height, int size) {
      return RangeUtils.clamp((int)((float)size * ((float)Math.min(width, height) / (float)this.value)), 1, Math.max(1, size));
   }

   /**
    * Each level method logs only when value is at or below that level's Android priority: 3 for
    * debug, 4 for info, 5 for warn and 6 for error. value therefore acts as a minimum level.
    */
   public void debug(String tag, String message) {
      if(this.value <= 3) {
         Log.d(tag, message);
      }

   }

   public void error(String tag, String message) {
      if(this.value <= 6) {
         Log.e(tag, message);
      }

   }

   /**
    * Same gate as error; the throwable is passed on to Log.e so its stack trace is logged.
    */
   public void errorWithThrowable(String tag, String message, Throwable throwable) {
      if(this.value <= 6) {
         Log.e(tag, message, throwable);
      }

   }

   /**
    * A property delegate read: value indexes the owner's values. The two getClass calls throw
    * NullPointerException at once for a null owner or a null property.
    */
   @Override
   public Object getValue(Object thisRef, PropertyInfo property) {
      TypeAttributes attributes = (TypeAttributes)thisRef;

      attributes.getClass();

      property.getClass();
      return attributes.values.get(this.value);
   }

   public void info(String tag, String message) {
      if(this.value <= 4) {
         Log.i(tag, message);
      }

   }

   /**
    * Parses a decimal float from text[start, end) and leaves value just past the last character
    * consumed, so a caller can keep scanning from there. It returns NaN when there are no digits,
    * when a point has no digit after it, when an exponent marker has no digits, when the mantissa
    * overflows, or when the magnitude falls outside -44 to 39.
    */
   public float parseNumber(int start, int end, String text) {
      this.value = start;
      if(start >= end) {
         return Float.NaN;
      }
      // An optional leading '+' or '-' is consumed; only '-' makes the result negative.
      char sign = text.charAt(start);
      int negative;
      if(sign != '+') {
         if(sign != '-') {
            negative = 0;
         } else {
            negative = 1;
            this.value++;
         }
      } else {
         negative = 0;
         this.value++;
      }
      int digitsStart = this.value;
      // Zeros that follow a nonzero digit are counted rather than multiplied in at once, and are
      // applied only when another nonzero digit comes. Example: "1200" ends with mantissa 12,
      // digitCount 2 and exponent 2, and the result is 12 * 100.
      long mantissa = 0L;
      int digitCount = 0;
      // Holds pending trailing zeros first, then the decimal exponent
      int exponent = 0;
      // Counts zeros before the first nonzero digit, including those after the point; "0.05" gives
      // 2.
      int leadingZeros = 0;
      int decimalSeen = 0;
      int decimalPos = 0;
      while(true) {
         int pos = this.value;
         if(pos >= end) {
            break;
         }
         int ch = text.charAt(pos);
         if(ch == 48) {
            if(digitCount == 0) {
               leadingZeros++;
            } else {
               exponent++;
            }
         } else if(ch >= 49 && ch <= 57) {
            digitCount += exponent;
            for(; exponent > 0; exponent--) {
               // This bound is Long.MAX_VALUE / 10; multiplying any larger mantissa by 10 would
               // overflow a long.
               if(mantissa > 922337203685477580L) {
                  return Float.NaN;
               }
               mantissa *= 10L;
            }
            if(mantissa > 922337203685477580L) {
               return Float.NaN;
            }
            ch -= 48;
            mantissa = mantissa * 10L + ch;
            digitCount++;
            // Adding the digit after multiplying can still wrap past Long.MAX_VALUE. For example,
            // 922337203685477580 * 10 + 9 wraps negative, and this test catches it.
            if(mantissa < 0L) {
               return Float.NaN;
            }
         } else {
            // Scanning stops at the first character that is neither a digit nor the first point,
            // so a second point ends the number.
            if(ch != 46 || decimalSeen != 0) {
               break;
            }
            decimalPos = this.value - digitsStart;
            decimalSeen = 1;
         }
         this.value++;
      }
      // A point that is the last character consumed, as in "5." or ".", gives NaN.
      if(decimalSeen != 0 && this.value == digitsStart + decimalPos + 1) {
         return Float.NaN;
      }
      // Digits that are all zeros, as in "000", count as one digit with mantissa 0, so the result
      // is zero.
      if(digitCount == 0) {
         if(leadingZeros == 0) {
            return Float.NaN;
         }
         digitCount = 1;
      }
      // With a point, any pending trailing zeros are dropped and the exponent is recomputed. For
      // "0.05": decimalPos 1 - leadingZeros 2 - digitCount 1 gives -2, and 5 * 0.01 = 0.05.
      if(decimalSeen != 0) {
         exponent = decimalPos - leadingZeros - digitCount;
      }
      int markerPos = this.value;
      if(markerPos < end) {
         char marker = text.charAt(markerPos);
         // The exponent part is optional; any character other than 'e' or 'E' ends the number.
         if(marker == 'E' || marker == 'e') {
            int next = this.value + 1;
            this.value = next;
            if(next == end) {
               return Float.NaN;
            }
            char expSign = text.charAt(next);
            int noExponent;
            int expNegative;
            if(expSign != '+') {
               if(expSign != '-') {
                  switch(expSign) {
                  case '0':
                  case '1':
                  case '2':
                  case '3':
                  case '4':
                  case '5':
                  case '6':
                  case '7':
                  case '8':
                  case '9':
                     expNegative = 0;
                     noExponent = 0;
                     break;
                  // A marker followed by something other than a sign or a digit is not an
                  // exponent. value steps back onto the marker, so "2em" stops before the 'e' and
                  // parses as 2.
                  default:
                     this.value--;
                     noExponent = 1;
                     expNegative = 0;
                     break;
                  }
               } else {
                  expNegative = 1;
                  this.value++;
                  noExponent = 0;
               }
            } else {
               expNegative = 0;
               this.value++;
               noExponent = 0;
            }
            if(noExponent == 0) {
               int expStart = this.value;
               int expValue = 0;
               while(true) {
                  int expPos = this.value;
                  if(expPos >= end) {
                     break;
                  }
                  int digit = text.charAt(expPos);
                  if(digit < 48 || digit > 57) {
                     break;
                  }
                  if(expValue > 922337203685477580L) {
                     return Float.NaN;
                  }
                  digit -= 48;
                  expValue = expValue * 10 + digit;
                  this.value++;
               }
               // A sign with no digits after it, as in "1e+", gives NaN.
               if(this.value == expStart) {
                  return Float.NaN;
               }
               if(expNegative != 0) {
                  exponent -= expValue;
               } else {
                  exponent += expValue;
               }
            }
         }
      }
      // digitCount + exponent is the number of digits before the point; "1200" gives 4. Only
      // magnitudes from -44 to 39 are converted; any other magnitude gives NaN.
      int magnitude = digitCount + exponent;
      if(magnitude <= 39 && magnitude >= -44) {
         float result = mantissa;
         if(mantissa != 0L) {
            float factor;
            // digitCount is at least 1, so a magnitude of at most 39 keeps exponent at most 38,
            // which is within POWERS_OF_TEN.
            if(exponent > 0) {
               factor = POWERS_OF_TEN[exponent];
               result *= factor;
            } else if(exponent < 0) {
               // Below -38 the table has no entry, so 1e-20 is applied first in double and the
               // rest comes from the table. Example: -42 becomes 1e-20 times
               // NEGATIVE_POWERS_OF_TEN[22].
               if(exponent < -38) {
                  result = (float)(result * 1e-20);
                  exponent += 20;
               }
               factor = NEGATIVE_POWERS_OF_TEN[-exponent];
               result *= factor;
            }
         }
         // The sign is applied last, so "-0" gives negative zero.
         return negative != 0 ? -result : result;
      }
      return Float.NaN;
   }

   public void warn(String tag, String message) {
      if(this.value <= 5) {
         Log.w(tag, message);
      }

   }

   /**
    * Deletes the program held in value on every path; the call must run on the GL thread that owns
    * the program.
    */
   @Override
   public void release() {
      switch (type) {
      case 9:
         GLES20.glDeleteProgram(value);
         return;
      default:
         GLES20.glDeleteProgram(value);
         return;
      }
   }

   /**
    * For type 3, statuses 0, 1 and 2 map to SplitSupportStatus text and any other status maps to
    * UNKNOWN. Types 4 and 5 print the bare value, and every other type falls back to
    * Object.toString.
    */
   @Override
   public String toString() {
      String result;
      switch(type) {
      case 3:
         int status = this.value;
         StringBuilder builder;
         if(status == 0) {
            builder = new StringBuilder();
            builder.append("SplitSupportStatus: AVAILABLE");
            result = builder.toString();
         } else if(status == 1) {
            builder = new StringBuilder();
            builder.append("SplitSupportStatus: UNAVAILABLE");
            result = builder.toString();
         } else if(status == 2) {
            builder = new StringBuilder();
            builder.append("SplitSupportStatus: ERROR_SPLIT_PROPERTY_NOT_DECLARED");
            result = builder.toString();
         } else {
            result = "UNKNOWN";
         }

         return result;
      case 4:
         return "" + this.value;
      case 5:
         return "" + this.value;
      default:
         return super.toString();
      }
   }

   static {
      // Entry i is 10^i for i from 0 to 38, so parseNumber can index the table directly by a
      // positive decimal exponent.
      POWERS_OF_TEN = new float[]{
         1.0F,
         10.0F,
         100.0F,
         1000.0F,
         10000.0F,
         100000.0F,
         1000000.0F,
         1.0E7F,
         1.0E8F,
         1.0E9F,
         1.0E10F,
         1.0E11F,
         1.0E12F,
         1.0E13F,
         1.0E14F,
         1.0E15F,
         1.0E16F,
         1.0E17F,
         1.0E18F,
         1.0E19F,
         1.0E20F,
         1.0E21F,
         1.0E22F,
         1.0E23F,
         1.0E24F,
         1.0E25F,
         1.0E26F,
         1.0E27F,
         1.0E28F,
         1.0E29F,
         1.0E30F,
         1.0E31F,
         1.0E32F,
         1.0E33F,
         1.0E34F,
         1.0E35F,
         1.0E36F,
         1.0E37F,
         1.0E38F
      };
      // Entry i is 10^-i for i from 0 to 38, indexed by the negated exponent.
      float[] negativePowers = new float[]{
         1.0F,
         0.1F,
         0.01F,
         0.001F,
         0.0001F,
         1.0E-5F,
         1.0E-6F,
         1.0E-7F,
         1.0E-8F,
         1.0E-9F,
         1.0E-10F,
         1.0E-11F,
         1.0E-12F,
         1.0E-13F,
         1.0E-14F,
         1.0E-15F,
         1.0E-16F,
         1.0E-17F,
         1.0E-18F,
         1.0E-19F,
         1.0E-20F,
         1.0E-21F,
         1.0E-22F,
         1.0E-23F,
         1.0E-24F,
         1.0E-25F,
         1.0E-26F,
         1.0E-27F,
         1.0E-28F,
         1.0E-29F,
         1.0E-30F,
         1.0E-31F,
         1.0E-32F,
         1.0E-33F,
         1.0E-34F,
         1.0E-35F,
         1.0E-36F,
         1.0E-37F,
         1.0E-38F
      };
      NEGATIVE_POWERS_OF_TEN = negativePowers;
      lock = new Object();
   }

   /**
    * Reads a flat list of floats and builds a ColorGradient. The first value * 4 numbers are color
    * stops, each made of a position and red, green and blue in the range 0 to 1. Any numbers left
    * over are pairs of position and opacity. The color and opacity positions are merged, and each
    * merged position gets an ARGB color that combines color and opacity.
    */
   @Override
   public Object parse(JsonStream reader, float scale) {
      ArrayList list = new ArrayList<>();
      int isArray;
      // When peekToken returns 1, the numbers are read between beginArray and endArray.
      if(reader.peekToken() == 1) {
         isArray = 1;
      } else {
         isArray = 0;
      }

      if(isArray != 0) {
         reader.beginArray();
      }

      while(reader.hasNext()) {
         list.add(Float.valueOf((float)reader.nextDouble()));
      }

      // Exactly four numbers starting with 1 are read as one solid color and widened to two stops
      // at 0 and 1, with value set to 2. Example: [1, 0.5, 0, 0] becomes [0, 0.5, 0, 0, 1, 0.5, 0,
      // 0].
      if(list.size() == 4 && ((Float)list.get(0)).floatValue() == 1.0F) {
         list.set(0, 0.0F);
         list.add(Float.valueOf(1.0F));
         list.add((Float)list.get(1));
         list.add((Float)list.get(2));
         list.add((Float)list.get(3));
         this.value = 2;
      }

      if(isArray != 0) {
         reader.endArray();
      }

      // -1 means the count was not set, so it is taken as one color stop per four numbers.
      if(this.value == -1) {
         this.value = list.size() / 4;
      }

      int colorCount = this.value;
      float[] positions = new float[colorCount];
      int[] colors = new int[colorCount];
      int index = 0;
      int red = 0;
      int green = 0;
      int colorEnd;
      while(true) {
         // Each group of four numbers fills one stop: position, red, green, blue. stop = index / 4
         // picks the slot.
         colorEnd = this.value * 4;
         if(index >= colorEnd) {
            break;
         }
         int stop = index / 4;
         double component = ((Float)list.get(index)).floatValue();
         switch(index % 4) {
         case 0:
            // A position that is not above the previous stop is moved 0.01 above its own value;
            // stops at 0.5 and 0.5 become 0.5 and 0.51.
            if(stop > 0) {
               if(positions[stop - 1] >= (float)component) {
                  positions[stop] = (float)component + 0.01F;
               } else {
                  positions[stop] = (float)component;
               }
            } else {
               positions[stop] = (float)component;
            }
            break;
         case 1:
            // Components are scaled by 255 and truncated, so 0.5 becomes 127.
            red = (int)(component * 255.0D);
            break;
         case 2:
            green = (int)(component * 255.0D);
            break;
         case 3:
            // Blue comes last in each group, so the color is written once red and green are known;
            // alpha is fixed at 255.
            colors[stop] = Color.argb(255, red, green, (int)(component * 255.0D));
            break;
         }
         index++;
      }

      ColorGradient gradient = new ColorGradient(colors, positions);
      // With no numbers after the color stops, the gradient keeps fully opaque colors.
      if(list.size() <= colorEnd) {
         return gradient;
      }
      // colorEnd is a multiple of 4, so even list indices after it hold opacity positions and odd
      // indices hold opacities.
      int opacityCount = (list.size() - colorEnd) / 2;
      float[] opacityPositions = new float[opacityCount];
      float[] opacities = new float[opacityCount];
      int opacityStop = 0;
      for(int listIndex = colorEnd; listIndex < list.size(); ++listIndex) {
         if(listIndex % 2 == 0) {
            opacityPositions[opacityStop] = (Float)list.get(listIndex);
         } else {
            opacities[opacityStop] = (Float)list.get(listIndex);
            ++opacityStop;
         }
      }

      // Merge the color stop positions with the opacity stop positions
      float[] merged = gradient.positions;
      // With no color stops, the opacity positions alone define the merged positions.
      if(merged.length == 0) {
         merged = opacityPositions;
      } else if(opacityCount != 0) {
         // Merges the two sorted position arrays with one pointer into each, using NaN to mark an
         // array that has run out. An equal pair is emitted once and counted, and the unused slots
         // at the end are trimmed. Example: colors [0, 1] and opacities [0, 0.5] give [0, 0.5, 1].
         int total = merged.length + opacityCount;
         float[] combined = new float[total];
         int duplicates = 0;
         int colorIdx = 0;
         int opacityIdx = 0;
         for(int out = 0; out < total; ++out) {
            float opacityPos = Float.NaN;
            float colorPos;
            if(colorIdx < merged.length) {
               colorPos = merged[colorIdx];
            } else {
               colorPos = Float.NaN;
            }
            if(opacityIdx < opacityCount) {
               opacityPos = opacityPositions[opacityIdx];
            }
            if(!Float.isNaN(opacityPos) && !(colorPos < opacityPos)) {
               if(!Float.isNaN(colorPos) && !(opacityPos < colorPos)) {
                  combined[out] = colorPos;
                  colorIdx++;
                  opacityIdx++;
                  duplicates++;
               } else {
                  combined[out] = opacityPos;
                  opacityIdx++;
               }
            } else {
               combined[out] = colorPos;
               colorIdx++;
            }
         }
         if(duplicates == 0) {
            merged = combined;
         } else {
            merged = Arrays.copyOf(combined, total - duplicates);
         }
      }

      int length = merged.length;
      int[] mergedColors = new int[length];

      for(int i = 0; i < length; ++i) {
         float position = merged[i];

         // Each merged position is looked up in both stop arrays to decide which value is exact
         // and which must be interpolated.
         int colorIndex = Arrays.binarySearch(positions, position);
         int opacityIndex = Arrays.binarySearch(opacityPositions, position);
         // The position is itself a color stop and either misses the opacity stops or matches the
         // first one. Its color is kept as is, and only its alpha is derived.
         if(colorIndex >= 0 && opacityIndex <= 0) {
            int color = colors[colorIndex];
            int argb;
            opacityBlock: {
               // With fewer than two opacity stops, or at or before the first opacity stop, alpha
               // is the first opacity.
               if(opacityCount >= 2 && !(position <= opacityPositions[0])) {
                  int stop = 1;
                  while(stop < opacityCount) {
                     float stopPos = opacityPositions[stop];
                     // Walks to the first opacity stop at or after the position, stopping at the
                     // last stop. At or past that stop, alpha is the stop's opacity; otherwise
                     // alpha is interpolated between the stop and the one before it. Example:
                     // opacity 1 at 0 and 0 at 1, position 0.25, give alpha 0.75, which is 191.
                     if(stopPos < position && stop != opacityCount - 1) {
                        stop++;
                        continue;
                     }
                     float alpha;
                     if(stopPos <= position) {
                        alpha = opacities[stop];
                     } else {
                        int previous = stop - 1;
                        float previousPos = opacityPositions[previous];
                        alpha = InterpolationUtils.lerp(opacities[previous], opacities[stop], (position - previousPos) / (stopPos - previousPos));
                     }
                     argb = Color.argb((int)(alpha * 255.0F), Color.red(color), Color.green(color), Color.blue(color));
                     break opacityBlock;
                  }
                  Logger5.fail("Unreachable code.");
                  return null;
               }
               argb = Color.argb((int)(opacities[0] * 255.0F), Color.red(color), Color.green(color), Color.blue(color));
            }
            mergedColors[i] = argb;
         } else {
            // On a miss, binarySearch returns -(insertion point) - 1; this turns it back into the
            // insertion point, which is the next opacity stop. Example: stops [0, 1] and position
            // 0.5 give -2, which becomes 1.
            if(opacityIndex < 0) {
               opacityIndex++;
               opacityIndex = -opacityIndex;
            }
            float alpha = opacities[opacityIndex];
            int argb;
            colorBlock: {
               // Away from the first color stop, the color is blended between the surrounding
               // color stops with ColorInterpolator, then given the alpha found above.
               if(colorCount >= 2 && position != positions[0]) {
                  int stop = 1;
                  while(stop < colorCount) {
                     float stopPos = positions[stop];
                     if(stopPos < position && stop != colorCount - 1) {
                        stop++;
                        continue;
                     }
                     // At or past the last color stop there is no next stop to blend toward, so
                     // that stop's color is used.
                     if(stop == colorCount - 1 && position >= stopPos) {
                        argb = Color.argb(
                           (int)(alpha * 255.0F),
                           Color.red(colors[stop]),
                           Color.green(colors[stop]),
                           Color.blue(colors[stop])
                        );
                        break colorBlock;
                     }
                     int previous = stop - 1;
                     float previousPos = positions[previous];
                     int nextColor = colors[stop];
                     int blended = ColorInterpolator.evaluate((position - previousPos) / (stopPos - previousPos), colors[previous], nextColor);
                     argb = Color.argb((int)(alpha * 255.0F), Color.red(blended), Color.green(blended), Color.blue(blended));
                     break colorBlock;
                  }
                  Logger5.fail("Unreachable code.");
                  return null;
               }
               // At the first color stop, or with only one color, colors[0] is used unchanged,
               // including its full alpha of 255.
               argb = colors[0];
            }
            mergedColors[i] = argb;
         }
      }

      // The merged positions and their combined colors form the returned gradient.
      return new ColorGradient(mergedColors, merged);
   }
}
