/*
 * Describes the navigation action from the muscles tools screen to the mask screen, carrying the
 * chosen tool. The constructor stores the required tool, getArguments packs it into a Bundle under
 * "tool", and getActionId names the action resource.
 */
package com.telvivo.m2.ui.editor.tools;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.io.Serializable;
import java.util.HashMap;

public final class MusclesToolsFragmentDirections$ActionMusclesToMask implements NavDirections {
  public final HashMap arguments = new HashMap();

  public MusclesToolsFragmentDirections$ActionMusclesToMask(@NonNull EditorToolTypes tool) {
    // Rejecting null here means every instance holds a non-null tool in its map.
    if (tool == null) {
      throw new IllegalArgumentException("Argument \"tool\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("tool", tool);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public final Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tool")) {
      EditorToolTypes tool = (EditorToolTypes) arguments.get("tool");
      // Parcelable is preferred, and the null branch would store a null parcelable, though the
      // constructor keeps null out. Otherwise the value goes in as Serializable, which every enum
      // is; a type that is neither throws here.
      if (Parcelable.class.isAssignableFrom(EditorToolTypes.class) || tool == null) {
        __result.putParcelable("tool", Parcelable.class.cast(tool));
      } else if (Serializable.class.isAssignableFrom(EditorToolTypes.class)) {
        __result.putSerializable("tool", Serializable.class.cast(tool));
      } else {
        throw new UnsupportedOperationException(EditorToolTypes.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public final int getActionId() {
    // Resource id of this navigation action in the app's generated R class.
    return R.id.action_musclesToMask;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public final EditorToolTypes getTool() {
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
    MusclesToolsFragmentDirections$ActionMusclesToMask that = (MusclesToolsFragmentDirections$ActionMusclesToMask) object;
    // Equality compares only the tool, because the action id is the same for every instance of
    // this class.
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
    result = 31 * result + (getTool() != null ? getTool().hashCode() : 0);
    // Unlike equals, the hash also mixes in the action id; because the id is constant, equal
    // objects still get equal hashes.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public final String toString() {
    return "ActionMusclesToMask(actionId=" + getActionId() + "){"
        + "tool=" + getTool()
        + "}";
  }
}
