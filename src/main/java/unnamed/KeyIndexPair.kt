/*
 * Pairs a DisplayInfo key with an index and gives value equality over both fields.
 */
package unnamed

class KeyIndexPair(key: DisplayInfo, index: Int) : DisplayInfo(){
        val key: DisplayInfo
        val index: Int

        init {
            this.key = key
            this.index = index
        }

    override fun equals(other: Any?): Boolean {
        if (other is KeyIndexPair){
            val pair = other
            return pair.key == key && pair.index == index
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash is index*31 plus the key hash: index 2 and key hash 5 give 67, matching equals
        // on both fields.
        var result = index
        result = result * 31 + key.hashCode()
        return result
    }
}
