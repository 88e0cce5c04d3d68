/*
 * Wraps an SQLException from DbHelper's writes, keeping it as the cause.
 */
package zenbeno.in.smartbuckle.ble.db;

/**
 * Thrown by DbHelper when a write fails. It is unchecked, so callers may catch it or let it pass.
 */
public class DbException extends RuntimeException {

    public DbException(Throwable cause) {
        super(cause);
    }
}
