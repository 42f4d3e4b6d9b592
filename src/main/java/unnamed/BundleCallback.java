/*
 * Binder callback interface that receives lists, single bundles, paired bundle-and-extras results,
 * and integer status codes, with no required call order.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface BundleCallback extends IInterface {
    void onListReceived(List list);

    void onBundlesReceived(Bundle bundle, Bundle extras);

    void onBundleReceived(Bundle bundle);

    void onBundlesUpdated(Bundle bundle, Bundle extras);

    void onStatus(int i, Bundle bundle);

    void onBundlesCompleted(Bundle bundle, Bundle extras);
}
