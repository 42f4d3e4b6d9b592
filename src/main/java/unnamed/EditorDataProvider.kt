/*
 * Supplies the editor's nullable stores; assets and templates are looked up by string id.
 */
package unnamed

interface EditorDataProvider {
    fun provideDrawings(): ImageStore?
    fun provideFilters(): FilterStore?
    fun provideStickers(): BitmapSource?
    fun provideFonts(): ImageRepository?
    fun findAsset(assetId: String): AppCheckTokenSource?
    fun findTemplate(templateId: String): TemplateStore?
    fun provideOverlays(): StyleStore?
}
