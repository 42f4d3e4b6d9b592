/*
 * Keeps a text and a cursor position and reads from them. It has a recursive JSON reader, helpers
 * that read up to terminator characters or read an int, and readers that treat the text as a run
 * of '0'/'1' bit characters. The same type also serves as a coded message: the factories and
 * constants pair a message with a kind and a code stored in position. Every reader advances the
 * shared position, so calls must follow the layout of the text. Parse errors go through failParse,
 * throwArgument, throwParseError or IllegalStateException.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class JsonTextParser {
    /**
     * The first constructor argument becomes position, used here as a code. The two constants
     * differ only in kind, 0 or 1.
     */
    public static final JsonTextParser NO_CONNECTION_ERROR = new JsonTextParser(1, "No internet connection", 0);
    public static final JsonTextParser NO_CONNECTION_OFFLINE = new JsonTextParser(1, "No internet connection", 1);
    /**
     * Cursor into source for the readers; the message factories reuse it as a numeric code.
     */
    public int position;
    public final String source;
    /**
     * Chooses the toString format: kinds 0 and 1 go through BufferUtils.describe, and any other
     * kind uses Object.toString.
     */
    public final int kind;

    public static JsonTextParser ofError(String message) {
        return new JsonTextParser(0, message, 0);
    }

    public static JsonTextParser ofFatal(String message) {
        return new JsonTextParser(0, message, 1);
    }

    public static JsonTextParser ofWarning(String message) {
        return new JsonTextParser(3, message, 1);
    }

    /**
     * The message is prefix, " - " and the cause's class name, then ": " and the cause message
     * when that is non-empty; for example "Load - java.io.IOException: timeout". If anything
     * throws while the text is built, such as a null cause, the bare prefix is used.
     */
    public static JsonTextParser errorWithCause(String prefix, Throwable cause) {
        try {
            StringBuilder builder = new StringBuilder(prefix)
                    .append(" - ")
                    .append(cause.getClass().getName());

            String causeMessage = cause.getMessage();
            if (!TextUtils.isEmpty(causeMessage)) {
                builder.append(": ").append(causeMessage);
            }

            return ofError(builder.toString());
        } catch (Throwable ignored) {
            return ofError(prefix);
        }
    }

    /**
     * Builds the message the same way as errorWithCause but creates a kind 1 result through
     * ofFatal.
     */
    public static JsonTextParser fatalWithCause(String prefix, Throwable cause) {
        try {
            StringBuilder builder = new StringBuilder(prefix)
                    .append(" - ")
                    .append(cause.getClass().getName());

            String causeMessage = cause.getMessage();
            if (!TextUtils.isEmpty(causeMessage)) {
                builder.append(": ").append(causeMessage);
            }

            return ofFatal(builder.toString());
        } catch (Throwable ignored) {
            return ofFatal(prefix);
        }

    }

    public JsonTextParser(int position, String source, int kind) {
        this.kind = kind;
        this.position = position;
        this.source = source;
    }

    /**
     * Kind 3 with position left at 0; a null source throws NullPointerException here.
     */
    public JsonTextParser(String source) {
        this.kind = 3;
        this.source = Objects.requireNonNull(source);
    }

    public JsonTextParser(String source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 5. A position of 0 raises NullPointerException before source is checked, and source is
     * passed through TextHelpers.withLocale with Locale.ENGLISH.
     */
    public JsonTextParser(int position, String source) {
        this.kind = 5;
        if (position == 0) {
            throw null;
        }

        source = Objects.requireNonNull(source);
        this.position = position;
        Locale locale = Locale.ENGLISH;
        this.source = TextHelpers.withLocale(locale, source, locale);
    }

    /**
     * Advances while CharsKt.b returns true for the current char, so afterwards position may equal
     * source.length().
     */
    public final void skipWhitespace() {
        while (position < source.length()) {
            if (!CharsKt.b(source.charAt(position))) {
                return;
            }
            position++;
        }
    }

    /**
     * Returns the text from the cursor up to, but not including, the first char for which
     * StringsKt.J returns true with terminators, and leaves position on that char. It returns ""
     * when the cursor is already on such a char or at the end.
     */
    public final String readUntilAny(String terminators) {
        int start = position;
        while (position < source.length() && !StringsKt.J(terminators, source.charAt(position))) {
            position++;
        }
        return position > start ? source.substring(start, position) : "";
    }

    /**
     * An empty or non-numeric run goes to failParse, which always throws, so the throw null after
     * it is never reached.
     */
    public final int readInt(String terminators) {
        String value = readUntilAny(terminators);
        Integer intValue = StringsKt.toIntOrNull(value);
        if (intValue == null) {
            failParse("expected int");
            throw null;
        }
        return (int) intValue;
    }

    // READ JSON VALUE
    public final JsonValue readJsonValue() {
        // After the whitespace, the first char picks the value type. If the text ends here, charAt
        // throws StringIndexOutOfBoundsException.
        skipWhitespace();

        char current = this.source.charAt(this.position);
        switch (current) {
            case '{':
                position += 1;
                // Members are kept as pairs in source order, so duplicate keys are all kept.
                ArrayList<Pair<String, JsonValue>> obj = new ArrayList<>();
                skipWhitespace();
                // An immediate '}' returns an empty object; without this check the loop would
                // demand a quoted key.
                if (source.charAt(position) == '}') {
                    position += 1;
                    return new JsonObject(obj);
                }
                while (true) {
                    skipWhitespace();

                    String key = readQuotedString();

                    skipWhitespace();

                    char assign = source.charAt(position);
                    if (assign != ':') {
                        ImageTransformHelper.throwArgument(BufferUtils.describe(position, "Expected ':' at position ", " in: ", source));
                        return null;
                    }
                    position += 1;

                    // Recursion handles nested objects and arrays, so nesting depth is limited by
                    // the call stack.
                    JsonValue readValue = readJsonValue();

                    obj.add(new Pair(key, readValue));

                    skipWhitespace();

                    char next = this.source.charAt(position);

                    // After each member, ',' continues the loop and '}' closes the object;
                    // anything else throws IllegalStateException. With a trailing comma, as in
                    // {"a":1,}, the next pass calls readQuotedString on '}' and fails there.
                    if (next != ',') {
                        if (next != '}') {
                            throw new IllegalStateException(("Expected ',' or '}' at position " + position + " in: " + source).toString());
                        }
                        position += 1;
                        return new JsonObject(obj);
                    }
                    position += 1;
                }

            case '[':
                position += 1;
                ArrayList<JsonValue> arr = new ArrayList();
                skipWhitespace();
                // An immediate ']' returns an empty array before any element is read.
                if (source.charAt(position) == ']') {
                    position += 1;
                    return new JsonArray(arr);
                }

                while (true) {
                    arr.add(readJsonValue());
                    skipWhitespace();

                    char next = this.source.charAt(position);
                    if (next != ',') {
                        if (next != ']') {
                            throw new IllegalStateException(("Expected ',' or ']' at position " + position + " in: " + source).toString());
                        }
                        position += 1;
                        return new JsonArray(arr);
                    }
                    position += 1;
                }
            // Only the first letter is checked here; expectLiteral checks the whole word.
            case 'f':
                expectLiteral("false");
                return new JsonBoolean(false);
            case 'n':
                expectLiteral("null");
                return JsonNull.INSTANCE;
            case 't':
                expectLiteral("true");
                return new JsonBoolean(true);
            case '"':
                return new JsonString(readQuotedString());
        }

        // number
        int start = position;
        // Any other char starts a number. The run of digits, plus chars for which StringsKt.J
        // returns true with "+-.eE", goes to Double.parseDouble, so every number is a double: "42"
        // at the end of the text gives 42.0. An empty run throws NumberFormatException.
        while (position < source.length() && (Character.isDigit(this.source.charAt(position)) || StringsKt.J("+-.eE", this.source.charAt(position)))) {
            position += 1;
        }
        return new JsonNumber(Double.parseDouble(source.substring(start, position)));
    }

    /**
     * Needs the cursor on an opening quote and leaves it just past the closing quote. An
     * unterminated string runs past the end, where charAt throws StringIndexOutOfBoundsException.
     */
    public final String readQuotedString() {
        char current = this.source.charAt(position);
        if (current != '"') {
            ImageTransformHelper.throwArgument(BufferUtils.describe(this.position, "Expected '\"' at position ", " in: ", source));
            return null;
        }
        position += 1;
        StringBuilder sb = new StringBuilder();
        while (this.source.charAt(position) != '"') {
            if (source.charAt(position) == '\\') {
                // Moves onto the escaped char; the branches below read it again at position.
                char next = source.charAt(++position);

                // Only \" \\ \n \r \t and a u with four hex digits are translated. Any other
                // escaped character is kept as itself, so "\/" becomes "/".
                if (source.charAt(position) == '"') sb.append('"');
                else if (source.charAt(position) == '\\') sb.append('\\');
                else if (source.charAt(position) == 'n') sb.append('\n');
                else if (source.charAt(position) == 'r') sb.append('\r');
                else if (source.charAt(position) == 't') sb.append('\t');
                else if (source.charAt(position) == 'u') {
                    sb.append((char) Integer.parseInt(source.substring(position + 1, position + 5), 16));
                    position += 4;
                }
                else sb.append(source.charAt(position));
            } else {
                sb.append(source.charAt(position));
            }
            position += 1;
        }
        // Steps over the closing quote.
        position += 1;
        return sb.toString();
    }

    /**
     * Peeks without moving the cursor, and returns false at the end of the text.
     */
    public final boolean isNextChar(char ch) {
        return position < source.length() && source.charAt(position) == ch;
    }

    public final void expectLiteral(String literal) {
        // When kotlin.text.c.n returns true, the literal is consumed. Otherwise the position and
        // source go to ParseErrors.throwParseError.
        if (kotlin.text.c.n(source, position, literal, 0, literal.length(), false)) {
            position += literal.length();
            return;
        }
        ParseErrors.throwParseError(TextHelpers.positionMessage(position, "Expected \"", literal, "\" at position ", " in: "), source);
    }

    /**
     * Only checks for ')' and does not consume it, so the caller must advance position.
     */
    public final void expectCloseParen() {
        if (!isNextChar(')')) {
            failParse("expected )");
            throw null;
        }
    }

    /**
     * The bit readers use one char of source per bit.
     */
    public final void skipBits(int amount) {
        requireBits(amount);
        position += amount;
    }

    /**
     * Builds the value most significant bit first: a '1' adds a 1 bit and any other char adds a 0.
     * For example, "101" with amount 3 gives 5. With amounts above 32, the earliest bits are
     * shifted out.
     */
    public final int readBits(int amount) {
        requireBits(amount);
        int result = 0;
        for (int i = 0; i < amount; ++i) {
            result <<= 1;
            result |= (source.charAt(position++) == '1') ? 1 : 0;
        }
        return result;
    }

    public final boolean isAtEnd() {
        return position >= source.length();
    }

    public final boolean readBit() {
        requireBits(1);
        return source.charAt(position++) == '1';
    }

    /**
     * Does not throw itself. With too few chars left it logs "Not enough bits" and returns.
     * readBit and readBits then read past the end with charAt, and skipBits leaves position beyond
     * source.length().
     */
    public void requireBits(int amount) {
        if (position + amount <= source.length()) {
            return;
        }
        Logger5.log("Not enough bits");
    }

    /**
     * Always throws. After BufferUtils.startBuilder's part, the text shows the consumed source,
     * '|', then the rest; position 3 in "12a4" adds "12a|4". Math.min keeps the split inside the
     * text when position has run past the end.
     */
    public void failParse(String message) {
        try {
            int count = Math.min(position, source.length());
            String prefix = source.substring(0, count);
            String suffix = source.substring(count);

            StringBuilder builder = BufferUtils.startBuilder("Error while parsing source information: ", message, " at ")
                    .append(prefix)
                    .append('|')
                    .append(suffix);

            throw new SourceParseException(builder.toString());
        } catch (Throwable error) {
            // The catch passes on the SourceParseException, or anything thrown while building the
            // message, unchanged and unchecked.
            throw rethrowUnchecked(error);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
            case 1:
                return (BufferUtils.describe(this.position, "(", ") ", this.source));
        }
        return super.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
