/*
 * Opens a database by name through the stored MultiWrapper whenever invoke is called, and returns
 * the opened database.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DatabaseOpener implements Function0 {
    public final int kind;
    public final String name;
    public final MultiWrapper database;

    public DatabaseOpener(MultiWrapper multiWrapper, String str, int i) {
        this.kind = i;
        this.database = multiWrapper;
        this.name = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        String str = this.name;
        MultiWrapper multiWrapper = this.database;
        switch (i) {
            case 0:
                SqlDatabase open = multiWrapper.open(str);
                AnimationFactory.execSql(open, "PRAGMA query_only = 1");
                return open;
            default:
                return multiWrapper.open(str);
        }
    }
}
