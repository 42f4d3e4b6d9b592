/*
 * An AdHolder wrapper around a protobuf Ad whose isEnabled check always reports true.
 */
package unnamed;

import com.ralrero.protobuf.adcom.Ad;

public final class AdWrapper extends AdHolder {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    public AdWrapper(Ad ad) {
        super(ad);
    }
}
