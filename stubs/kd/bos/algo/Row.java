// Stand-in for the host platform's data set row: values by column label, case ignored.
package kd.bos.algo;

import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    /** The values keyed by lower-case label. */
    public Row(Map<String, Object> values) {
        this.values = values;
    }

    private Object get(String label) {
        return values.get(label.toLowerCase());
    }

    public String getString(String label) {
        Object value = get(label);
        return value == null ? null : value.toString();
    }

    public Long getLong(String label) {
        Object value = get(label);
        return value == null ? null : value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
    }

    public Integer getInteger(String label) {
        Object value = get(label);
        return value == null ? null : value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
    }

    public Boolean getBoolean(String label) {
        Object value = get(label);
        return value == null ? null : value instanceof Boolean ? (Boolean) value : "1".equals(value.toString()) || Boolean.parseBoolean(value.toString());
    }
}
