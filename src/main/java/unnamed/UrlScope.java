/*
 * Tells ApiEndpoint which base address a constant's path is joined to.
 */
package unnamed;

enum UrlScope {
    /**
     * 请求的是用户相关服务。
     */
    USER,

    /**
     * 网页地址。
     */
    WEB,

    SHARE;
}
