/*
 * Moshi JsonAdapter that reads through reflectiveNullable and writes through reflectiveAdapter,
 * falling back to delegate for whichever direction has no such handler. Null JSON and null values
 * are handled directly unless the handler's g flag is set. Exceptions thrown inside the reflective
 * call are unwrapped, so IOExceptions surface as they are and anything else becomes a
 * JsonDataError carrying the reader or writer path.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Set;

public final class ReflectiveJsonAdapter<T> extends JsonAdapter<T> {
    public final Type type;
    public final Set<? extends Annotation> annotations;
    public final com.squareup.moshi.c reflectiveAdapter;
    public final JsonAdapter<T> delegate;
    public final com.squareup.moshi.c reflectiveNullable;

    public ReflectiveJsonAdapter(com.squareup.moshi.c reflectiveAdapter, JsonAdapter<T> delegate, com.squareup.moshi.l moshi, com.squareup.moshi.c reflectiveNullable, Set<? extends Annotation> annotations, Type type) {
        this.reflectiveAdapter = reflectiveAdapter;
        this.delegate = delegate;
        this.reflectiveNullable = reflectiveNullable;
        this.annotations = annotations;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public T fromJson(JsonInput reader) throws IOException {
        if (this.reflectiveNullable == null) {
            return this.delegate.fromJson(reader);
        } else {
            // With g false, a JSON null is consumed here and mapped to null without reaching the
            // handler; with g true the handler also sees nulls.
            if (!this.reflectiveNullable.g && reader.peekToken() == TokenKind.NULL) {
                reader.readNull();
                return null;
            } else {
                try {
                    return (T) this.reflectiveNullable.b(reader);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof IOException) {
                        throw (IOException)cause;
                    } else {
                        // Non-IO causes are wrapped with the reader's path appended, keeping the
                        // cause attached.
                        throw new JsonDataError(cause + " at " + reader.getPath(), cause);
                    }
                }
            }
        }
    }

    public void toJson(JsonOutput writer, T value) throws IOException {
        if (this.reflectiveAdapter == null) {
            this.delegate.toJson(writer, value);
        } else if (!this.reflectiveAdapter.g && value == null) {
            writer.writeNull();
        } else {
            try {
                this.reflectiveAdapter.d(writer, value);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException)cause;
                }

                throw new JsonDataError(cause + " at " + writer.getPath(), cause);
            }
        }
    }

    public String toString() {
        return "JsonAdapter" + this.annotations + "(" + this.type + ")";
    }
}
