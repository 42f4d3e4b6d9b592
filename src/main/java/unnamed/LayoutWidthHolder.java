package unnamed;

/** The width that WidthCaptureListener records once its RecyclerView is laid out. */
public final class LayoutWidthHolder {
    public int width;
}
