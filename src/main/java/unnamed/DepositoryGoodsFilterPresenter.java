/*
 * Presenter for the goods filter screen that sends category-detail and find-note requests and
 * hands each response to GoodsFilterView by endpoint. loadFindNote takes its chain address from
 * the user's showcase number, which attachView sets; before that it sends null. A failed
 * category-detail request still reaches the view as null, while other errors go only to the base
 * handler.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.goods.GetDepositoryFindNote;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;

public final class DepositoryGoodsFilterPresenter extends BasePresenter<GoodsFilterView> {
	private LinkAddress showcaseAddress;

	/**
	 * A null parameter sends nothing and starts no request state.
	 */
	public final void loadCategoryDetail(GetDepositoryCategoryDetailList.Parameter parameter) {
		if (parameter != null) {
			beginRequest(ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST);
			new GetDepositoryCategoryDetailList().send(parameter, this);
		}
	}

	/**
	 * idx travels with the request and comes back as index, so showFindNote receives the caller's
	 * idx; the type is fixed at 1.
	 */
	public final void loadFindNote(String typeId, int idx) {
		beginRequest(ApiEndpoint.GET_DEPOSITORY_FIND_NOTE);
		GetDepositoryFindNote.Parameter p = new GetDepositoryFindNote.Parameter();
		p.setChainAddr(this.showcaseAddress != null ? this.showcaseAddress.getFullNumber() : null);
		p.setGroupTypeId(typeId);
		p.setType(1);
		new GetDepositoryFindNote().send(p, this, idx);
	}

	@Override
	public void attachView(GoodsFilterView view, Intent intent) {
		super.attachView(view, intent);
		UserInfo it = this.mUserPrefs.getUserInfo();
		// A LinkAddress is built even without user info, from a null showcase number.
		this.showcaseAddress = new LinkAddress(it != null ? it.showcase_no : null);
	}

	@Override
	protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int index) {
		if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST) {
			getView().showCategoryDetail((GetDepositoryCategoryDetailList) result);
		} else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_FIND_NOTE) {
			getView().showFindNote((GetDepositoryFindNote) result, index);
		}
	}

	@Override
	protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int index) {
		if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST) {
			getView().showCategoryDetail((GetDepositoryCategoryDetailList) null);
		}
		return super.onRequestError(requestInfo, result, index);
	}
}
