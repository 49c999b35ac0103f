package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for DBFlow's Operator: one comparison of a column with values. A value whose class has
 * a registered type converter (a date, a boolean) is bound as its stored form.
 */
public class Operator implements SQLOperator {

    private final String column;
    private final String operation;
    private final Collection<?> values;

    public Operator(String column, String operation, Collection<?> values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(operation);
        if (values == null) {
            return;
        }
        if (operation.equals(" IN ")) {
            query.append('(');
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
            }
            query.append(')');
        } else {
            query.append('?');
        }
        for (Object value : values) {
            args.add(toArgument(value));
        }
    }

    @SuppressWarnings("unchecked")
    private static String toArgument(Object value) {
        TypeConverter converter = value == null ? null : FlowManager.getTypeConverterForClass(value.getClass());
        return String.valueOf(converter == null ? value : converter.getDBValue(value));
    }
}
