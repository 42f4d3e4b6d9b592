/*
 * Builds one data-access object over the stored database each time invoke is called, with the
 * object's type picked by the integer fixed at construction. As a Function0 it can be passed
 * wherever a no-argument function is expected.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Creates the DAO selected by {@code kind} for the given database.
 */
public final class DatabaseDaoFactory implements Function0 {
    public final WorkDatabase_Impl database;
    public final int kind;

    public DatabaseDaoFactory(WorkDatabase_Impl component, int component2) {
        this.kind = component2;
        this.database = component;
    }

    @Override
    public final Object invoke() {
        // Each call returns a new instance. Kinds 0 to 6 pick a fixed class, and any other value,
        // such as 7 or -1, builds an AttributeMap with the extra argument 17.
        switch (this.kind) {
            case 0:
                return new WorkSpecDaoImpl(database);
            case 1:
                return new WorkDependencyDao(database);
            case 2:
                return new WorkTagDaoImpl(database);
            case 3:
                return new PreferenceDaoImpl(database);
            case 4:
                return new WorkNameDaoImpl(database);
            case 5:
                return new WorkProgressDaoImpl(database);
            case 6:
                return new SystemIdInfoDaoImpl(database);
            default:
                return new AttributeMap(database, 17);
        }
    }
}
