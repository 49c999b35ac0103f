package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow's OrderBy: the text of an ORDER BY term.
 */
public class OrderBy {

    private final String query;

    private OrderBy(String query) {
        this.query = query;
    }

    public static OrderBy fromString(String query) {
        return new OrderBy(query);
    }

    public String getQuery() {
        return query;
    }
}
