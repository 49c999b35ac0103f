/*
 * Holds the database name string and schema version number as public compile-time constants.
 */
package drasalio.lx.pro.database;

public class Locanixdb {

    public static final String NAME = "Locanixdb";
    public static final int VERSION = 1;
}
