/*
 * Gathers the parts of a declaration into mutable lists and a map, one for each kind of member,
 * along with a parent node, name, description and version. The constructor also copies the key of
 * every SourceKind entry into sourceNames, in entry order. The getters return the live lists
 * rather than copies, so callers fill and read the collector's own state directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

public final class DeclarationCollector implements DeclarationSource {
    public final ArrayList constructorsList;
    public final ArrayList annotationsList;
    public final ArrayList fieldsList;
    public final ArrayList propertiesList;
    public final ArrayList nestedTypesList;
    public final ArrayList interfacesList;
    public final ArrayList methodsList;
    public final ArrayList parametersList;
    public final ArrayList typeArgumentsList;
    public final ArrayList exceptionsList;
    public final ArrayList importsList;
    public final ArrayList usagesList;
    public final LinkedHashMap attributesMap;
    public final ArrayList sourceNames;
    public final ArrayList sourcesList;
    public DeclarationNode parent;
    public String name;
    public String description;
    public int version;

    public DeclarationCollector() {
        this.constructorsList = new ArrayList(0);
        this.annotationsList = new ArrayList(1);
        this.fieldsList = new ArrayList();
        this.propertiesList = new ArrayList();
        this.nestedTypesList = new ArrayList(0);
        this.interfacesList = new ArrayList(1);
        this.methodsList = new ArrayList(0);
        this.parametersList = new ArrayList(0);
        this.typeArgumentsList = new ArrayList(0);
        this.exceptionsList = new ArrayList(0);
        this.importsList = new ArrayList(0);
        this.usagesList = new ArrayList(0);
        this.attributesMap = new LinkedHashMap(0);
        // This only touches the companion, so a null reference fails here; nothing is read from
        // it.
        SourceKind.Companion.getClass();

        Iterable iterable = (Iterable) SourceKinds.getEntries();
        // collectionSizeOrDefault uses the entries' size as the initial capacity when they form a
        // Collection, and 10 otherwise.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            SourceKind item = (SourceKind) iterator.next();
            String name = item.getKey();
            result.add(name);
        }
        this.sourceNames = result;
        this.sourcesList = new ArrayList(0);
    }

    @Override
    public final ArrayList getNestedTypes() {
        return this.nestedTypesList;
    }

    @Override
    public final ArrayList getMethods() {
        return this.methodsList;
    }

    @Override
    public final ArrayList getProperties() {
        return this.propertiesList;
    }
}
