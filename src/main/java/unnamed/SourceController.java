/*
 * Contract for a source component that takes a config and optional listener, parses requests into
 * data, creates loaders and decoders, and can be released.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface SourceController {

  interface Completion {

    void onComplete();
  }

  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @Target({
      ElementType.TYPE_USE
  })
  public @interface ValueTypeAnnotation {}

  /**
   * The empty default lets implementations ignore listeners.
   */
  default void setListener(SourceListener completion) {}

  void setConfig(SourceConfig config);

  /**
   * Failure is reported by throwing SourceException.
   */
  SourceData parse(SourceRequest fileLocation) throws SourceException;

  SourceLoader createLoader(SourceRequest entity);

  SourceDecoder createDecoder(SourceData sample);

  void release();
}
