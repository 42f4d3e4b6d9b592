/*
 * Gathers the channel masks an Android audio device reports across its audio profiles, skipping
 * profiles by encapsulation type and unsupported format, into a BundleCollection.
 * DEFAULT_CHANNEL_MASKS is a separate fixed cache built from the value 12.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public abstract class AudioUtils {
    public static final ChannelMaskCache DEFAULT_CHANNEL_MASKS = BundleCollection.of(12);

    public static BundleCollection channelMasksOf(AudioDeviceInfo audioDeviceInfo) {
        List<AudioProfile> audioProfiles = audioDeviceInfo.getAudioProfiles();
        // Masks whose comparator keys tie are stored once, with the first one added kept;
        // reversed() orders the set from the largest key down.
        TreeSet treeSet = new TreeSet(Comparator.comparing(new SwitchFunction2(0)).reversed());
        // Collect the channel masks of non-encapsulated profiles whose format is supported
        for (AudioProfile audioProfile : audioProfiles) {
            if (audioProfile.getEncapsulationType() != 1 && DefaultTag.isSupportedEncoding(audioProfile.getFormat())) {
                for (int i : audioProfile.getChannelMasks()) {
                    treeSet.add(Integer.valueOf(i));
                }
            }
        }
        return BundleCollection.copyOf(treeSet);
    }
}
