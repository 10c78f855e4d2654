// Stand-in for the host platform's business data service, over the entity stand-in (see
// EntityStore). loadFromCache keeps one result per entity until removeCache.
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> CACHE = new ConcurrentHashMap<>();

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return QueryServiceHelper.query(entityName, selectProperties, filters).toArray(new DynamicObject[0]);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties, QFilter[] filters) {
        return CACHE.computeIfAbsent(entityName, key -> {
            Map<Object, DynamicObject> objects = new LinkedHashMap<>();
            for (Map<String, Object> values : EntityStore.query(entityName, selectProperties, filters)) {
                objects.put(values.get("id"), new DynamicObject(values));
            }
            return objects;
        });
    }

    public static void removeCache(MainEntityType entityType) {
        CACHE.remove(entityType.getName());
    }
}
