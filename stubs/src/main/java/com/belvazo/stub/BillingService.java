/*
 * Stand-in for the platform's billing service, which can't be reached here: it keeps each order it
 * receives and answers that it is unpaid. Only a test's own call may set it to answer paid.
 */
package com.belvazo.stub;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

import java.util.ArrayList;
import java.util.List;

public class BillingService {

    public static final List<Bundle> orders = new ArrayList<>();
    private static boolean answerPaid = false;

    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(Bundle order, SQResultListener listener) {
        orders.add(order);
        System.out.println("[BillingService] order " + order);
        if (answerPaid) {
            listener.onSuccess(order);
        } else {
            listener.onFailture(2, "订单" + order.getString("orderId") + "未支付");
        }
    }
}
