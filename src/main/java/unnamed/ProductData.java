/*
 * Value wrapper for an Integer product id. Both equals and hashCode dereference the id, so either
 * one throws NullPointerException when it is null. The hash XORs the id's hash with a fixed
 * constant.
 */
package unnamed;

public final class ProductData {
    public final Integer productId;


    public ProductData(Integer productId) {
        this.productId = productId;
    }


    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof ProductData) { ProductData productData = (ProductData) other; return this.productId.equals(productData.productId); } return false;
    }


    @Override
    public final int hashCode() {
        return this.productId.hashCode() ^ (0xf4243);
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
