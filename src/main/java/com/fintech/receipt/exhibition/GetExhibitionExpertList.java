/*
 * Response model for the exhibition expert list endpoint: a data list of ExhibitionExpert entries,
 * each with v_url, avatarurl and nickname strings.
 */
package com.fintech.receipt.exhibition;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetExhibitionExpertList extends BaseMode {
    private List<ExhibitionExpert> data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_EXHIBITION_EXPERT_LIST;
    }

    public static final class ExhibitionExpert implements SerializableEntity {
        private String v_url;
        private String avatarurl;
        private String nickname;
    }
}
