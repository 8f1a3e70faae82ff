/*
 * Holds three lists of auction counters for the user (focus, participate and sponsored) and turns
 * chosen positions in them into display strings. Each public getter names one list and one index,
 * and formatCountAt does the lookup and the fallback.
 */
package com.fintech.receipt.product;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetMineAuctionInfo extends BaseMode {

    private List<AuctionInfo> focus;
    private List<AuctionInfo> participate;
    private List<AuctionInfo> sponsored;

    /**
     * Returns the count at that index as text, or "0" when the list is null or too short. For
     * example, a two-item sponsored list asked for index 3 gives "0".
     */
    private String formatCountAt(List<AuctionInfo> infoList, int start) {
        return infoList != null && start < infoList.size() ? String.valueOf(infoList.get(start).getCount()) : "0";
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_MINE_AUCTION_INFO;
    }

    public String getParticipate3() {
        return formatCountAt(participate, 3);
    }

    public String getFocus0() {
        return formatCountAt(focus, 0);
    }

    public String getParticipate0() {
        return formatCountAt(participate, 0);
    }

    public String getSponsored1() {
        return formatCountAt(sponsored, 1);
    }

    public String getSponsored3() {
        return formatCountAt(sponsored, 3);
    }

    public String getSponsored4() {
        return formatCountAt(sponsored, 4);
    }

    public static final class AuctionInfo implements SerializableEntity {
        private int type;
        private int count;

        public int getCount() {
            return count;
        }
    }
}
