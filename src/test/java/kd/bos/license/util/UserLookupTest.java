/*
 * Checks the lookups of UserUtil and UserIndexUtil against the user table t_bos_user and the table
 * t_lic_userbitmapindex. The Set-based lookups are expected to handle 5003 ids and, for index
 * data, to answer from a local cache before the database. getUserIndexInfoByIds and
 * getUserIdInfoByIndexs are expected to query the table directly. Host.reset starts each test and
 * is also called partway through the largest one.
 */
package kd.bos.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.license.bean.User;
import kd.bos.license.bean.UserIndex;

class UserLookupTest {

    @BeforeEach
    void setUp() {
        Host.reset("zh_CN");
    }

    /**
     * Boxes the given ids into a HashSet, so duplicates collapse.
     */
    private static Set<Long> ids(long... ids) {
        Set<Long> set = new HashSet<>();
        for (long id : ids) {
            set.add(id);
        }
        return set;
    }

    private static Set<Integer> indexes(int... indexes) {
        Set<Integer> set = new HashSet<>();
        for (int index : indexes) {
            set.add(index);
        }
        return set;
    }

    /**
     * Row i is (1000 + i, i, "c" + i), e.g. i = 1 gives (1001, 1, c1), so index i belongs to user
     * id 1000 + i in both lookups of the batch test.
     */
    private static void insertUserIndexes(int count) {
        List<Object[]> rows = new ArrayList<>(count);
        for (int i = 1; i <= count; i++) {
            rows.add(new Object[]{1000L + i, i, "c" + i});
        }
        DB.executeBatch(DBRoute.base, "insert into t_lic_userbitmapindex values (?,?,?)", rows);
    }

    @Test
    void findsUsersByIdInBatchesAndInOneQuery() {
        // Columns in order: id, number, username, name, email, phone, enable, isforbidden,
        // matching the getters read back below.
        Host.insert("t_bos_user", 1L, "u1", "alice", "Alice", "alice@example.com", "1001", true, false);
        Host.insert("t_bos_user", 2L, "u2", "bob", "Bob", "bob@example.com", "1002", false, true);

        // Id 3 has no row and is left out rather than giving a null entry, so two users come back.
        List<User> users = UserUtil.getUserListBySet(ids(1, 2, 3));
        assertEquals(2, users.size());
        User bob = users.stream().filter(user -> user.getId() == 2L).findFirst().get();
        assertEquals(Arrays.asList("u2", "bob", "Bob", "bob@example.com", "1002", false, true), Arrays.asList(bob.getNumber(),
                bob.getUsername(), bob.getName(), bob.getEmail(), bob.getPhone(), bob.getEnable(), bob.getIsforbidden()));
        assertEquals("alice", UserUtil.getUserInfoByIds(ids(1)).get(0).getUsername());
    }

    @Test
    void findsUsersOverMoreThanOneBatch() {
        List<Object[]> rows = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        // 5003 ids are more than one batch; the exact count shows that no batch is dropped or read
        // twice.
        for (long id = 1; id <= 5003; id++) {
            rows.add(new Object[]{id, "u" + id, "user" + id, "User", null, null, true, false});
            ids.add(id);
        }
        DB.executeBatch(DBRoute.base, "insert into t_bos_user values (?,?,?,?,?,?,?,?)", rows);
        assertEquals(5003, UserUtil.getUserListBySet(ids).size());
    }

    @Test
    void emptyRequestsGiveEmptyResults() {
        // An empty set or null is expected to give an empty result, not an exception.
        assertTrue(UserUtil.getUserListBySet(Collections.emptySet()).isEmpty());
        assertTrue(UserUtil.getUserInfoByIds(null).isEmpty());
        assertTrue(UserIndexUtil.getUserIndexListBySet(null).isEmpty());
        assertTrue(UserIndexUtil.getUserIdListBySet(Collections.emptySet()).isEmpty());
    }

    @Test
    void findsUserIndexesByIdFromCacheFirst() {
        Host.insert("t_lic_userbitmapindex", 11L, 1, "c1");
        Host.insert("t_lic_userbitmapindex", 12L, 2, "c2");

        // The map is keyed by user id; id 13 has no row yet and is absent.
        Map<Long, UserIndex> found = UserIndexUtil.getUserIndexListBySet(ids(11, 12, 13));
        assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), found.keySet());
        assertEquals(2, (int) found.get(12L).getIndex());

        // With every row deleted, the table no longer holds 11 or 12, so finding them later shows
        // the cache at work.
        DB.execute(DBRoute.base, "delete from t_lic_userbitmapindex", null);
        Host.insert("t_lic_userbitmapindex", 13L, 3, "c3");
        // 11 and 12 come from the local cache, 13 from the database.
        assertEquals(new HashSet<>(Arrays.asList(11L, 12L, 13L)), UserIndexUtil.getUserIndexListBySet(ids(11, 12, 13)).keySet());
        // The direct query bypasses the cache.
        assertEquals(Collections.singleton(13L), UserIndexUtil.getUserIndexInfoByIds(ids(11, 12, 13)).keySet());
    }

    @Test
    void findsUserIdsByIndexFromCacheFirst() {
        Host.insert("t_lic_userbitmapindex", 11L, 1, "c1");
        Host.insert("t_lic_userbitmapindex", 12L, 2, "c2");

        Map<Integer, Long> expected = new HashMap<>();
        expected.put(1, 11L);
        expected.put(2, 12L);
        // The map runs from index to user id; index 3 has no row and is absent.
        assertEquals(expected, UserIndexUtil.getUserIdListBySet(indexes(1, 2, 3)));

        // With the table empty, the Set lookup still finds indexes 1 and 2 in the cache, while the
        // direct query finds nothing.
        DB.execute(DBRoute.base, "delete from t_lic_userbitmapindex", null);
        assertEquals(expected, UserIndexUtil.getUserIdListBySet(indexes(1, 2)));
        assertTrue(UserIndexUtil.getUserIdInfoByIndexs(indexes(1, 2)).isEmpty());
    }

    @Test
    void findsUserIndexesOverMoreThanOneBatch() {
        insertUserIndexes(5003);
        Set<Integer> indexes = new HashSet<>();
        Set<Long> ids = new HashSet<>();
        for (int i = 1; i <= 5003; i++) {
            indexes.add(i);
            ids.add(1000L + i);
        }
        assertEquals(5003, UserIndexUtil.getUserIdListBySet(indexes).size());
        // Host.reset and a fresh insert of the same 5003 rows come before the by-id lookup, so it
        // starts from the same state as the by-index lookup.
        Host.reset("zh_CN");
        insertUserIndexes(5003);
        assertEquals(5003, UserIndexUtil.getUserIndexListBySet(ids).size());
    }
}
