/*
 * Carries a video player's closing position and finished flag; getMessage formats both into a text
 * line, and invoke passes them with the argument, cast to yads.ne2, to yads.xn0.a.
 */
package unnamed;

public final class VideoPlayerClosedEvent implements Provider2, yads.nf1 {

    public final int position;
    public final boolean finished;

    public VideoPlayerClosedEvent(int position, boolean finished) {
        this.position = position;
        this.finished = finished;
    }

    @Override
    public Object getMessage() {
        return "MediaView videoPlayerActivityClosed, position: " + position + ", finished: " + finished;
    }

    @Override
    public void invoke(Object obj) {
        // The cast throws ClassCastException when the argument is not a yads.ne2.
        yads.xn0.a(position, finished, (yads.ne2) obj);
    }
}
