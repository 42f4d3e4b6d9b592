/*
 * Represents a dot-separated qualified name as a plain string, with the empty string as the root.
 * Parent and last segment are derived lazily by splitting that string from the right. Names made
 * with child() get both up front, so splitting only happens for names built from a bare string. A
 * safe counterpart is created on the first toSafe() call and cached, while equality and hashing
 * use the string alone.
 */
package unnamed

import java.util.regex.Pattern

class FqNameUnsafe {
    companion object {
        val ROOT_NAME = Name.special("<root>")

        init {
            Pattern.compile("\\.")
        }

        /**
         * Recurses to the root first and then appends on the way back, so a.b.c yields [a, b, c]
         * and the root yields an empty list.
         */
        fun pathSegments(d: FqNameUnsafe): MutableList<Name> {
            if (d.isRoot()) {
                return ArrayList()
            }

            val list = pathSegments(d.getParent()!!)
            list.add(d.getShortName()!!)
            return list
        }
    }
    val fqName: String
    @Transient
    var safe: FqName? = null // created lazily by toSafe()
    @Transient
    var parent: FqNameUnsafe? = null
    @Transient
    var shortName: Name? = null

    constructor(fqName: String) {
        this.fqName = fqName
    }

    constructor(fqName: String, parent: FqNameUnsafe, shortName: Name) {
        this.fqName = fqName
        this.parent = parent
        this.shortName = shortName
    }

    constructor(safe: FqName, fqName: String) {
        this.fqName = fqName
        this.safe = safe
    }

    fun child(name: Name): FqNameUnsafe {
        val s: String
        if (this.isRoot()) {
            s = name.asString()
        } else {
            s = this.fqName + "." + name.asString()
        }

        return FqNameUnsafe(s, this, name)
    }

    /**
     * Scans backward for the last dot outside backquotes and skips the character before a
     * backslash. For a.`b.c` the scan passes the quoted dot and stops at index 1, giving short
     * name `b.c` and parent a.
     */
    fun splitName() {
        var i: Int = this.fqName.length - 1
        var insideBackQuote = false

        while (true) {
            if (i < 0) {
                i = -1
                break
            }

            val c = this.fqName[i]
            if (c == '.' && !insideBackQuote) {
                break
            }

            if (c == '`') {
                insideBackQuote = !insideBackQuote
            } else if (c == '\\') {
                i--
            }
            i--
        }

        // With no unquoted dot, the whole string becomes the short name and the parent is the
        // root.
        if (i >= 0) {
            this.shortName = Name.identifier(this.fqName.substring(i + 1))
            this.parent = FqNameUnsafe(this.fqName.substring(0, i))
        } else {
            this.shortName = Name.identifier(this.fqName)
            this.parent = FqName.ROOT.fqName
        }
    }

    fun isRoot(): Boolean {
        return this.fqName.isEmpty()
    }

    fun isSafe(): Boolean {
        // A name counts as safe once a safe form has been cached, or when it contains no '<'.
        return this.safe != null || this.fqName.indexOf('<') < 0
    }

    fun getParent(): FqNameUnsafe? {
        val p = this.parent
        if (p != null) {
            return p
        }

        // The root has no parent, so the error path is taken instead of splitting.
        if (!this.isRoot()) {
            this.splitName()
            return this.parent!!
        } else {
            Errors.illegalState("root")
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FqNameUnsafe) return false

        return this.fqName == other.fqName
    }

    fun getShortName(): Name? {
        val p: Name? = this.shortName
        if (p != null) {
            return p
        }

        if (!this.isRoot()) {
            this.splitName()
            return this.shortName!!
        } else {
            Errors.illegalState("root")
            return null
        }
    }

    fun startsWith(name: Name): Boolean {
        if (!this.isRoot()) {
            val i: Int = this.fqName.indexOf('.')
            val firstSegmentLength: Int = if (i == -1) this.fqName.length else i
            val startsWithString = name.asString()

            // Only the first segment is compared, and the lengths must match: for a.b,
            // startsWith(a) is true but startsWith(ab) is false.
            return firstSegmentLength == startsWithString.length && fqName.regionMatches(0, startsWithString, 0, firstSegmentLength)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return this.fqName.hashCode()
    }

    /**
     * The FqName is built once and stored, so later calls return that same instance.
     */
    fun toSafe(): FqName {
        var s = this.safe
        if (s == null) {
            s = FqName(this)
            this.safe = s
        }

        return s
    }

    override fun toString(): String {
        if (this.isRoot()) {
            val rootString = ROOT_NAME.asString()
            return rootString
        } else {
            return this.fqName
        }
    }

}
