package unnamed;

/**
 * 质押订单
 */
public final class PledgeOrderPresenter extends BasePresenter<PledgeOrderView> {
}
