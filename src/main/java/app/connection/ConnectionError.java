/*
 * Two kinds of connection failure that callers can tell apart.
 */
package app.connection;

public enum ConnectionError {
    NO_CONNECTION,
    SERVER_MAINTENANCE
}
