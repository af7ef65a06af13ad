/*
 * Runs one SQL statement supplied by a builder and then calls a refresher callback. The
 * one-argument form passes a no-op refresher, so callers can skip the callback.
 */
package DAO;

public class SqlDAO extends DAO_2 {

    public void executeSql(final BuilderSql builder) {
        executeSql(builder, new DummyRefresher());
    }

    public void executeSql(final BuilderSql builder, final Refresher refresher) {
        // The statement is sent through insert whatever kind it is, and refresh runs only after
        // that call returns.
        insert(builder.build());
        refresher.refresh();
    }

    public static abstract class BuilderSql {

        public abstract String build();
    }

    public static abstract class Refresher {

        public abstract void refresh();
    }

    public static class DummyRefresher extends Refresher {

        @Override
        public void refresh() {
        }
    }
}
