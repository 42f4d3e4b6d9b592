/*
 * Reads the muscles mask screen's navigation arguments from a Bundle: a single required, non-null
 * tool value stored under the key "tool". Instances compare by that value.
 */
package com.telvivo.m2.ui.editor.tools;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.io.Serializable;
import java.util.HashMap;

public final class MusclesMaskFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static MusclesMaskFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MusclesMaskFragmentArgs __result = new MusclesMaskFragmentArgs();
    // Setting the class loader lets the bundle restore the tool value's class when it was
    // parcelled or serialized.
    bundle.setClassLoader(MusclesMaskFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tool")) {
      // The type check runs before the value is read, so an EditorToolTypes that is neither
      // Parcelable nor Serializable fails with UnsupportedOperationException even when the key is
      // present.
      if (!Parcelable.class.isAssignableFrom(EditorToolTypes.class) && !Serializable.class.isAssignableFrom(EditorToolTypes.class)) {
        throw new UnsupportedOperationException(EditorToolTypes.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      EditorToolTypes tool;
      tool = (EditorToolTypes) bundle.get("tool");
      // A present key with a null value and a missing key both throw IllegalArgumentException,
      // since the argument has no default.
      if (tool == null) {
        throw new IllegalArgumentException("Argument \"tool\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tool", tool);
    } else {
      throw new IllegalArgumentException("Required argument \"tool\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public final EditorToolTypes getTool() {
    // An instance built without fromBundle has an empty map, so this then returns null.
    return (EditorToolTypes) arguments.get("tool");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MusclesMaskFragmentArgs that = (MusclesMaskFragmentArgs) object;
    // Two instances are equal when both lack the key or both hold equal tool values.
    if (arguments.containsKey("tool") != that.arguments.containsKey("tool")) {
      return false;
    }
    if (getTool() != null ? !getTool().equals(that.getTool()) : that.getTool() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Starts from 1 and folds in the tool's hash with factor 31; a null tool contributes 0.
    result = 31 * result + (getTool() != null ? getTool().hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "MusclesMaskFragmentArgs{"
        + "tool=" + getTool()
        + "}";
  }
}
