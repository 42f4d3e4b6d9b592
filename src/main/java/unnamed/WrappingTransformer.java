/*
 * A TypeSubstitution that forwards to a wrapped substitution, with mode deciding the extra
 * behaviour. In mode 0 it takes the delegate's approximateCaptured, always approximates
 * contravariant positions, and passes each non-null substituted projection to
 * BitmapConverter.captureIfNeeded. That call also receives the type parameter behind the type's
 * constructor, when there is one. Other modes use the base class answers for both approximation
 * flags and forward substitute unchanged. filterAnnotations, isEmpty and prepareType forward to
 * the delegate in every mode.
 */
package unnamed;

public final class WrappingTransformer extends TypeSubstitution {
    public final int mode;
    public final TypeSubstitution delegate;

    public WrappingTransformer(TypeSubstitution typeSubstitution, int mode) {
        super();
        this.mode = mode;
        // Only mode 1 skips the null check, so only there is a null delegate accepted. Every other
        // mode throws NullPointerException from getClass.
        switch (mode) {
            case 1:
                break;
            default:
                typeSubstitution.getClass();
                break;
        }
        this.delegate = typeSubstitution;
    }

    @Override
    public boolean approximateCaptured() {
        switch (this.mode) {
            case 0:
                return this.delegate.approximateCaptured();
            default:
                return super.approximateCaptured();
        }
    }

    @Override
    public boolean approximateContravariant() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return super.approximateContravariant();
        }
    }

    @Override
    public final AnnotationSet filterAnnotations(AnnotationSet annotations) {
        annotations.getClass();
        switch (this.mode) {
            case 0:
                return this.delegate.filterAnnotations(annotations);
            default:
                return this.delegate.filterAnnotations(annotations);
        }
    }

    @Override
    public final TypeProjection substitute(ResponseBuilder responseBuilder) {
        responseBuilder.getClass();
        switch (this.mode) {
            case 0:
                TypeSubstitution typeSubstitution = this.delegate;
                TypeProjection projection = typeSubstitution.substitute(responseBuilder);
                // When the delegate makes no substitution, null is returned directly and capture
                // is not attempted.
                if (projection == null) {
                    return null;
                }
                ClassifierRef classifier = responseBuilder.getConstructor().getDescriptor();
                // Only a classifier that is a TypeParameterSource is passed on. For example, a
                // plain class classifier is passed as null.
                return BitmapConverter.captureIfNeeded(projection, classifier instanceof TypeParameterSource ? (TypeParameterSource) classifier : null);
            default:
                return this.delegate.substitute(responseBuilder);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.delegate.isEmpty();
            default:
                return this.delegate.isEmpty();
        }
    }

    @Override
    public final ResponseBuilder prepareType(ResponseBuilder responseBuilder, Variance variance) {
        responseBuilder.getClass();
        variance.getClass();
        switch (this.mode) {
            case 0:
                return this.delegate.prepareType(responseBuilder, variance);
            default:
                return this.delegate.prepareType(responseBuilder, variance);
        }
    }
}
