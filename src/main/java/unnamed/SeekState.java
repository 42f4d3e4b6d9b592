package unnamed;

public final class SeekState {

    public long startPositionUs;

    public long positionUs;


    public float speed;

    public SeekState() {
        // Speed starts at -Float.MAX_VALUE and positions at Long.MIN_VALUE + 1.
        this.positionUs = -9223372036854775807L;
        this.speed = -3.4028235E38F;
        this.startPositionUs = -9223372036854775807L;
    }

    // Leaves all values at zero.
    public SeekState(int i) {
    }
}
