/*
 * Model for the user's installment list. Parameter carries the filter sent with the request, the
 * response fills records with UserStage entries, and the Companion exposes the two list types,
 * wait-pay 1 and paid 2. Callers use these type values both to request a list and to tell results
 * apart.
 */
package com.fintech.receipt.user.stage;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetUserStageList extends BaseMode{
    public static final class Parameter implements IParameter{
        public void setFilter(int filter){
            this.filter = filter;
        }

        private int filter;
    }

    /**
     * Read-only record of one installment: its fields are private and have only getters.
     */
    public static final class UserStage implements SerializableEntity{
        public String getId(){
            return id;
        }

        public String getOrderId(){
            return order_id;
        }

        public String getSendPno(){
            return send_pno;
        }

        private String id, order_id, send_pno, payment_str;
        private long create_time;
        private double down_amount;
        private int payment_status;

        public long getCreateTime(){
            return create_time;
        }

        public int getPaymentStatus(){
            return payment_status;
        }

        public String getPaymentStr(){
            return payment_str;
        }

        public double getDownAmount(){
            return down_amount;
        }
    }

    private List<UserStage> records;
    /**
     * Mutable statics read through the Companion. The Companion constructor writes the same values
     * again when its single instance is built.
     */
    private static int TYPE_WAIT_PAY = 1;
    private static int TYPE_PAYED = 2;

    public final static class Companion{
        private Companion(){
            TYPE_WAIT_PAY = 1;
            TYPE_PAYED = 2;
        }

        public int getTypeWaitPay() {
            return TYPE_WAIT_PAY;
        }

        public int getTypePayed() {
            return TYPE_PAYED;
        }
    }

    /**
     * Single shared instance, created during class initialisation, through which UserStageActivity
     * reads the type values.
     */
    public final static Companion Companion = new Companion();

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_USER_STAGE_LIST;
    }

    public List<UserStage> getRecords() {
        return records;
    }
}
