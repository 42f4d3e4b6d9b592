package unnamed;

import androidx.media3.common.C;

public final class SeekState {

    public long startPositionUs;

    public long positionUs;


    public float speed;

    public SeekState() {
        // Speed and positions start unset.
        this.positionUs = C.TIME_UNSET;
        this.speed = C.RATE_UNSET;
        this.startPositionUs = C.TIME_UNSET;
    }

    // Leaves all values at zero.
    public SeekState(int i) {
    }
}
