// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite, the runtime: its native library is
// built for Android and does not load in a plain JVM; the models ml/*.tflite are not in the tree). The API half,
// org.tensorflow:tensorflow-lite-api (Tensor, DataType, InterpreterApi.Options), stays the served one.
// Each placeholder model file in src/main/assets/ml holds one line, "<kind> <input type>", and the interpreter works
// the answer out from the input image itself. The foreground is every pixel whose colour differs from the mean
// colour of the image's border by more than a tenth of the image's value range (none in a blank image).
//   mask       float mask [1,H,W,1]: 1 on the foreground, 0 elsewhere (beard, background models)
//   hair       as mask, on the foreground's pixels darker than its mean brightness: the app takes the skin out of
//              the hair model's answer, so hair is told from the face by colour, as dark hair over lighter skin
//   rgbmask    the input's layout, 255 in each channel on the foreground (iris/sclera model)
//   skin       as rgbmask, on the foreground's skin-coloured pixels (red over 95, green over 40, blue over 20, red
//              the strongest channel by more than 15), in int8: each value less 128 (skin model)
//   instances  int64 [1,H,W]: one id per person, a person being a run of image columns holding foreground
//   parts      int32 [1,H,W]: foreground classes by height in its box: face, torso, legs, feet (ids 1, 2, 7, 9)
//   ages       outputs [1,1] age (18 plus half the foreground's share in percent), [1,7] the foreground's hue
//              histogram, [1,1] the foreground's share (demographics model)
//   identity   uint8 [1,H,W,3]: the input's colours unchanged (colour-correction model)
//   smooth     float [1,H,W,3] in 0..1: the input's colours, each pixel under the second input (a mask, 0..255)
//              the mean of its 3x3 neighbours (AI beauty's skin model)
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Interpreter implements AutoCloseable {
    public static class Options extends InterpreterApi.Options {
    }

    private final String kind;
    private final boolean floatInput;
    private final Map<Integer, int[]> inputShapes = new HashMap<>();
    private final Map<Integer, OutputTensor> outputs = new HashMap<>();

    public Interpreter(ByteBuffer model, InterpreterApi.Options options) {
        byte[] bytes = new byte[model.remaining()];
        model.duplicate().get(bytes);
        String[] spec = new String(bytes, StandardCharsets.UTF_8).trim().split("\\s+");
        if (spec.length < 2) throw new IllegalArgumentException("Not a stand-in model: " + spec[0]);
        kind = spec[0];
        floatInput = spec[1].equals("float32");
    }

    public void resizeInput(int index, int[] dims) {
        inputShapes.put(index, dims.clone());
    }

    public void allocateTensors() {
    }

    public void run(Object input, Object output) {
        Map<Integer, Object> out = new HashMap<>();
        out.put(0, output);
        runForMultipleInputsOutputs(new Object[]{input}, out);
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputBuffers) {
        Image image = new Image((ByteBuffer) inputs[0], inputShapes.get(0), floatInput);
        outputs.clear();
        switch (kind) {
            case "mask":
            case "hair": {
                ByteBuffer out = allocate(image.width * image.height * 4);
                for (boolean fg : kind.equals("hair") ? image.hair() : image.foreground) out.putFloat(fg ? 1f : 0f);
                outputs.put(0, new OutputTensor(out, DataType.FLOAT32, 1, image.height, image.width, 1));
                break;
            }
            case "rgbmask":
            case "skin": {
                ByteBuffer out = allocate(image.width * image.height * 3);
                // The skin model answers int8 values, which the app reads back adding 128
                boolean skin = kind.equals("skin");
                for (boolean fg : skin ? image.skin() : image.foreground) for (int c = 0; c < 3; c++) out.put((byte) ((fg ? 255 : 0) - (skin ? 128 : 0)));
                outputs.put(0, new OutputTensor(out, skin ? DataType.INT8 : DataType.UINT8, 1, image.height, image.width, 3));
                break;
            }
            case "instances": {
                int[] personOfColumn = new int[image.width];
                int persons = 0;
                boolean inPerson = false;
                for (int x = 0; x < image.width; x++) {
                    boolean any = false;
                    for (int y = 0; y < image.height && !any; y++) any = image.foreground[y * image.width + x];
                    if (any && !inPerson) persons++;
                    inPerson = any;
                    personOfColumn[x] = any ? persons : 0;
                }
                ByteBuffer out = allocate(image.width * image.height * 8);
                for (int i = 0; i < image.foreground.length; i++) {
                    out.putLong(image.foreground[i] ? personOfColumn[i % image.width] : 0);
                }
                outputs.put(0, new OutputTensor(out, DataType.INT64, 1, image.height, image.width));
                break;
            }
            case "parts": {
                int top = image.height, bottom = -1;
                for (int i = 0; i < image.foreground.length; i++) {
                    if (image.foreground[i]) {
                        top = Math.min(top, i / image.width);
                        bottom = Math.max(bottom, i / image.width);
                    }
                }
                ByteBuffer out = allocate(image.width * image.height * 4);
                for (int i = 0; i < image.foreground.length; i++) {
                    float share = (float) (i / image.width - top) / Math.max(1, bottom - top);
                    int part = share < 0.15f ? 1 : share < 0.5f ? 2 : share < 0.9f ? 7 : 9;
                    out.putInt(image.foreground[i] ? part : 0);
                }
                outputs.put(0, new OutputTensor(out, DataType.INT32, 1, image.height, image.width));
                break;
            }
            case "ages": {
                int count = 0;
                float[] hues = new float[7];
                for (int i = 0; i < image.foreground.length; i++) {
                    if (!image.foreground[i]) continue;
                    count++;
                    float[] hsv = new float[3];
                    android.graphics.Color.RGBToHSV(image.channel(i, 0), image.channel(i, 1), image.channel(i, 2), hsv);
                    hues[Math.min(6, (int) (hsv[0] / 360f * 7))]++;
                }
                float share = (float) count / image.foreground.length;
                outputs.put(0, floats(new float[]{18 + Math.round(share * 50)}, 1, 1));
                for (int h = 0; h < 7; h++) hues[h] = count == 0 ? 0 : hues[h] / count;
                outputs.put(1, floats(hues, 1, 7));
                outputs.put(2, floats(new float[]{share}, 1, 1));
                break;
            }
            case "identity": {
                ByteBuffer out = allocate(image.width * image.height * 3);
                for (int i = 0; i < image.foreground.length; i++) {
                    for (int c = 0; c < 3; c++) out.put((byte) image.channel(i, c));
                }
                outputs.put(0, new OutputTensor(out, DataType.UINT8, 1, image.height, image.width, 3));
                break;
            }
            case "smooth": {
                ByteBuffer mask = ((ByteBuffer) inputs[1]).duplicate().order(((ByteBuffer) inputs[1]).order());
                mask.rewind();
                ByteBuffer out = allocate(image.width * image.height * 12);
                for (int i = 0; i < image.foreground.length; i++) {
                    boolean masked = mask.remaining() >= 4 && mask.getFloat() > 127f;
                    int x = i % image.width, y = i / image.width;
                    for (int c = 0; c < 3; c++) {
                        float sum = 0f;
                        int n = 0;
                        for (int dy = -1; dy <= 1; dy++) {
                            for (int dx = -1; dx <= 1; dx++) {
                                int nx = x + dx, ny = y + dy;
                                if (!masked && (dx != 0 || dy != 0) || nx < 0 || ny < 0 || nx >= image.width || ny >= image.height) continue;
                                sum += image.channel(ny * image.width + nx, c);
                                n++;
                            }
                        }
                        out.putFloat(sum / n / 255f);
                    }
                }
                outputs.put(0, new OutputTensor(out, DataType.FLOAT32, 1, image.height, image.width, 3));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown stand-in model kind: " + kind);
        }
        for (Map.Entry<Integer, Object> entry : outputBuffers.entrySet()) {
            OutputTensor tensor = outputs.get(entry.getKey());
            if (tensor != null && entry.getValue() != null) tensor.copyTo(entry.getValue());
        }
    }

    /** Before a run, a mask, hair or smooth model's output is known from the input's shape alone. */
    public Tensor getOutputTensor(int index) {
        int[] shape = inputShapes.get(0);
        if (!outputs.containsKey(index) && (kind.equals("mask") || kind.equals("hair") || kind.equals("smooth")) && shape != null && shape.length == 4) {
            int height = shape[1] == 3 ? shape[2] : shape[1];
            int width = shape[1] == 3 ? shape[3] : shape[2];
            int channels = kind.equals("smooth") ? 3 : 1;
            return new OutputTensor(allocate(height * width * 4 * channels), DataType.FLOAT32, 1, height, width, channels);
        }
        return outputs.get(index);
    }

    @Override
    public void close() {
        outputs.clear();
    }

    private static ByteBuffer allocate(int bytes) {
        return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
    }

    private static OutputTensor floats(float[] values, int... shape) {
        ByteBuffer out = allocate(values.length * 4);
        for (float value : values) out.putFloat(value);
        return new OutputTensor(out, DataType.FLOAT32, shape);
    }

    /** The input image: its pixels in 0..255 (NHWC or, for a [1,3,H,W] shape, NCHW) and its foreground. */
    private static final class Image {
        final int width;
        final int height;
        final float[] values;
        final boolean[] foreground;
        private final boolean planar;

        Image(ByteBuffer buffer, int[] shape, boolean floats) {
            ByteBuffer data = buffer.duplicate().order(buffer.order());
            data.rewind();
            int count = data.remaining() / (floats ? 4 : 1);
            planar = shape != null && shape.length == 4 && shape[1] == 3;
            if (shape != null && shape.length == 4) {
                height = planar ? shape[2] : shape[1];
                width = planar ? shape[3] : shape[2];
            } else {
                height = width = (int) Math.round(Math.sqrt(count / 3.0));
            }
            values = new float[width * height * 3];
            float max = 0f;
            for (int i = 0; i < values.length && i < count; i++) {
                values[i] = floats ? data.getFloat() : (data.get() & 0xFF);
                max = Math.max(max, Math.abs(values[i]));
            }
            // Inputs scaled to 0..1 or normalised read back in 0..255
            float min = Float.MAX_VALUE;
            for (float v : values) min = Math.min(min, v);
            if (max <= 3f) for (int i = 0; i < values.length; i++) values[i] = (values[i] - Math.min(0f, min)) * 255f / Math.max(1f, max - Math.min(0f, min));
            foreground = new boolean[width * height];
            float[] border = new float[3];
            int borderCount = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x != 0 && y != 0 && x != width - 1 && y != height - 1) continue;
                    for (int c = 0; c < 3; c++) border[c] += channel(y * width + x, c);
                    borderCount++;
                }
            }
            float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
            for (float v : values) { lo = Math.min(lo, v); hi = Math.max(hi, v); }
            float threshold = (hi - lo) / 10f;
            for (int i = 0; i < foreground.length && hi > lo; i++) {
                float difference = 0f;
                for (int c = 0; c < 3; c++) difference = Math.max(difference, Math.abs(channel(i, c) - border[c] / borderCount));
                foreground[i] = difference > threshold;
            }
        }

        int brightness(int pixel) {
            return (channel(pixel, 0) + channel(pixel, 1) + channel(pixel, 2)) / 3;
        }

        boolean[] hair() {
            long sum = 0;
            int count = 0;
            for (int i = 0; i < foreground.length; i++) if (foreground[i]) { sum += brightness(i); count++; }
            boolean[] hair = new boolean[foreground.length];
            for (int i = 0; i < hair.length; i++) hair[i] = foreground[i] && (long) brightness(i) * count < sum;
            return hair;
        }

        boolean[] skin() {
            boolean[] skin = new boolean[foreground.length];
            for (int i = 0; i < skin.length; i++) {
                int r = channel(i, 0), g = channel(i, 1), b = channel(i, 2);
                skin[i] = foreground[i] && r > 95 && g > 40 && b > 20 && r - Math.max(g, b) > 15;
            }
            return skin;
        }

        int channel(int pixel, int c) {
            float v = planar ? values[c * width * height + pixel] : values[pixel * 3 + c];
            return Math.max(0, Math.min(255, Math.round(v)));
        }
    }

    private static final class OutputTensor implements Tensor {
        private final ByteBuffer data;
        private final DataType type;
        private final int[] shape;

        OutputTensor(ByteBuffer data, DataType type, int... shape) {
            this.data = data;
            this.type = type;
            this.shape = shape;
            data.rewind();
        }

        void copyTo(Object destination) {
            ByteBuffer source = asReadOnlyBuffer();
            if (destination instanceof ByteBuffer) {
                ByteBuffer target = (ByteBuffer) destination;
                target.rewind();
                target.put(source);
                target.rewind();
            } else if (destination instanceof int[][][]) {
                for (int[][] plane : (int[][][]) destination) {
                    for (int[] row : plane) for (int x = 0; x < row.length && source.remaining() >= 4; x++) row[x] = source.getInt();
                }
            }
        }

        @Override public DataType dataType() { return type; }
        @Override public int numDimensions() { return shape.length; }
        @Override public int numBytes() { return data.capacity(); }
        @Override public int numElements() { int n = 1; for (int d : shape) n *= d; return n; }
        @Override public int[] shape() { return shape.clone(); }
        @Override public int[] shapeSignature() { return shape.clone(); }
        @Override public int index() { return 0; }
        @Override public String name() { return "output"; }
        @Override public QuantizationParams quantizationParams() { return new QuantizationParams(0f, 0); }

        @Override
        public ByteBuffer asReadOnlyBuffer() {
            ByteBuffer view = data.asReadOnlyBuffer().order(data.order());
            view.rewind();
            return view;
        }
    }
}
