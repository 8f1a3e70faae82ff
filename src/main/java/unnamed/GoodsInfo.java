package unnamed;

/**
 * Read-only fields of a banner: image URL, title and link URL.
 */
public interface GoodsInfo {
    /**
     * 图片地址
     */
    String getImageUrl();

    /**
     * 标题
     */
    String getTitle();

    /**
     * 链接地址
     */
    String getLinkUrl();
}
