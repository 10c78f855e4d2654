// Stand-in for the host platform's query filter: one condition on an entity field, turned into SQL
// with parameters by the rule of the entity stand-in (field x is column fx).
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** The condition as SQL, its values added to params. */
    public String toSql(List<Object> params) {
        String column = "f" + property;
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = (Collection<?>) value;
            params.addAll(values);
            return column + " IN (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
        }
        params.add(value);
        return column + " " + cp + " ?";
    }
}
