package unnamed

/** The editor's tool categories, which the files of this package name ToolCategory. */
typealias ToolCategory = com.telvivo.m2.core_common.model.EditorCategoryTypes
