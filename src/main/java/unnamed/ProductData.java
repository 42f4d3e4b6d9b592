/*
 * Immutable wrapper around one Integer product id, with equality and hashing by that id.
 */
package unnamed;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ProductData) {
            // A null productId makes equals and hashCode throw NullPointerException, while
            // toString prints null.
            return this.productId.equals(((ProductData) other).productId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal ids give equal hashes, so the XOR constant does not break the equals contract.
        return this.productId.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.productId);
        StringBuilder sb = new StringBuilder("ProductData{productId=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
