// Stand-in for the host platform's database routes. One H2 database serves every route.
package kd.bos.db;

public class DBRoute {

    public static final DBRoute base = new DBRoute();
    public static final DBRoute meta = new DBRoute();
}
