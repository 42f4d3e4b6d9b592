package unnamed;

/**
 * AppException subtype whose two constructors pass a message, and optionally a cause, straight to
 * the superclass.
 */
public final class TemplateException extends AppException {
    public TemplateException(String str) {
        super(str);
    }

    public TemplateException(String str, Throwable th) {
        super(str, th);
    }
}
