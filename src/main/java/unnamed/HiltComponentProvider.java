package unnamed;

/**
 * The application that owns the program's component: the Hilt_* screens and the receivers look
 * their dependencies up through generatedComponent().
 */
public interface HiltComponentProvider {
    Object generatedComponent();
}
