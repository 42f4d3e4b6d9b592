package unnamed

import android.content.ComponentCallbacks2

/** A component that the system's memory callbacks reach (registered on the application). */
interface MemoryAware : ComponentCallbacks2
