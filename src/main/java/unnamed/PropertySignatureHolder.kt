/*
 * Builds a property's JVM getter signature once at construction, and describe returns that stored
 * string. An explicit getter signature from the string table wins. Otherwise the result joins a
 * getter name derived from the field name, a visibility-based suffix, empty parentheses and the
 * field descriptor.
 */
package unnamed

class PropertySignatureHolder(val proto: PropertyDeclaration, val nameResolver: PropertyProto,
    val signatureInfo: PropertySignatureInfo, val stringTable: NameTable, val typeTable: ProtoTypeTable
) : InteropUtils() {
    val signatureString = buildSignature()

    private fun buildSignature(): String {
        if(signatureInfo.hasGetter()) { // getter
            val s = stringTable; val fs = signatureInfo.getter; return s.getString(fs.name) + s.getString(fs.desc)
        }
        // Without a getter signature a field signature is required; its absence is reported
        // through throwError, followed by a NullPointerException if that returns.
        val field = FieldSignatureResolver.getFieldSignature(nameResolver, stringTable, typeTable, true) ?: run { DecoderSelectorFactory.throwError(proto, "No field signature for property: "); throw NullPointerException() }
        val str = field.name; val desc = field.desc
        val sb = StringBuilder(JvmAbiNames.getterName(str))

        // Determine visibility suffix
        val container = proto.getContainingDeclaration()
        val vis = proto.getVisibility()
        // Example: an internal member whose class proto lacks the module-name extension gets the
        // suffix $main; invalid characters in a found name become underscores.
        val sub = if(vis == Visibilities.INTERNAL && container is DeserializedClass) { // internal members get the module name suffix
            val num = ResultFlowSupport.extensionOrNull(container.classProto, ProtoExtensions.classModuleName) as Int?
            val moduleName = num?.let { stringTable.getString(it) } ?: "main"
            "$${NameSanitizer.invalidCharsRegex.replace(moduleName, "_")}"
        } else if(vis == Visibilities.PRIVATE && container is PackageFragment) { // private members in a package get the part class name suffix
            val source = proto.containerSource
            if(source is PackagePartSource && source.facadeClassName != null) {
                val internalName = source.className.internalName()
                "$${SimpleName.identifier(internalName.substringAfterLast('/')).asString()}"
            } else ""
        } else ""

        return GlAttribUtils.appendAll(sb, sub, "()", desc)
    }

    override fun describe(): String = signatureString
}
