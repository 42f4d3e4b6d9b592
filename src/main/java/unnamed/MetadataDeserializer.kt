/*
 * Turns a compiled-metadata payload, reached through an AdDelegate's adapter, into either a
 * ClassScope (createScope) or a PackageScope (createPackagePart). Both paths pick a payload, check
 * its kind against a fixed set and require a strings table. They then parse it and fall back to a
 * version gate when parsing throws. After a successful parse they run createSourceInfo and derive
 * pre-release and stability from the adapter flags. The same version rule appears in three places:
 * a version is compatible unless it is 1.0, has major 0, or is later than the greater of CURRENT
 * and (for non-strict versions) NEXT. components must be set before any of these methods run.
 */
package unnamed

import kotlin.collections.setOf

class MetadataDeserializer {

    /**
     * Must be assigned before any create call. Every path reads it, either in the failure gate or
     * in the helpers run after a successful parse.
     */
    lateinit var components: Components

    fun createScope(fragment: PackageFragment, delegate: AdDelegate): ClassScope? {
        val adapter = delegate.adapter

        // Uses incompatibleData when data is null. Either payload is dropped unless the adapter
        // kind is in FILE_KINDS.
        var metadataData = adapter.data ?: adapter.incompatibleData
        if (metadataData != null) {
            if (adapter.kind !in FILE_KINDS) {
                metadataData = null
            }
        }
        if (metadataData == null) return null

        // A strings table is required alongside the payload. Without one, no scope is built.
        val strings = delegate.adapter.strings ?: return null

        val data: Pair<NameResolver, ProtoPackage>? = try {
            try {
                MetadataProtoReader.readPackageData(metadataData, strings)
            } catch (sx: InvalidProtocolBufferException2) {
                throw IllegalStateException("Could not read data from " + delegate.getLocation(), sx)
            }
        } catch (e1: Throwable) {
            // Reading fails components access early if they were never set.
            components.configuration
            val version = delegate.adapter.metadataVersion
            components.configuration
            // expected ends up as the later of CURRENT and the candidate. A strict version is
            // therefore checked against CURRENT alone, and a non-strict one may also be allowed up
            // to NEXT.
            var expected = MetadataVersion.CURRENT
            val candidate = if (version.isStrict) expected else MetadataVersion.NEXT
            if (candidate.major > expected.major || candidate.major >= expected.major && candidate.minor > expected.minor) {
                expected = candidate
            }
            val minor = version.minor
            val major = version.major
            var compatible = false
            // Version 1.0 and any major-0 version are never compatible. Others are compatible when
            // no later than expected, comparing major first and then minor. For example, a
            // non-strict version equal to NEXT is compatible when NEXT is later than CURRENT, but
            // a strict one is not.
            if ((major != 1 || minor != 0) && major != 0) {
                compatible = !(major > expected.major || major >= expected.major && minor > expected.minor)
            }
            // Failures on a supported version are real errors; unsupported versions yield no scope.
            if (compatible) {
                throw e1
            }
            null
        }
        if (data == null) return null

        val (nameResolver, proto) = data
        // On the success path this is the first read of components, so an unset components throws
        // here.
        createSourceInfo(delegate)

        // Pre-release status and stability both come from the adapter flags; see
        // isPreReleaseVersion and computeStability.
        val isPrereleaseVersion = isPreReleaseVersion(delegate)
        val stability = computeStability(delegate)
        val deserializedClassData = DeserializedClassData(delegate, proto, nameResolver, isPrereleaseVersion, stability)
        val version = delegate.adapter.metadataVersion
        return ClassScope(fragment, proto, nameResolver, version, deserializedClassData, components, "scope for $deserializedClassData in $fragment", ClassNameProviders.DEFAULT)
    }

    /**
     * Follows the same steps as createScope, but accepts only CLASS_KINDS and parses class data.
     * It wraps the pre-release flag in IsPreRelease and builds a PackageDataSource instead of
     * DeserializedClassData.
     */
    fun createPackagePart(delegate: AdDelegate): PackageScope? {
        val adapter = delegate.adapter

        var metadataData = adapter.data ?: adapter.incompatibleData
        if (metadataData != null) {
            if (adapter.kind !in CLASS_KINDS) {
                metadataData = null
            }
        }
        if (metadataData == null) return null

        val strings = delegate.adapter.strings ?: return null

        val data: Pair<NameResolver, ProtoClass>? = try {
            try {
                MetadataProtoReader.readClassData(metadataData, strings)
            } catch (sx: InvalidProtocolBufferException2) {
                throw IllegalStateException("Could not read data from " + delegate.getLocation(), sx)
            }
        } catch (e1: Throwable) {
            // Same version gate as in createScope: a compatible version rethrows the failure, and
            // any other version yields null.
            components.configuration
            val version = delegate.adapter.metadataVersion
            components.configuration
            var expected = MetadataVersion.CURRENT
            val candidate = if (version.isStrict) expected else MetadataVersion.NEXT
            if (candidate.major > expected.major || candidate.major >= expected.major && candidate.minor > expected.minor) {
                expected = candidate
            }
            val minor = version.minor
            val major = version.major
            var compatible = false
            if ((major != 1 || minor != 0) && major != 0) {
                compatible = !(major > expected.major || major >= expected.major && minor > expected.minor)
            }
            if (compatible) {
                throw e1
            }
            null
        }
        if (data == null) return null

        val (nameResolver, proto) = data
        createSourceInfo(delegate)

        val isPrereleaseVersion = isPreReleaseVersion(delegate)
        val isPreRelease = IsPreRelease(isPrereleaseVersion)
        val stability = computeStability(delegate)
        val packageData = PackageDataSource(delegate, isPreRelease, stability)
        val version = delegate.adapter.metadataVersion
        return PackageScope(nameResolver, proto, version, packageData)
    }

    /**
     * Returns null when the adapter's metadata version passes the shared compatibility rule.
     * Otherwise it describes the incompatible version: the actual version, CURRENT twice, the
     * later of CURRENT and the candidate, and the delegate's location.
     */
    fun createSourceInfo(delegate: AdDelegate): StabilityInfo? {
        components.configuration
        val adapterVersion = delegate.adapter.metadataVersion
        components.configuration
        val current = MetadataVersion.CURRENT

        var expected = if (adapterVersion.isStrict) current else MetadataVersion.NEXT
        // This is the reverse form of the comparison in createScope. It keeps current unless the
        // candidate is strictly later, so the result is the same.
        if (expected.major <= current.major && (expected.major < current.major || expected.minor <= current.minor)) {
            expected = current
        }
        val minor = adapterVersion.minor
        val major = adapterVersion.major
        var compatible = false
        if ((major != 1 || minor != 0) && major != 0) {
            compatible = !(major > expected.major || major >= expected.major && minor > expected.minor)
        }
        if (compatible) return null

        val actualVersion = delegate.adapter.metadataVersion
        components.configuration
        components.configuration
        val strict = delegate.adapter.metadataVersion.isStrict
        // Recomputes the same expected version as above, for the returned StabilityInfo.
        val candidate = if (strict) current else MetadataVersion.NEXT
        val expectedVersion =
                if (candidate.major > current.major || candidate.major >= current.major && candidate.minor > current.minor) candidate
                else current

        val location = delegate.getLocation()

        return StabilityInfo(actualVersion, current, current, expectedVersion, location)
    }

    fun computeStability(delegate: AdDelegate): Stability {
        components.configuration
        val flags = delegate.adapter.flags
        // UNSTABLE only when bit 0x10 is set and bit 0x20 is clear. For example, flags 0x10 give
        // UNSTABLE, while 0x30 and 0 both give STABLE.
        if ((flags and 0x10) != 0 && (flags and 0x20) == 0) {
            return Stability.UNSTABLE
        }
        return Stability.STABLE
    }

    fun isPreReleaseVersion(delegate: AdDelegate): Boolean {
        components.configuration
        components.configuration
        // Needs bit 2 set and a metadata version equal to VERSION_1_1_11. Flags 3 with version
        // 1.1.11 give true; flags 2 with version 1.1.13 give false.
        return (delegate.adapter.flags and 2) != 0 && delegate.adapter.metadataVersion == VERSION_1_1_11
    }

    companion object {
        /**
         * CLASS_KINDS gates createPackagePart, and FILE_KINDS gates createScope.
         */
        val CLASS_KINDS = setOf(ItemKind.CLASS)
        val FILE_KINDS = setOf(ItemKind.FILE_FACADE, ItemKind.MULTIFILE_CLASS_PART)

        init {
            // Constructed for its side effects only; the instance is not kept.
            MetadataVersion(intArrayOf(1, 1, 2), false)
        }

        val VERSION_1_1_11 = MetadataVersion(intArrayOf(1, 1, 11), false)
        val VERSION_1_1_13 = MetadataVersion(intArrayOf(1, 1, 13), false)

    }

}
