/*
 * Mutable holder with one getter and setter per field and no logic. price and num are kept as text
 * while balance is a double, so callers parse price and num before doing arithmetic with them.
 */
package com.dorvelix.xiaojiangyizhan.bean;

/**
 * A recharge option (agent/recharge_info, agent/sms_recharge_info): price in yuan, num = SMS count,
 * balance = the agent's account balance; seclet is the grid's own selection flag.
 */
public class RechargeBean {
    private String price;
    private String num;
    private double balance;
    /**
     * Defaults to false, so a newly built option starts unselected.
     */
    private boolean seclet;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isSeclet() {
        return seclet;
    }

    public void setSeclet(boolean seclet) {
        this.seclet = seclet;
    }
}
