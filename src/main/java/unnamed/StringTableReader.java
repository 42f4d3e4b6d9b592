/*
 * Resolves indices against a string table and a qualified-name table. splitNameParts walks a
 * name's parent chain to the root and sorts each part into a package list or a class list; both
 * name methods repeat that walk on every call.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;

public final class StringTableReader implements StringResolver {
    public final StringTableProto stringTable;
    public final QualifiedNameTableProto nameTable;

    public StringTableReader(StringTableProto stringTable, QualifiedNameTableProto nameTable) {
        this.stringTable = stringTable;
        this.nameTable = nameTable;
    }

    @Override
    public final String getQualifiedClassName(int index) {
        // With no package parts only the class part is returned; otherwise the package part, a
        // slash and the class part are concatenated.
        Triple parts = splitNameParts(index);
        List packageNames = (List) parts.b;
        String className = CollectionsKt.p((Iterable) (List) parts.c, ".", null, null, null, 62);
        if (packageNames.isEmpty()) {
            return className;
        }
        return CollectionsKt.p((Iterable) packageNames, "/", null, null, null, 62) + "/" + className;
    }

    @Override
    public final boolean isLocalClassName(int index) {
        return ((Boolean) splitNameParts(index).d).booleanValue();
    }

    @Override
    public final String getString(int index) {
        return this.stringTable.strings.get(index);
    }

    // Walks up the parent chain collecting package and class name parts; the flag marks a local class.
    public final Triple splitNameParts(int index) {
        LinkedList packageNames = new LinkedList();
        LinkedList classNames = new LinkedList();
        boolean local = false;
        QualifiedNameProto qualifiedName = null;
        while (true) {
            // An index of -1 ends the walk, so a part whose parentIndex is -1 is the outermost
            // one.
            if (index == -1) {
                break;
            }
            qualifiedName = (QualifiedNameProto) this.nameTable.qualifiedNames.get(index);
            String name = this.stringTable.strings.get(qualifiedName.shortNameIndex);
            QualifiedNameKind kind = qualifiedName.kind;
            int mapped = QualifiedNameKindMappings.$EnumSwitchMapping$0[kind.ordinal()];
            // Mapped value 1 is a class part, 2 a package part and 3 a local class part; any other
            // value logs and returns null.
            if (mapped == 1) {
                // The walk goes from innermost to outermost, so prepending leaves the outermost
                // part first.
                classNames.addFirst(name);
            } else if (mapped == 2) {
                packageNames.addFirst(name);
            } else if (mapped != 3) {
                Logger5.unexpectedBranch();
                return null;
            } else {
                classNames.addFirst(name);
                // The flag is never reset, so one local part anywhere in the chain marks the whole
                // name local.
                local = true;
            }
            index = qualifiedName.parentIndex;
        }
        return new Triple(packageNames, classNames, Boolean.valueOf(local));
    }
}
