package unnamed;

/**
 * Written from its users (AmplitudeLogger): the three calls that it implements.
 */
public interface Logger2 {
    void error(String message);

    void warn(String message);

    void debug(String message);
}
