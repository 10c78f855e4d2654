// Stand-in for the host platform's IN-clause settings: the largest IN list, from the setting
// "db.in.maxsize" (default 1000).
package kd.bos.db;

public class HugeInConfig4DB {

    public static int inMaxSize() {
        return Integer.getInteger("db.in.maxsize", 1000);
    }
}
