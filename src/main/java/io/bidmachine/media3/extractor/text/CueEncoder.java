package io.bidmachine.media3.extractor.text;

import android.os.Bundle;
import android.os.Parcel;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.common.text.Cue;

import java.util.ArrayList;

/** Encodes a list of {@link Cue} objects into a serialized byte string. */
public final class CueEncoder {

  private static final String FIELD_CUES = "c";
  private static final String FIELD_DURATION_US = "d";

  /** Encodes the {@link Cue} list into a {@code byte[]}. */
  public static byte[] encode(long durationUs, ImmutableList<Cue> cues) {
    // One converter instance is reused for every cue in the list.
    CueToBundleFunction toBundle = new CueToBundleFunction();
    // Presized to the cue count. An empty list still stores an empty array under FIELD_CUES.
    ArrayList<Bundle> cueBundles = new ArrayList<>(cues.size());
    for (Cue cue : cues) {
      cueBundles.add(toBundle.apply(cue));
    }
    Bundle outBundle = new Bundle();
    outBundle.putParcelableArrayList(FIELD_CUES, cueBundles);
    outBundle.putLong(FIELD_DURATION_US, durationUs);
    // marshall returns its own byte array, so recycling the pooled parcel afterwards leaves the
    // result intact.
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(outBundle);
    byte[] result = parcel.marshall();
    parcel.recycle();
    return result;
  }
}
