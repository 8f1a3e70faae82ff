/*
 * Response model for the exhibition expert detail endpoint. Its data is a list of ExhibitionShow
 * entries, which ExhibitionExpertActivity puts in its adapter. The nested Parameter holds the
 * group_uid request field, set through setGroupUid.
 */
package com.fintech.receipt.exhibition.expert;

import com.fintech.receipt.exhibition.GetExhibitionShowList;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;

public final class GetExhibitionExpertDetail extends BaseMode {
    private List<GetExhibitionShowList.ExhibitionShow> data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_EXHIBITION_EXPERT_DETAIL;
    }

    public List<GetExhibitionShowList.ExhibitionShow> getData() {
        return data;
    }

    public static final class Parameter implements IParameter {
        private String group_uid;

        public void setGroupUid(String groupUid) {
            group_uid = groupUid;
        }
    }
}
