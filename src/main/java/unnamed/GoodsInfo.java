package unnamed;

/**
 * Read-only fields shared by goods types: name, category name and certificate number.
 */
public interface GoodsInfo {
    /**
     * 商品名称
     */
    String getName();

    /**
     * 品类名称
     */
    String getCategoryName();

    /**
     * 证书编号
     */
    String getCertNo();
}
