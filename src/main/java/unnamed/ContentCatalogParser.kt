/*
 * Turns a pair of JSON texts into a catalog of content tools for one editor category, collecting
 * each rejected row as a validation error instead of stopping. parseContentPack works in three
 * passes: content.json rows become tools keyed by their created type id, categories.json rows
 * become drafts, and the drafts are then resolved against that tool map into categories.
 * parseJsonArray, isIdentifier, isSafePreviewPath and stringField are the helpers those passes
 * call, and all passes append to one shared report list.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.core_common.model.ToolTypeLookup

/**
 * Parses the categories.json ([categoriesJson]) and content.json
 * ([contentJson]) texts into a [ContentCatalogResult].
 *
 * Returns `null` only when [category] is [ToolCategory.UNDEFINED]. Invalid
 * rows are rejected and reported, valid rows kept; the problems come back in
 * the order they were found.
 */
fun parseContentPack(
    category: ToolCategory,
    categoriesJson: String,
    contentJson: String,
    source: ContentSource,
    conflictingIds: Set<String>,
): ContentCatalogResult? {
    if (category == ToolCategory.UNDEFINED) {
        ErrorLogger.log("A content category needs a real editor category")
        return null
    }
    val report = ArrayList<ContentValidationError>()

    val styles = LinkedHashMap<String, ContentTool>()
    // styleIds are added here once a row passes the missing-field checks, even if the row is later
    // rejected as invalid, so the third pass can tell a rejected item from an unknown one.
    val seenStyleIds = HashSet<String>()
    // If either file fails to parse, orEmpty treats it as having no rows, so the other file is
    // still checked and a result is still returned.
    val parsedStyles = contentJson.let {
        parseJsonArray(
            it,
            "content.json",
            report
        )
    }.orEmpty()
    for ((rowIndex, element) in parsedStyles.withIndex()) {
        // A row that isn't an object has no fields to read and is reported as missing styleId.
        val row = element as? JsonObject
        if (row == null) {
            report.add(
                ContentValidationError.MissingField(
                    "content.json",
                    rowIndex,
                    "styleId"
                )
            )
            continue
        }
        // stringField turns blank strings into null, so an empty value counts as missing; each row
        // reports at most one missing field, checked in the order styleId, analyticsName,
        // previewURL.
        val styleId = row.stringField("styleId")
        val analyticsName = row.stringField("analyticsName")
        val previewURL = row.stringField("previewURL")
        if (styleId == null) {
            report.add(
                ContentValidationError.MissingField(
                    "content.json",
                    rowIndex,
                    "styleId"
                )
            )
            continue
        }
        if (analyticsName == null) {
            report.add(
                ContentValidationError.MissingField(
                    "content.json",
                    rowIndex,
                    "analyticsName"
                )
            )
            continue
        }
        if (previewURL == null) {
            report.add(
                ContentValidationError.MissingField(
                    "content.json",
                    rowIndex,
                    "previewURL"
                )
            )
            continue
        }
        // The duplicate test runs before the validity checks, so a repeated id is reported as
        // DuplicateRow even if it is also unsafe, and only its first row can become a tool.
        if (!seenStyleIds.add(styleId)) {
            report.add(ContentValidationError.DuplicateRow(styleId))
            continue
        }
        // The first failing check wins: an id such as "my tool" fails isIdentifier before the
        // reserved and conflicting checks are tried.
        val problem = when {
            !isIdentifier(styleId) -> ContentValidationError.UnsafeStyleId(styleId)
            styleId in EditorToolTypes.all -> ContentValidationError.ReservedStyleId(styleId)
            styleId in conflictingIds ->
                ContentValidationError.NameTakenByOtherCategory(styleId)

            !isIdentifier(analyticsName) ->
                ContentValidationError.StyleAnalyticsName(styleId, analyticsName)
            !isSafePreviewPath(previewURL) ->
                ContentValidationError.UnsafePreviewPath(styleId, previewURL)
            else -> null
        }
        if (problem != null) {
            report.add(problem)
            continue
        }
        // A negative timeout becomes null rather than rejecting the row; a missing or non-string
        // contentCost gives Free(null).
        val contentCost = (row.field("contentCost") as? JsonString)?.value
        val timeoutSeconds = (row.field("timeout") as? JsonNumber)?.value
            ?.takeIf { it >= 0 }?.toInt()
        val tool = ContentTool(
            type = ToolTypeLookup.createDynamicTool(category, styleId, analyticsName),
            name = row.stringField("name") ?: styleId,
            previewUrl = previewURL,
            cost = if (contentCost == "paid") {
                ContentCost.Paid
            } else {
                ContentCost.Free(contentCost)
            },
            timeoutSeconds = timeoutSeconds,
        )
        // Category items refer to tools by the id of the created tool type.
        styles[tool.type.id] = tool
    }

    val drafts = mutableListOf<CategoryDraft>()
    val parsedCategories = categoriesJson.let {
        parseJsonArray(
            it,
            "categories.json",
            report,
        )
    }.orEmpty()
    for ((rowIndex, element) in parsedCategories.withIndex()) {
        val row = element as? JsonObject
        // Non-string entries are dropped without a report, so ["a", 3] yields ["a"].
        val items = (row?.field("items") as? JsonArray)
            ?.values?.mapNotNull { (it as? JsonString)?.value }
        val category = row?.stringField("category")
        // A row with only category uses it as analyticsName as well, and a row with only
        // analyticsName uses that as title; a non-object row ends up with the analyticsName error.
        val analyticsName = row?.stringField("analyticsName") ?: category
        if (analyticsName == null) {
            report.add(
                ContentValidationError.MissingField(
                    "categories.json",
                    rowIndex,
                    "analyticsName"
                )
            )
            continue
        }
        // Checked after analyticsName, so a row missing both gets only that error; an empty items
        // array passes here and is reported later as an empty category.
        if (items == null) {
            report.add(ContentValidationError.MissingField("categories.json", rowIndex, "items"))
            continue
        }
        drafts.add(
            CategoryDraft(
                analyticsName = analyticsName,
                title = category ?: analyticsName,
                itemIds = items,
            )
        )
    }

    // accepted spans all drafts, so each tool lands in at most one category: the first draft in
    // categories.json order keeps it, and any later listing, even in the same draft, is a
    // DuplicateItem.
    val accepted = HashSet<String>()
    val draftCategories = mutableListOf<ContentCategory>()
    for (draft in drafts) {
        val choices = mutableListOf<ContentTool>()
        for (id in draft.itemIds) {
            when {
                id in accepted -> report.add(
                    ContentValidationError.DuplicateItem(draft.analyticsName, id)
                )

                id in styles -> {
                    accepted.add(id)
                    choices.add(styles.getValue(id))
                }

                id !in seenStyleIds -> report.add(
                    ContentValidationError.UnknownItemError(draft.analyticsName, id)
                )
                // else: the row was rejected above and already reported.
            }
        }
        // A category whose items were all duplicates, unknown or rejected is dropped and reported
        // instead of being kept empty.
        if (choices.isEmpty()) {
            report.add(
                ContentValidationError.EmptyCategoryError(
                    draft.analyticsName
                )
            )
            continue
        }
        draftCategories.add(
            ContentCategory(
                analyticsName = draft.analyticsName,
                title = draft.title,
                tools = choices,
            )
        )
    }
    return ContentCatalogResult(
        catalog = ContentCatalog(category, draftCategories, source),
        validation = report,
    )
}

/**
 * Reads one JSON value after leading whitespace and returns its elements only for an array root; a
 * non-array root or any exception becomes a ParseError for file and a null result. The message
 * falls back to the exception's class name when it has none.
 */
fun parseJsonArray(
    text: String,
    file: String,
    report: ArrayList<ContentValidationError>,
): List<JsonValue>? =
    try {
        val parser = JsonTextParser(text)
        parser.skipWhitespace()
        val root = parser.readJsonValue()
        parser.skipWhitespace()
        when (root) {
            is JsonArray -> root.values
            else -> {
                report.add(ContentValidationError.ParseError(file, "expected a JSON array"))
                null
            }
        }
    } catch (caught: Exception) {
        report.add(ContentValidationError.ParseError(file, caught.message ?: caught::class.java.simpleName))
        null
    }

/**
 * matches needs the whole string to fit and + rejects the empty string: "a.b-c_1" passes, "a/b"
 * does not.
 */
val identifierPattern = Regex("[A-Za-z0-9_.-]+")

private fun isIdentifier(id: String): Boolean = id.matches(identifierPattern)

/** Accepts a relative path without control characters, backslashes, URL
 * schemes or empty, "." and ".." segments, whose last segment doesn't start
 * with a dot. */
private fun isSafePreviewPath(value: String): Boolean {
    if (value.any { it.isISOControl() }) {
        return false
    }
    if (value.startsWith("/") || "://" in value || "\\" in value) {
        return false
    }
    // "img/a.png" passes; "img//a.png" and "img/" fail on an empty segment, and "img/.a" fails on
    // its leading dot.
    val parts = value.split('/')
    if (parts.any { it.isEmpty() || it == ".." || it == "." }) {
        return false
    }
    return !parts.last().startsWith(".")
}

/**
 * Returns null for a missing key, a non-string value or a blank string.
 */
fun JsonObject.stringField(key: String): String? =
    (field(key) as? JsonString)?.value?.takeIf(String::isNotBlank)
