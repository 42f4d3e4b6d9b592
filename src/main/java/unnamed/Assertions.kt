package unnamed

/**
 * Written from its users (AssetPackFileResolver, FromAssets, UrlMediaSource): where an asset is read from; they
 * only extend it or return it, and it declares nothing.
 */
abstract class Assertions
