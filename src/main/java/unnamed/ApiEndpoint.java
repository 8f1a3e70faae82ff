/*
 * Names every server endpoint the app calls, each constant pairing a relative path with a UrlScope
 * that picks which base address the path is joined to. A constant is declared either with a path
 * alone, which takes USER scope, or with a path and UrlScope.WEB. Callers turn a constant into a
 * full address through getUrl, which NetworkRequest uses as the POST target, or through getWebUrl,
 * which gives a second, share-base address only for WEB constants. The base addresses are read
 * from ServiceUrls on every call, so whatever it returns at that moment is used; nothing is cached
 * here.
 */
package unnamed;

/**
 * 互联网API。
 */
public enum ApiEndpoint {

    /*
     * 更新
     */

    /**
     * 检查更新。
     */
    UPDATE_PATH_GET("update/patchGet?name=version_android"),

    /*
     * 登录注册
     */

    /**
     * 获取时间。
     */
    GET_TIME("user/get_time"),

    /**
     * 获取用户信息。
     */
    USER_INFO("user/getuserinfo"),

    /**
     * 获取新好友通知提示。
     */
    CHECK_NEW_FRIENDS_NOTICE_TIPS("user/checknewfriendsnoticedonetips"),

    /**
     * 获取广告列表。
     */
    GET_ADVERTISEMENT_LIST("user/getadlist"),

    /**
     * 分享部分藏品到用户。
     */
    SHARE_PART_TO_USER("chain/shareparttouser"),

    /**
     * 获取分藏费用。
     */
    GET_COLLECTIONS_FEE("chain/getpublicfee"),

    /**
     * 获取藏品详情。
     */
    GET_COLLECTIONS_DETAIL("chain/getchartonedetail"),

    /**
     * 首页广告图。
     */
    GET_HOME_AD_LIST("user/getindexlayermsg"),

    /**
     * 更新用户终端设备号。
     */
    SET_USER_DEVICE("device/setuserdevice"),

    /**
     * 获取登录验证码。
     */
    GET_LOGIN_MOBILE_VERIFY("user/getmobilecodeforlogin"),

    /**
     * 获取注册协议列表。
     */
    GET_REGISTER_AGREEMENT_LIST("agreement/getallagreementlist"),

    /**
     * 根据验证码登录。
     */
    CHECK_LOGIN_MOBILE_VERIFY("user/loginbycode"),

    /**
     * 通过微信登录。
     */
    LOGIN_BY_WX("user/loginbywechat"),

    /**
     * 通过微博登录。
     */
    LOGIN_BY_WB("user/loginbyweibo"),

    /**
     * 获取绑定手机验证码。
     */
    GET_BIND_MOBILE_VERIFY("user/getmobilecode"),

    /**
     * 绑定手机。
     */
    BIND_MOBILE("user/bindmobile"),

    /**
     * 获取修改密码手机验证码。
     */
    GET_RESET_CIPHER_VERIFY("user/sendcodeforresetpassword"),

    /**
     * 判断修改密码验证码是否正确。
     */
    CHECK_RESET_CIPHER_VERIFY("user/checkcodeforresetpassword"),

    /**
     * 检查用户身份信息。
     */
    CHECK_USER_IDENTITY_INFO("user/checkuseridentityinfo"),

    /**
     * 设置用户身份。
     */
    SET_USER_IDENTITY("user/addfirstshowcase"),

    /**
     * 设置用户昵称。
     */
    SET_NICKNAME("user/setnickname"),


    /*
     * 电子协议
     */

    /**
     * 获取待签署协议列表。
     */
    PROTOCOL_UNSIGNED("agreement/getuserunsignedagreement"),

    /**
     * 签署协议。
     */
    PROTOCOL_SIGN("agreement/signagreement"),

    /**
     * 获取协议内容。
     */
    PROTOCOL_CONTENT("agreement/getagreementinfo"),


    /*
     * 交易
     */

    /**
     * 搜索在售商品。
     */
    APPRAISAL_SEARCH_SIMILAR("trade/samesearch"),

    /**
     * 获取商品列表。
     */
    GET_APPRAISAL_LIST("trade/treasureproducts"),


    /*
     * 入库
     */

    /**
     * 转让部分藏品给用户。
     */
    TRANSFER_COLLECTIONS_TO_USER("chain/sendparttouser"),

    /**
     * 支付藏品。
     */
    TRANSFER_PAY("chain/paypartsend"),

    /**
     * 取消支付。
     */
    CANCEL_PAY("chain/cancelpay"),

    /**
     * 获取交易费用。
     */
    GET_PAY_INFO("chain/getpayinfo"),


    /*
     * 消息
     */

    /**
     * 获取新消息通知。
     */
    GET_PRODUCT_NOTICE("message/getnewnotice"),

    /**
     * 获取留言列表。
     */
    GET_PRODUCT_MESSAGE_LIST("message/getdialoglist"),

    /**
     * 获取留言状态。
     */
    GET_PRODUCT_MESSAGE_STATUS("message/allmsgunreadtag"),


    /*
     * 首页(交易中心)
     */

    /**
     * 获取首页广告。
     */
    GET_HOME_ADVERTISEMENT_LIST("trade/getindexadvertisementlist"),

    /**
     * 获取最近成交。
     */
    GET_AUCTION_RECENTLY_DEAL_LIST("trade/newlestsponsoredlist"),


    /*
     * 拍卖
     */

    /**
     * 获取已发布拍卖标的集合列表。
     */
    GET_PUBLISH_SCENE_LIST("trade/getpublishedscenelist"),

    /**
     * 获取已发布拍卖标的集合详情。
     */
    GET_PUBLISH_SCENE_DETAIL("trade/sponsoredlist"),

    /**
     * 获取所有拍卖站场站商集合。
     */
    GET_AUCTION_STATION_LIST("trade/getscenesuids"),

    /**
     * 获取拍卖站场站商集合详情。
     */
    GET_AUCTION_STATION_DETAIL("trade/sceneusergoodssummary"),

    /**
     * 获取拍卖我的库存。
     */
    GET_MINE_REPOSITORY_SUMMARY("trade/getwarehouselistsummary"),

    /**
     * 获取我的拍卖信息。
     */
    GET_MINE_AUCTION_INFO("trade/myinfo2"),

    /**
     * 获取用户上柜状态。
     */
    GET_USER_SHOW_STATUS("user/wuyishow"),


    /*
     * 交易 2
     */

    /**
     * 获取查询链接。
     */
    GET_QUERY_URL("trade/geturl"),

    /**
     * 拍卖委托申请。
     */
    MERCHANT_AUCTION_ENTRUST_APPLY("trade/auctionsponsored"),

    /**
     * 发行展示获取发行列表。
     */
    GET_EXHIBITION_SHOW_LIST("hhll2/getGroupListByV"),

    /**
     * 获取发行展示专题详情。
     */
    GET_EXHIBITION_SHOW_DETAIL("hhll2/getGroup"),

    /**
     * 获取所有艺术家列表。
     */
    GET_EXHIBITION_EXPERT_LIST("user/get_all_vs"),

    /**
     * 获取发行展示商品详情。
     */
    GET_EXHIBITION_SHOW_GOODS_DETAIL("hhll2/getGoodsInfo"),

    /**
     * 发行展示大V详情。
     */
    GET_EXHIBITION_EXPERT_DETAIL("hhll2/getGroupListByGuest"),

    /**
     * 获取商品售卖列表。
     */
    GET_PRODUCT_SELL_LIST("trade/getselllistincrease"),

    /**
     * 获取商品出售详细页面信息。
     */
    GET_PRODUCT_SELL_DETAIL_INFO("trade/getsellinfo"),

    /**
     * 获取购买类型。
     */
    GET_PRODUCT_TRADE_SELL_TYPE("trade/getnowselltype"),

    /**
     * 商品直接购买申请。
     */
    PRODUCT_CONFIRM_BUY_APPLY("trade/confirmplaceorder"),

    /**
     * 商品确认支付。
     */
    PRODUCT_CONFIRM_BUY_PAY("trade/confirmpayorder"),

    /**
     * 获取商品发现说明。
     */
    GET_SELL_SEARCH_FIND_NOTE("trade/getfindsearch"),

    /**
     * 卖家确认上架申请。
     */
    MERCHANT_CONFIRM_SELL_APPLY("trade/upgoodsset"),

    /**
     * 获取卖家定价倍数。
     */
    GET_MERCHANT_SELL_RATE("trade/getonepricerate"),

    /**
     * 取消售卖订单。
     */
    CANCEL_PRODUCT_SELL_ORDER("trade/confirmundercarriagegoods"),

    /**
     * 卖家编辑售卖申请。
     */
    MODIFY_PRODUCT_SELL_ORDER("trade/editgoodsset"),

    /**
     * 获取交易中订单列表。
     */
    GET_PRODUCT_TRADE_ORDER_LIST("trade/gettotalorderlist"),

    /**
     * 获取售卖订单详情。
     */
    GET_TRADE_ORDER_INFO("trade/getplaceorderinfo"),

    /**
     * 卖家获取藏品集合列表。
     */
    GET_MERCHANT_COLLECTIONS_LIST("trade/getwhlist"),

    /**
     * 获取商家发现商品提示。
     */
    GET_MERCHANT_FIND_NOTE("trade/getwarehousefindsearch"),


    /*
     * 仓库
     */

    /**
     * 获取仓库自己的品类列表。
     */
    GET_DEPOSITORY_CATEGORY_LIST("particular/getwarehouselist"),

    /**
     * 获取仓库商品列表。
     */
    GET_DEPOSITORY_CATEGORY_DETAIL_LIST("trade/getnewwhdetail"),

    /**
     * 获取仓库商品搜索提示。
     */
    GET_DEPOSITORY_FIND_NOTE("chain/getfindnote"),

    /**
     * 获取仓储转移列表。
     */
    GET_DEPOSITORY_CHANGE_LIST("chain/getchangelist"),

    /**
     * 获取仓储转移详情。
     */
    GET_DEPOSITORY_CHANGE_DETAIL("chain/getchangeinfo"),

    /**
     * 获取可以转移的仓储品类列表。
     */
    GET_DEPOSITORY_CHANGE_CATEGORY_LIST("particular/getwarehouseoutboundlist"),

    /**
     * 获取自提预约时间。
     */
    GET_DEPOSITORY_APPOINTMENT_CONFIG("chain/getzttimerange"),

    /**
     * 获取出库申请列表。
     */
    GET_DEPOSITORY_DELIVERY_LIST("particular/getoutboundbyapply"),

    /**
     * 获取出库详情。
     */
    GET_DEPOSITORY_DELIVERY_DETAIL("particular/getoutboundinfobyid"),

    /**
     * 获取出库邮费。
     */
    GET_DEPOSITORY_DELIVERY_WEIGHT_FEE("chain/getweightfeeforxl"),

    /**
     * 获取出库重量信息。
     */
    GET_DEPOSITORY_DELIVERY_WEIGHT_INFO("chain/getweight"),

    /**
     * 获取可以质押的商品列表。
     */
    GET_DEPOSITORY_PLEDGE_CATEGORY_LIST("trade/futuresendgoodslist"),

    /**
     * 质押申请。
     */
    DEPOSITORY_PLEDGE_APPLY("trade/futuresendapply"),

    /**
     * 获取质押单列表。
     */
    GET_DEPOSITORY_PLEDGE_ORDER_LIST("trade/getzhiyalist"),

    /**
     * 质押退藏申请。
     */
    DEPOSITORY_PLEDGE_BACK("trade/futuresendbuyapply"),

    /**
     * 新质押账户支付(融资支付)。
     */
    DEPOSITORY_PLEDGE_PAY("trade/futuresendpay"),

    /**
     * 获取银行卡信息。
     */
    GET_DEPOSITORY_PLEDGE_BANK_INFO("user/getcardinfo"),

    /**
     * 获取可以绑定的银行列表。
     */
    GET_DEPOSITORY_PLEDGE_BANK_LIST("user/getfuturesendbanklist"),

    /**
     * 绑定银行卡。
     */
    BIND_DEPOSITORY_PLEDGE_BANK("user/bindcard"),

    /**
     * 获取物流公司。
     */
    GET_EXPRESS_LIST("particular/getexpressdetail"),

    /**
     * 选择出库物流后申请。
     */
    TRANSPORT_CONFIRM("particular/confirmoutbound"),

    /**
     * 商品邮费支付。
     */
    TRANSPORT_PAY("particular/paypartoutbound"),

    /**
     * 获取藏品转入或转出详情。
     */
    GET_DEPOSITORY_TRANSFER_DETAIL("particular/getwarehousetransferdetail"),

    /**
     * 获取仓储托管站点列表。
     */
    GET_DEPOSITORY_TRUSTEESHIP_STATION_LIST("particular/gettrusteeshipstationlist"),

    /**
     * 获取仓储托管订单列表。
     */
    GET_DEPOSITORY_TRUSTEESHIP_ORDER_LIST("particular/gettrusteeshiporderlist"),


    /*
     * 通讯录
     */

    /**
     * 获取好友列表。
     */
    GET_CONTACTS_LIST("user/getfriendslist"),

    /**
     * 获取新好友通知提示。
     */
    CHECK_CONTACTS_NEW_NOTICE("user/checknewfriendsnotice"),

    /**
     * 申请加好友。
     */
    CONTACTS_APPLY("user/sendnewfriendsrequest"),

    /**
     * 新好友通知。
     */
    GET_CONTACTS_REPLY_LIST("user/getnewfriendsnoticelist"),

    /**
     * 回复请求（添加好友）。
     */
    REQUEST_REPLY_VERIFY("user/confirmnewfriendsrequest"),

    /**
     * 获取好友信息。
     */
    GET_FRIEND_INFO("user/getfriendinfo"),

    /**
     * 删除新好友通知。
     */
    DELETE_FRIEND_NOTICE("user/removenewfriendsnotice"),

    /**
     * 修改好友备注。
     */
    MODIFY_CONTACTS_REMARK("user/setfrienddesc"),

    /**
     * 查询手机号是否注册。
     */
    CHECK_MOBILE("user/getuidsbymobiles"),

    /**
     * 根据手机号查询身份信息。
     */
    CHECK_IDENTIFY_BY_MOBILE("user/getidentityinfobymobile"),

    /**
     * 获取积分查询。
     */
    GET_INTEGRATION_QUERY("user/querybalance"),

    /**
     * 获取积分明细。
     */
    GET_INTEGRATION_LIST("user/queryflow"),


    /*
     * 质押账户
     */

    /**
     * 获取正在出售列表。
     */
    GET_PLEDGE_ONGOING_LIST("chain/getfuturesendsellinglist"),

    /**
     * 获取已处理完成列表。
     */
    GET_PLEDGE_DONE_LIST("chain/getfuturesendfinishedlist"),

    /**
     * 获取质押单状态。
     */
    GET_PLEDGE_ORDER_DETAIL("chain/getfuturesendorderdetail"),

    /**
     * 获取质押单详情（已完成）。
     */
    GET_PLEDGE_DONE_ORDER_DETAIL("chain/getfuturesendfinishedorderdetail"),

    /**
     * 新质押账户退藏申请。
     */
    CONFIRM_PLEDGE_BACK_APPLY("chain/futuresendbuyapply"),

    /**
     * 获取质押退藏申请支付状态。
     */
    GET_PLEDGE_BACK_PAY_STATE("chain/futuresendpaystate"),

    /**
     * 申请质押时选择质押品类。
     */
    GET_PLEDGE_FOLDER_LIST("chain/getuserfolderlistbyfuturesend"),

    /**
     * 获取质押商品搜索提示文字。
     */
    GET_PLEDGE_FOLDER_FIND_NOTE("chain/getfindfuturesend"),

    /**
     * 获取账单记录。
     */
    GET_BILL_LIST("chain/getpayaccountlist"),


    /*
     * 安全
     */

    /**
     * 检查使用密码是否正确。
     */
    CHECK_LINK_ADDRESS_PASSWORD("user/checkshowcasepassword"),

    /**
     * 检查链接地址密码是否过期。
     */
    CHECK_LINK_ADDRESS_PASSWORD_VALIDITY("user/checkshowcasepasswordhasexpired"),

    /**
     * 修改链接地址密码。
     */
    UPDATE_LINK_ADDRESS_PASSWORD("user/updateshowcasepassword"),

    /**
     * 检查用户身份信息。
     */
    CHECK_USER_IDENTITY("user/checkuseridentity"),


    /*
     * 地址
     */

    /**
     * 获取默认联系地址。
     */
    GET_DEFAULT_TRANSPORT_ADDRESS("user/getuseraddressdefault"),

    /**
     * 获取联系地址。
     */
    GET_TRANSPORT_ADDRESS_LIST("user/getuseraddresslist"),

    /**
     * 添加/修改联系地址信息。
     */
    SET_TRANSPORT_ADDRESS("user/edituseraddress"),

    /**
     * 删除联系地址信息。
     */
    DEL_TRANSPORT_ADDRESS("user/deluseraddress"),

    /**
     * 设置联系地址信息@默认地址。
     */
    SET_DEFAULT_TRANSPORT_ADDRESS("user/setuseraddresstodefault"),


    /*
     * 版权
     */

    /**
     * 版权介绍。
     */
    GET_COPY_RIGHT("user/getcopyrightdesc"),


    /*
     * 支付
     */

    /**
     * 检查支付是否可使用。
     */
    CHECK_SINA_PAY("hall/account/checksinapayactive"),

    /**
     * 获取用户最高提现金额。
     */
    GET_PAY_BALANCE("trade/getmaxwithdrawalamount"),

    /**
     * 充值申请。
     */
    RECHARGE_APPLY("hall/account/deposit"),

    /**
     * 提现申请。
     */
    WITHDRAW_APPLY("hall/account/withdraw"),

    /**
     * 获取自己的余额流水(交易)。
     */
    GET_BALANCE_FLOW("hall/account/queryuserflow"),

    /**
     * 获取绑定银行卡列表。
     */
    GET_BANK_LIST("user/getpaymsg"),

    /**
     * 获取第三方配置。
     */
    GET_THIRD_PARTY_CONFIG("user/getrulelist"),

    /**
     * 设置用户头像。
     */
    SET_USER_HEAD("user/setuserfaceinfo"),

    /**
     * 获取分期支付商品列表。
     */
    GET_USER_STAGE_LIST("trade/installmentlist"),

    /**
     * 获取商品详情。
     */
    GET_USER_STAGE_DETAIL("trade/installmentdetail"),

    /**
     * 分期支付申请。
     */
    STAGE_PAY_APPLY("trade/installmentbuyapply"),

    /**
     * 设置支付密码
     */
    MODIFY_PAY_PASSWORD("hall/account/modifypaypass"),

    /**
     * 忘记支付密码
     */
    FORGET_PAY_PASSWORD("hall/account/findpaypass"),
    
    

    /*
     * 网页
     */

    /**
     * 注册协议。
     */
    REGISTER_AGREEMENT("agreement/agtinfo", UrlScope.WEB),

    /**
     * 消息。
     */
    MESSAGE("message/newslist", UrlScope.WEB),

    /**
     * 积分规则。
     */
    INTEGRATION_RULE("agreement/wuyiPointRule", UrlScope.WEB),

    /**
     * 藏品出售分享。
     */
    COLLECTION_SHARE("campaign/collectionshare", UrlScope.WEB),

    /**
     * 藏品详情。
     */
    COLLECTION_DETAIL("auction/auctioncollection", UrlScope.WEB),

    /**
     * 分享购买藏品。
     */
    COLLECTION_BUY_SHARE("wuyi/buy", UrlScope.WEB),

    /**
     * 客服系统。
     */
    CUSTOMER_SERVICE("wuyi/kefu", UrlScope.WEB),

    /**
     * 藏品购买订单。
     */
    STOCK_ORDER("wuyi/order", UrlScope.WEB),

    /**
     * 费用详情。
     */
    FEE_DETAIL("campaign/subsidyDesc", UrlScope.WEB),

    /**
     * 关于我们。
     */
    ABOUT_APP("campaign/sinawuyi", UrlScope.WEB),

    /**
     * 用户服务协议。
     */
    PLATFORM_AGREEMENT("agreement/getServiceAgreementInfo", UrlScope.WEB),

    /**
     * 用户隐私选择。
     */
    PRIVATE_POLICY("agreement/getPrivacyPolicy", UrlScope.WEB),

    /**
     * 开通新浪支付服务协议。
     */
    OPEN_SINA_PAY("agreement/openSinaPay", UrlScope.WEB),

    /**
     * 第三方服务协议。
     */
    THIRD_SERVICE_AGREEMENT("agreement/wuyiServiceAgreement", UrlScope.WEB),

    /**
     * 商品详情页面留言。
     */
    PRODUCT_MESSAGE("wuyi/dialog", UrlScope.WEB),

    /**
     * 统一拍卖协议。
     */
    AUCTION_AGREEMENT("Agreement/wuyiAuctionAgreement", UrlScope.WEB),

    /**
     * 站商拍卖委托协议。
     */
    AUCTION_ENTRUST_AGREEMENT("Agreement/wuyiEntrustAuctionAgreement", UrlScope.WEB),

    /**
     * 站商分享拍卖。
     */
    AUCTION_SHARE("wuyi/auction", UrlScope.WEB),

    /**
     * 最近成交。
     */
    AUCTION_RECENTLY_DEAL("auction/auctionhistory?from=1", UrlScope.WEB),

    /**
     * 站商拍卖专场。
     */
    AUCTION_STATION_DETAIL("auction/masterauction", UrlScope.WEB),

    /**
     * 我的拍卖。
     */
    AUCTION_MANAGER("auction/mycenternew?from=1", UrlScope.WEB),

    /**
     * 我参与的拍卖。
     */
    AUCTION_PARTICIPATE("auction/myparticipatenew?from=1", UrlScope.WEB),

    /**
     * 拍卖库存,我的委托。
     */
    AUCTION_ENTRUST("auction/mysponsorednew?from=1", UrlScope.WEB),

    /**
     * 拍卖关注。
     */
    AUCTION_ATTENTION("auction/myfollownew?from=1", UrlScope.WEB),

    /**
     * Closes the constant list. Every constant above either uses the one-argument constructor, so
     * its scope is USER, or passes UrlScope.WEB; none passes UrlScope.SHARE, so no constant listed
     * here reaches the final empty-string return in getUrl.
     */
    ;

    /**
     * Relative path appended verbatim to a base address, with no separator, encoding or case
     * change added; some paths already carry a query string, such as
     * update/patchGet?name=version_android or auction/mycenternew?from=1, and that query ends up
     * unchanged in the built address. It is set only in the constructors and the enum has no
     * setter, so each constant's path stays fixed for the life of the process.
     */
    private String path;
    /**
     * Decides which base address getUrl and getWebUrl put in front of path; it is USER unless the
     * constructor was given another value, and like path it is written only during construction.
     */
    private UrlScope scope;

    /**
     * {@link UrlScope#USER}
     */
    ApiEndpoint(String path) {
        // Used by every constant declared with a path alone, for example
        // GET_TIME("user/get_time"), which therefore resolves against the user-service base.
        this.path = path;
        // Hard-coded USER scope; changing it would move every one-argument constant, which is most
        // of the list, onto a different base address.
        this.scope = UrlScope.USER;
    }

    /**
     * @see #ApiEndpoint(String)
     */
    ApiEndpoint(String path, UrlScope scope) {
        // Used by the web-page constants, each of which passes UrlScope.WEB, for example
        // REGISTER_AGREEMENT("agreement/agtinfo", UrlScope.WEB).
        this.path = path;
        // The scope is stored as given; a null here would match neither branch in getUrl or
        // getWebUrl, so both would return an empty string.
        this.scope = scope;
    }

    /**
     * Builds the address a request goes to by putting the base address for this constant's scope,
     * read from ServiceUrls on every call, in front of path. For GET_TIME (USER scope) it returns
     * the user-service base followed directly by user/get_time; for MESSAGE (WEB scope) it returns
     * the web-service base followed by message/newslist. NetworkRequest.execute passes this value
     * straight to the network client as the POST target, with no check for an empty string.
     */
    public String getUrl() {
        // Identity comparison is enough here because each enum constant exists exactly once.
        if (scope == UrlScope.USER) {
            // User-service base plus path; the base is fetched at call time, so whatever
            // ServiceUrls returns then is what the request uses.
            return ServiceUrls.getUserService() + path;
        } else if (scope == UrlScope.WEB) {
            // Web-service base plus path for WEB constants; this differs from the share address
            // that getWebUrl builds for the same path.
            return ServiceUrls.getWebService() + path;
        }
        // Reached only for a scope other than USER and WEB, that is SHARE or null; the caller then
        // gets an empty string rather than an exception.
        return "";
    }

    /**
     * Builds the share address of a web page: the share-service base followed by path, but only
     * for WEB-scope constants. For ABOUT_APP it returns the share base followed by
     * campaign/sinawuyi, whereas getUrl for the same constant uses the web-service base; for a
     * USER constant such as GET_TIME it returns an empty string, so a caller using the result as a
     * link gets nothing usable for those.
     */
    public String getWebUrl() {
        // Only WEB scope has a share address; USER constants, and SHARE or null scopes, fall
        // through to the empty return.
        if (scope == UrlScope.WEB) {
            // Uses the share-service base rather than the web-service base, so the same path can
            // resolve to a different address than getUrl gives.
            return ServiceUrls.getShareService() + path;
        }
        // Empty string rather than null for non-WEB scopes, so concatenating or comparing the
        // result does not throw.
        return "";
    }
}
