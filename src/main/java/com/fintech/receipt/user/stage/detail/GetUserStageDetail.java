/*
 * Model for one installment's detail. Parameter carries the split id sent with the request. The
 * response fills records with a single UserStageDetail, whose goods_sku holds the item's strings
 * in a StageCollections.
 */
package com.fintech.receipt.user.stage.detail;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetUserStageDetail extends BaseMode{
    /**
     * Request input; the split id is its only field.
     */
    public static final class Parameter implements IParameter{
        public void setSplitId(String splitId){
            split_id = splitId;
        }

        private String split_id;
    }

    /**
     * Amounts and rates are doubles and times are longs, all read through getters. Payment status
     * is the only field that also has a setter, so it can be changed on a loaded record.
     */
    public static final class UserStageDetail implements SerializableEntity{
        public StageCollections getGoodsSku(){
            return goods_sku;
        }

        public void setPaymentStatus(int paymentStatus){
            payment_status = paymentStatus;
        }

        public int getPaymentStatus(){
            return payment_status;
        }

        private int payment_status;

        private StageCollections goods_sku;
        private double balance_amount, down_amount;

        public double getBalanceAmount(){
            return balance_amount;
        }

        public double getDownAmount(){
            return down_amount;
        }

        private int send_day, interestFree;
        private double interest, rate;

        public int getSendDay(){
            return send_day;
        }

        public int getInterestFree(){
            return interestFree;
        }

        public double getInterest(){
            return interest;
        }

        public double getRate(){
            return rate;
        }

        private long pay_end_time, buy_time, datetime;

        public long getPayEndTime(){
            return pay_end_time;
        }

        public long getBuyTime(){
            return buy_time;
        }

        public long getDatetime(){
            return datetime;
        }

    }

    /**
     * Item block of a detail: a class type, the lable name, cert name and score strings, and the
     * serial strings sn_all, sn_pre and sn_no, all read-only.
     */
    public static final class StageCollections implements SerializableEntity{
        private int class_type;

        public int getClassType(){
            return class_type;
        }

        public String getLableName(){
            return lable_name;
        }

        public String getCertName(){
            return cert_name;
        }

        public String getScore(){
            return score;
        }

        private String lable_name, cert_name, score;

        public String getSnAll(){
            return sn_all;
        }

        public String getSnPre(){
            return sn_pre;
        }

        public String getSnNo(){
            return sn_no;
        }

        private String sn_all, sn_pre, sn_no;
    }

    /**
     * A single detail object, not a list as in GetUserStageList's records.
     */
    private UserStageDetail records;

    @Override
    public ApiEndpoint getApiType(){
        return ApiEndpoint.GET_USER_STAGE_DETAIL;
    }

    public UserStageDetail getRecords(){
        return records;
    }
}
