/*
 * Models the reply to the depository change detail request: an apply number, a description and a
 * list of collection items. The nested Parameter holds the change, goods shape, goods and group
 * type ids for the request, and getApiType binds the model to its endpoint.
 */
package com.fintech.receipt.depository.change.detail;

import com.fintech.receipt.depository.goods.DepositoryCollections;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;

public final class GetChangeDetail extends BaseMode {

	private String apply_no,desc;
	private List<? extends DepositoryCollections> list;


	public static final class Parameter implements IParameter {
		private int change_id,goods_shape,goods_id,
				group_type_id;

		public final void setChangeId(int change_id) {
			this.change_id = change_id;
		}

		public final void setGoodsShape(int goods_shape) {
			this.goods_shape = goods_shape;
		}

		public final void setGoodsId(int goods_id) {
			this.goods_id = goods_id;
		}

		public final void setGroupTypeId(int group_type_id) {
			this.group_type_id = group_type_id;
		}
	}

	@Override
	public ApiEndpoint getApiType() {
		return ApiEndpoint.GET_DEPOSITORY_CHANGE_DETAIL;
	}

	public final String getApplyNo() {
		return this.apply_no;
	}

	public final String getDesc() {
		return this.desc;
	}

	public final List<DepositoryCollections> getList() {
		// The wildcard list is cast unchecked and returned as is, without copying.
		return (List<DepositoryCollections>)this.list;
	}



}
