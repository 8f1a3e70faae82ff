/*
 * Runs the personal tab of ProductActivity. onViewCreated binds the layout's views to fields and
 * registers this object as their click listener, and onShow then asks the activity's presenter to
 * load data. Public setters such as setUserInfo, setAuctionInfo, setRepositorySummary,
 * setUserShowStatus and setPayBalance write that data into the views, and some keep it in fields
 * (showcaseLink, userShowStatus, payBalance) that later clicks read. Many clicks first pass
 * ensureSinaPay on the presenter, cast to MarketPresenter, and navigate only when it returns true.
 * The setters dereference view fields, so they can only run after onViewCreated has bound them.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryActivity;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.GetMineAuctionInfo;
import com.fintech.receipt.product.GetMineRepositorySummary;
import com.fintech.receipt.product.GetUserShowStatus;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.pledge.order.manager.ProductPledgeOrderManagerActivity;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.user.contacts.mine.UserContactsMineActivity;
import com.fintech.receipt.user.info.UserInfoActivity;
import com.fintech.receipt.user.message.UserMessageActivity;
import com.fintech.receipt.user.setting.UserSettingActivity;
import com.fintech.receipt.user.setting.cipher.modify.UserSettingCipherModifyActivity;
import com.fintech.receipt.user.setting.pay.GetPayBalance;
import com.fintech.receipt.user.setting.pay.UserSettingPayActivity;
import com.fintech.receipt.user.stage.UserStageActivity;
import com.fintech.receipt.widget.CItemBar;

import java.util.List;

/**
 * Fragment：个人（个人信息）
 */

public final class ProductUserFragment extends TabPage implements View.OnClickListener, CItemBar.OnItemBarClickListener {
    /**
     * Keeps the owning activity. Every navigation and presenter call in this class goes through
     * it, and getActivity exposes it statically.
     */
    public ProductUserFragment(ProductActivity context) {
        super(false);
        activity = context;
    }

    /**
     * This is the owning activity. Every navigation starts from it, and every presenter call casts
     * its presenter to MarketPresenter.
     */
    private ProductActivity activity;
    /**
     * Last status passed to setUserShowStatus. It is null until then, and while it is null the
     * invitation-code item does nothing.
     */
    private GetUserShowStatus userShowStatus;
    /**
     * Built from userInfo.showcase_no in setUserInfo. While it is null, the password dialog is
     * never shown.
     */
    private LinkAddress showcaseLink;
    /**
     * Last balance passed to setPayBalance. When the amount is revealed, a null balance is
     * displayed as 0.
     */
    private GetPayBalance payBalance;
    /**
     * Created at the end of onViewCreated, so showPasswordDialog does nothing before that.
     */
    private SecretKeyPopup passwordDialog;
    /**
     * Whether the available amount is revealed. Tapping tv_sina_pay_available flips it, and
     * setPayBalance keeps it, so a newly arrived balance respects the current choice.
     */
    private boolean sinaPayAvailableShown;
    private ImageView headImage;
    private TextView nameText;
    private TextView uidText;
    private View openSinaPayLayout;
    private View depositorySinaPayLayout;
    private TextView depositoryAmountText;
    private View depositoryEmptyNoteLayout;
    private View depositoryCollectionLayout;
    private ImageView depositoryCollectionImage1;
    private ImageView depositoryCollectionImage2;
    private ImageView depositoryCollectionImage3;
    private ImageView depositoryMoreImage;
    private TextView sinaPayAvailableValueText;
    private TextView sinaPayAvailableText;
    private View yueGouLayout;
    private TextView participateOngoingText;
    private TextView participateAttentionText;
    private TextView participateWaitPayText;
    private TextView entrustApplyText;
    private TextView entrustOngoingText;
    private TextView entrustWaitText;
    private View stockLayout;
    private View invitationCodeLayout;
    private ImageView messageNewImage;

    @Override
    protected View createView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_product_user, container, false);
    }

    /**
     * Swaps the open prompt for the depository/pay panel. Opening starts three presenter loads:
     * repository summary, auction info and pay balance. Closing does not load the auction
     * counters; it resets them to zeros through setAuctionInfo(null).
     */
    public void setSinaPayOpened(boolean isOpened) {
        if (isOpened) {
            openSinaPayLayout.setVisibility(View.GONE);
            depositorySinaPayLayout.setVisibility(View.VISIBLE);
            //活动顶部 个人-我的资产
            activity.getPresenter().loadMineRepositorySummary();
            //竞拍信息
            activity.getPresenter().loadMineAuctionInfo();
            activity.getPresenter().loadPayBalance();
        } else {
            openSinaPayLayout.setVisibility(View.VISIBLE);
            depositorySinaPayLayout.setVisibility(View.GONE);
            //竞拍信息
            setAuctionInfo(null);
        }
    }

    public void setMessageNewVisible(boolean isNew) {
        messageNewImage.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    //保管管理
    public void handleDepositoryEntry(boolean isPwd) {
        // True opens the depository at once. False asks for the password first, and the dialog's
        // callback sends the entered password to the presenter for checking.
        if (isPwd) {
            openDepositoryPage();
        } else {
            showPasswordDialog();
        }
    }

    //用户信息
    public void setUserInfo(UserInfo userInfo) {
        // userInfo must be non-null, since its fields are read directly to fill the head image,
        // the nick name and the formatted uid.
        ImageLoader.loadTransformedImage(activity, userInfo.pic, headImage);
        nameText.setText(userInfo.nick_name);
        uidText.setText(UiUtils.getFormattedString(R.string.act_product_user_uid, userInfo.uid));
        //根据用户显示悦购
        if ("5000312".equals(userInfo.uid) || "5000130".equals(userInfo.uid)) {
            // Only the two exact uid strings in the condition show this layout. This method never
            // hides it, so a later call with another uid leaves it as it was.
            yueGouLayout.setVisibility(View.VISIBLE);
        }
        // Replaced on every call. showPasswordDialog reads it to address the password check.
        showcaseLink = new LinkAddress(userInfo.showcase_no);
    }

    //竞拍信息
    public void setAuctionInfo(GetMineAuctionInfo auctionInfo) {
        // With data, each of the six counters takes the matching getter's value. Null, as sent by
        // setSinaPayOpened(false), resets all six to "0".
        if (auctionInfo != null) {
            participateOngoingText.setText(auctionInfo.getParticipate3());
            participateAttentionText.setText(auctionInfo.getFocus0());
            participateWaitPayText.setText(auctionInfo.getParticipate0());
            entrustApplyText.setText(auctionInfo.getSponsored1());
            entrustOngoingText.setText(auctionInfo.getSponsored3());
            entrustWaitText.setText(auctionInfo.getSponsored4());
        } else {
            participateOngoingText.setText("0");
            participateAttentionText.setText("0");
            participateWaitPayText.setText("0");
            entrustApplyText.setText("0");
            entrustOngoingText.setText("0");
            entrustWaitText.setText("0");
        }
    }

    //活动顶部 我的资产
    public void setRepositorySummary(GetMineRepositorySummary repositorySummary) {
        // The amount line is written for every total, including 0, before the branch below picks
        // between the empty note and the thumbnails.
        depositoryAmountText.setText(UiUtils.getFormattedString(R.string.act_product_user_depository_amount, repositorySummary.getTotal()));

        if (repositorySummary.getTotal() > 0) {
            depositoryEmptyNoteLayout.setVisibility(View.GONE);
            depositoryCollectionLayout.setVisibility(View.VISIBLE);

            List<String> icon = repositorySummary.getIcon();
            // When icon is null, the thumbnails keep whatever images and visibility an earlier
            // call left them with.
            if (icon != null) {
                // Up to three thumbnails are filled in list order and the unused ones are hidden.
                // A fourth or later entry only turns on the more indicator. For example, two icons
                // show images 1 and 2 and hide image 3 and the indicator. Five icons show all
                // three images plus the indicator, and the last two URLs are never loaded.
                if (icon.size() >= 1) {
                    ImageLoader.loadTransformedImage(activity, icon.get(0), depositoryCollectionImage1);
                    depositoryCollectionImage1.setVisibility(View.VISIBLE);
                } else {
                    depositoryCollectionImage1.setVisibility(View.GONE);
                }
                if (icon.size() >= 2) {
                    ImageLoader.loadTransformedImage(activity, icon.get(1), depositoryCollectionImage2);
                    depositoryCollectionImage2.setVisibility(View.VISIBLE);
                } else {
                    depositoryCollectionImage2.setVisibility(View.GONE);
                }
                if (icon.size() >= 3) {
                    ImageLoader.loadTransformedImage(activity, icon.get(2), depositoryCollectionImage3);
                    depositoryCollectionImage3.setVisibility(View.VISIBLE);
                } else {
                    depositoryCollectionImage3.setVisibility(View.GONE);
                }
                if (icon.size() >= 4) {
                    depositoryMoreImage.setVisibility(View.VISIBLE);
                } else {
                    depositoryMoreImage.setVisibility(View.GONE);
                }
            }
        } else {
            // A total of 0 or below shows the empty note and hides the thumbnail row without
            // clearing its images.
            depositoryEmptyNoteLayout.setVisibility(View.VISIBLE);
            depositoryCollectionLayout.setVisibility(View.GONE);
        }
    }

    //菜单显示
    public void setUserShowStatus(GetUserShowStatus userShowStatus) {
        // Stored so onItemBarClick can later read the invitation page's url and title. Each flag
        // counts as shown only when it equals 1; any other value, such as 0 or 2, hides the
        // layout.
        this.userShowStatus = userShowStatus;
        if (userShowStatus.getShow() == 1) {
            invitationCodeLayout.setVisibility(View.VISIBLE);
        } else {
            invitationCodeLayout.setVisibility(View.GONE);
        }
        if (userShowStatus.getShowMmp() == 1) {
            stockLayout.setVisibility(View.VISIBLE);
        } else {
            stockLayout.setVisibility(View.GONE);
        }
    }

    //提现显示
    public void setPayBalance(GetPayBalance balance) {
        // Redraws with the current reveal state, so a balance that arrives while the amount is
        // hidden stays masked.
        this.payBalance = balance;
        updateSinaPayAvailable(sinaPayAvailableShown);
    }

    private void updateSinaPayAvailable(boolean expanded) {
        // When revealed, the balance (or 0 if none has arrived yet) is formatted as money, with
        // the yanjing_1 icon at the right. When hidden, a default string replaces the value and
        // yanjing_2 is shown instead.
        if (expanded) {
            double total = payBalance != null ? payBalance.getTotal() : 0;
            sinaPayAvailableValueText.setText(StringUtils3.formatMoney(total));
            sinaPayAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yanjing_1, 0);
        } else {
            sinaPayAvailableValueText.setText(R.string.act_product_user_sina_pay_default);
            sinaPayAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yanjing_2, 0);
        }
    }

    //点击用户信息
    public void openUserInfo() {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    //进入保管页面
    public void onDepositoryClick() {
        // Opens nothing itself. It asks the presenter to check the link address password, and
        // handleDepositoryEntry is where a boolean password state turns into the page or the
        // prompt.
        activity.getPresenter().checkLinkAddressPasswordValidity();
    }

    private void showPasswordDialog() {
        // The holder lets the anonymous callback read the link captured when the dialog opened.
        // Nothing reassigns it, so a later setUserInfo does not change which showcase the entered
        // password is checked against.
        final Ref.ObjectRef<LinkAddress> showcaseRef = new Ref.ObjectRef<>();
        showcaseRef.element = showcaseLink;
        // Silently does nothing until setUserInfo has set a link and onViewCreated has created the
        // dialog.
        if (showcaseRef.element != null && passwordDialog != null) {
            passwordDialog.show(headImage, showcaseRef.element, new SecretKeyPopup.SecretKeyCallback() {
                @Override
                public void onPasswordEntered(String password) {
                    // The raw password goes through StringUtils.encodeText before it is sent along
                    // with the link's full number.
                    activity.getPresenter().checkLinkAddressPassword(showcaseRef.element.getFullNumber(), StringUtils.encodeText(password));
                }

                @Override
                public void onModifyClick() {
                    activity.startActivity(new Intent(activity, UserSettingCipherModifyActivity.class));
                }

                @Override
                public void onForgetClick() {
                    activity.getPresenter().requestResetCipherVerify();
                }
            });
        }
    }


    //跳转新浪提现
    public void openSinaPaySettings() {
        activity.startActivity(new Intent(activity, UserSettingPayActivity.class));
    }

    //拍卖管理
    public void openAuctionManager() {
        WebTool.openWebByType(activity, "", ApiEndpoint.AUCTION_MANAGER);
    }

    public void openParticipateOngoing() {
        // The participate and entrust pages each use one endpoint code and differ only in the type
        // parameter. The value 9 is sent to both endpoints, so each endpoint code must stay paired
        // with its own value.
        new UrlRouter.WebParamBuilder()
                .setUrlByCode(ApiEndpoint.AUCTION_PARTICIPATE)
                .appendParam("type", "9")
                .build()
                .start(activity);
    }

    public void openParticipateAttention() {
        WebTool.openWebByType(activity, "", ApiEndpoint.AUCTION_ATTENTION);
    }

    public void openParticipateWaitPay() {
        new UrlRouter.WebParamBuilder()
                .setUrlByCode(ApiEndpoint.AUCTION_PARTICIPATE)
                .appendParam("type", "6")
                .build()
                .start(activity);
    }

    public void openEntrustApply() {
        new UrlRouter.WebParamBuilder()
                .setUrlByCode(ApiEndpoint.AUCTION_ENTRUST)
                .appendParam("type", "9")
                .build()
                .start(activity);
    }

    public void openEntrustOngoing() {
        new UrlRouter.WebParamBuilder()
                .setUrlByCode(ApiEndpoint.AUCTION_ENTRUST)
                .appendParam("type", "12")
                .build()
                .start(activity);
    }

    public void openEntrustWait() {
        new UrlRouter.WebParamBuilder()
                .setUrlByCode(ApiEndpoint.AUCTION_ENTRUST)
                .appendParam("type", "11")
                .build()
                .start(activity);
    }

    //点击我的舞台
    public void openStage() {
        activity.startActivity(new Intent(activity, UserStageActivity.class));
    }

    //点击股事
    public void openStock() {
        // Unlike the auction pages, this one passes a title taken from a string resource instead
        // of an empty string.
        WebTool.openWebByType(activity, activity.getString(R.string.act_product_user_stock), ApiEndpoint.STOCK_ORDER);
    }

    //点击质押订单
    public void openPledgeOrders() {
        activity.startActivity(new Intent(activity, ProductPledgeOrderManagerActivity.class));
    }

    //点击通讯录
    public void openContactsMine() {
        activity.startActivity(new Intent(activity, UserContactsMineActivity.class));
    }

    public void openMessage() {
        activity.startActivity(new Intent(activity, UserMessageActivity.class));
    }

    //点击保管库
    public void openDepositoryPage() {
        activity.startActivity(new Intent(activity, DepositoryActivity.class));
    }

    /**
     * Static accessor for the private activity field. A null fragment throws NullPointerException.
     */
    public static final ProductActivity getActivity(ProductUserFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onClick(View v) {
        // Each branch tests v for null first, so a null view matches nothing and the click is
        // ignored. Gated branches pass that entry's code to ensureSinaPay and act only on true.
        // The depository, pay settings and amount toggle run without that check.
        if (v != null && v.getId() == R.id.container_user) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserInfoCode())) {
                openUserInfo();
            }
        } else if (v != null && v.getId() == R.id.container_open_sina_pay) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserSinaPayCode())) {
                // Once the check passes, the open prompt is replaced and the pay data loads start.
                setSinaPayOpened(true);
            }
        } else if (v != null && v.getId() == R.id.container_depository) {
            onDepositoryClick();
        } else if (v != null && v.getId() == R.id.container_sina_pay) {
            openSinaPaySettings();
        } else if (v != null && v.getId() == R.id.tv_sina_pay_available) {
            // The flag is flipped before the redraw, so the display and the stored state always
            // agree.
            sinaPayAvailableShown = !sinaPayAvailableShown;
            updateSinaPayAvailable(sinaPayAvailableShown);
        } else if (v != null && v.getId() == R.id.tv_auction_manager) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserAuctionManagerCode())) {
                openAuctionManager();
            }
        } else if (v != null && v.getId() == R.id.container_participate_ongoing) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserParticipateOngoingCode())) {
                openParticipateOngoing();
            }
        } else if (v != null && v.getId() == R.id.container_participate_attention) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserParticipateAttentionCode())) {
                openParticipateAttention();
            }
        } else if (v != null && v.getId() == R.id.container_participate_wait_pay) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserParticipateWaitPayCode())) {
                openParticipateWaitPay();
            }
        } else if (v != null && v.getId() == R.id.container_entrust_apply) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserEntrustApplyCode())) {
                openEntrustApply();
            }
        } else if (v != null && v.getId() == R.id.container_entrust_ongoing) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserEntrustOngoingCode())) {
                openEntrustOngoing();
            }
        } else if (v != null && v.getId() == R.id.container_entrust_wait) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserEntrustWaitCode())) {
                openEntrustWait();
            }
        } else if (v != null && v.getId() == R.id.container_message) {
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserCodeNine())) {
                openMessage();
            }
        }
    }

    @Override
    public void onItemBarClick(CItemBar itemBar) {
        // Stage and friends are gated by ensureSinaPay. Stock, yue_gou, invitation code, service
        // and setting open directly.
        int id = itemBar.getId();
        if (id == R.id.item_bar_stage) {
            //我的舞台
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserCodeSeven())) {
                openStage();
            }
        } else if (id == R.id.item_bar_stock) {
            //股事
            openStock();
        } else if (id == R.id.item_bar_yue_gou) {
            //悦购
            openPledgeOrders();
        } else if (id == R.id.item_bar_friends) {
            //好友
            if (((MarketPresenter) activity.getPresenter()).ensureSinaPay(ProductActivity.Companion.getUserCodeEight())) {
                openContactsMine();
            }
        } else if (id == R.id.item_bar_invitation_code) {
            //邀请码
            String url = userShowStatus != null ? userShowStatus.getUrl() : null;
            // Opens only after a status has arrived with a non-null url; the title passed along
            // may still be null.
            if (url != null) {
                WebTool.openWeb(activity, userShowStatus != null ? userShowStatus.getTitle() : null, url);
            }
        } else if (id == R.id.item_bar_service) {
            //客服
            WebTool.openWebByType(activity, "", ApiEndpoint.CUSTOMER_SERVICE);
        } else if (id == R.id.item_bar_setting) {
            //设置
            activity.startActivity(new Intent(activity, UserSettingActivity.class));
        }
    }

    @Override
    protected void onViewCreated(View view) {
        // Pushes the title container below the status bar.
        UiUtils.addStatusBarTopMargin(activity, view.findViewById(R.id.container_top_title));

        // Every view field is bound in this method, and the public setters dereference them, so
        // none of those setters may run before this method.
        view.findViewById(R.id.container_user).setOnClickListener(this);
        headImage = view.findViewById(R.id.iv_user_head);
        nameText = view.findViewById(R.id.tv_name);
        uidText = view.findViewById(R.id.tv_uid);

        openSinaPayLayout = view.findViewById(R.id.container_open_sina_pay);
        openSinaPayLayout.setOnClickListener(this);
        depositorySinaPayLayout = view.findViewById(R.id.container_depository_sina_pay);

        view.findViewById(R.id.container_depository).setOnClickListener(this);
        depositoryAmountText = view.findViewById(R.id.tv_depository_amount);
        depositoryEmptyNoteLayout = view.findViewById(R.id.container_depository_empty_note);
        depositoryCollectionLayout = view.findViewById(R.id.container_depository_collections);
        depositoryCollectionImage1 = view.findViewById(R.id.iv_depository_collections1);
        depositoryCollectionImage2 = view.findViewById(R.id.iv_depository_collections2);
        depositoryCollectionImage3 = view.findViewById(R.id.iv_depository_collections3);
        depositoryMoreImage = view.findViewById(R.id.iv_depository_more);

        view.findViewById(R.id.container_sina_pay).setOnClickListener(this);
        sinaPayAvailableValueText = view.findViewById(R.id.tv_sina_pay_available_value);
        sinaPayAvailableText = view.findViewById(R.id.tv_sina_pay_available);
        sinaPayAvailableText.setOnClickListener(this);
        view.findViewById(R.id.tv_auction_manager).setOnClickListener(this);


//        拍卖
        view.findViewById(R.id.container_participate_ongoing).setOnClickListener(this);
        participateOngoingText = view.findViewById(R.id.tv_participate_ongoing);
        view.findViewById(R.id.container_participate_attention).setOnClickListener(this);
        participateAttentionText = view.findViewById(R.id.tv_participate_attention);
        view.findViewById(R.id.container_participate_wait_pay).setOnClickListener(this);
        participateWaitPayText = view.findViewById(R.id.tv_participate_wait_pay);
        view.findViewById(R.id.container_entrust_apply).setOnClickListener(this);
        entrustApplyText = view.findViewById(R.id.tv_entrust_apply);
        view.findViewById(R.id.container_entrust_ongoing).setOnClickListener(this);
        entrustOngoingText = view.findViewById(R.id.tv_entrust_ongoing);
        view.findViewById(R.id.container_entrust_wait).setOnClickListener(this);
        entrustWaitText = view.findViewById(R.id.tv_entrust_wait);

//        我的
        CItemBar itemBarStage = view.findViewById(R.id.item_bar_stage);
        itemBarStage.setOnItemBarClickListener(this);

        // stockLayout, yueGouLayout and invitationCodeLayout are containers whose visibility the
        // setters toggle, while the CItemBar inside each receives the clicks.
        stockLayout = view.findViewById(R.id.container_stock);
        CItemBar itemBarStock = view.findViewById(R.id.item_bar_stock);
        itemBarStock.setOnItemBarClickListener(this);

        yueGouLayout = view.findViewById(R.id.container_yue_gou);
        CItemBar itemBarYueGou = view.findViewById(R.id.item_bar_yue_gou);
        itemBarYueGou.setOnItemBarClickListener(this);

        CItemBar itemBarFriends = view.findViewById(R.id.item_bar_friends);
        itemBarFriends.setOnItemBarClickListener(this);


        //消息
        view.findViewById(R.id.container_message).setOnClickListener(this);
        messageNewImage = view.findViewById(R.id.iv_message_new);

        invitationCodeLayout = view.findViewById(R.id.container_invitation_code);
        CItemBar itemBarInvitationCode = view.findViewById(R.id.item_bar_invitation_code);
        itemBarInvitationCode.setOnItemBarClickListener(this);

        CItemBar itemBarService = view.findViewById(R.id.item_bar_service);
        itemBarService.setOnItemBarClickListener(this);

        CItemBar itemBarSetting = view.findViewById(R.id.item_bar_setting);
        itemBarSetting.setOnItemBarClickListener(this);

        // Created last; until this runs, showPasswordDialog treats the missing dialog as not
        // ready.
        passwordDialog = new SecretKeyPopup(activity);

    }

    @Override
    protected void onShow(boolean registered) {
        // Loads run only when registered is true; otherwise nothing happens beyond the parent's
        // handling.
        super.onShow(registered);
        if (registered) {
            // A true result opens the panel and starts its loads. False leaves the views unchanged
            // rather than calling setSinaPayOpened(false). The show-status load below runs in both
            // cases.
            if (((MarketPresenter) activity.getPresenter()).checkSinaPay()) {
                setSinaPayOpened(true);
            }
            //货币/股事/拍卖/邀请码/悦购
            activity.getPresenter().loadUserShowStatus();
        }
    }
}
