/*
 * Re-exports two dbaccess.DatabaseType constants as static fields of this class.
 */
package database;

/**
 * The same database types as dbaccess.DatabaseType.
 */
public final class DatabaseType {
    public static final dbaccess.DatabaseType MESSAGE = dbaccess.DatabaseType.MESSAGE;
    public static final dbaccess.DatabaseType SQUARE = dbaccess.DatabaseType.SQUARE;
}
