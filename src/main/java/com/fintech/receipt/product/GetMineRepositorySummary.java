/*
 * Response model for the repository-summary endpoint, giving a total and a list of icon strings.
 * Both are only read here, and the list may be null.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;

/**
 * <p>描述：仓库数量</p>
 */
public final class GetMineRepositorySummary extends BaseMode {

    private List<String> icon;
    private int total;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_MINE_REPOSITORY_SUMMARY;
    }

    public List<String> getIcon() {
        return icon;
    }

    public int getTotal() {
        return total;
    }
}
