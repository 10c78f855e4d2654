// Stand-in for the host platform's entity layer, over the tables of the DB stand-in by one rule:
// entity e is table t_e, its field x is column fx and its id is fid. A field that the table lacks is
// localized: it comes from t_e_l, one row per locale (fid, flocaleid, fx). An entry field
// "entry.x" comes from table t_entry, whose rows (fentryid, fid = the parent's id) are localized
// in t_entry_l by fentryid.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

final class EntityStore {

    /** The rows of an entity, each its field values by name and "id". */
    static List<Map<String, Object>> query(String entity, String fields, QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select * from t_").append(entity);
        for (int i = 0; filters != null && i < filters.length; i++) {
            sql.append(i == 0 ? " where " : " and ").append(filters[i].toSql(params));
        }
        List<String> ownFields = new ArrayList<>();
        Map<String, List<String>> entryFields = new LinkedHashMap<>();
        for (String field : fields.split(",")) {
            String name = field.trim().toLowerCase();
            int dot = name.indexOf('.');
            if (dot < 0) {
                ownFields.add(name);
            } else {
                entryFields.computeIfAbsent(name.substring(0, dot), key -> new ArrayList<>()).add(name.substring(dot + 1));
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows(sql.toString(), params.toArray())) {
            Map<String, Object> values = values("t_" + entity, "fid", row, ownFields);
            values.put("id", row.get("fid"));
            for (Map.Entry<String, List<String>> entry : entryFields.entrySet()) {
                DynamicObjectCollection collection = new DynamicObjectCollection();
                String table = "t_" + entry.getKey();
                for (Map<String, Object> entryRow : rows("select * from " + table + " where fid = ? order by fentryid", new Object[]{row.get("fid")})) {
                    collection.add(new DynamicObject(values(table, "fentryid", entryRow, entry.getValue())));
                }
                values.put(entry.getKey(), collection);
            }
            result.add(values);
        }
        return result;
    }

    private static Map<String, Object> values(String table, String idColumn, Map<String, Object> row, List<String> fields) {
        Map<String, Object> values = new HashMap<>();
        List<Map<String, Object>> locales = null;
        for (String field : fields) {
            if (row.containsKey("f" + field)) {
                values.put(field, row.get("f" + field));
                continue;
            }
            if (locales == null) {
                locales = rows("select * from " + table + "_l where " + idColumn + " = ?", new Object[]{row.get(idColumn)});
            }
            LocaleString text = new LocaleString();
            for (Map<String, Object> locale : locales) {
                text.put((String) locale.get("flocaleid"), (String) locale.get("f" + field));
            }
            values.put(field, text);
        }
        return values;
    }

    private static List<Map<String, Object>> rows(String sql, Object[] params) {
        return DB.query(DBRoute.base, sql, params, DB::readRows);
    }
}
