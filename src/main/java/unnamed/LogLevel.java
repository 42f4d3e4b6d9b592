package unnamed;

/**
 * Written from its users (AmplitudeLogger): the levels it compares in declaration order; a message is logged when the set level is at or
 * before the message's level, so DEBUG comes first and ERROR last.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
