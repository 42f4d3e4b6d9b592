package unnamed;

import androidx.emoji2.text.SpannableBuilder;

import android.text.Editable;

/** Editable.Factory that wraps new text in a custom editable once a class has been set. */
public final class SpannableFactory extends Editable.Factory {
  public static volatile SpannableFactory instance;
  public static Class spannableClass;
  public static final Object LOCK = new Object();

  @Override
  public Editable newEditable(CharSequence source) {
    // Read once into a local so the null check and the constructor call see the same class, even
    // if another thread changes it.
    Class spannableClass = SpannableFactory.spannableClass;
    if (spannableClass != null) {
      return SpannableBuilder.create(spannableClass, source);
    }
    return super.newEditable(source);
  }
}
