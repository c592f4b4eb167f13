/*
 * Models the signed-in user. token, auid and tel belong to the session, and the nested AgentBean
 * carries the agent's profile and account figures. When nothing is stored, CommonFunction.getUser
 * returns a new UserBean. That empty user has null token, auid and tel but still holds an
 * AgentBean, so callers can chain getAgent() straight into its getters.
 */
package com.dorvelix.xiaojiangyizhan.bean;

/**
 * The signed-in user as stored by CommonFunction (the login data); agent is never null.
 */
public class UserBean {
    private String token;
    private String auid;
    private String tel;
    /**
     * Created eagerly, so a new UserBean, such as the one getUser builds when nothing is cached,
     * already holds an AgentBean whose fields are all null.
     */
    private AgentBean agent = new AgentBean();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public AgentBean getAgent() {
        return agent;
    }

    public void setAgent(AgentBean agent) {
        this.agent = agent;
    }

    /**
     * Agent profile. Every field is a String, including balance and sms_amount, so numeric use
     * needs parsing that handles null and empty text.
     */
    public static class AgentBean {
        private String name;
        private String auditing;
        private String building_name;
        private String link_man;
        private String link_idcard;
        private String service_intro;
        private String recharge_info;
        /**
         * Kept as text here, unlike RechargeBean's balance, which is a double.
         */
        private String balance;
        private String sms_amount;
        private String intro;
        private String area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuditing() {
            return auditing;
        }

        public void setAuditing(String auditing) {
            this.auditing = auditing;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getLink_idcard() {
            return link_idcard;
        }

        public void setLink_idcard(String link_idcard) {
            this.link_idcard = link_idcard;
        }

        public String getService_intro() {
            return service_intro;
        }

        public void setService_intro(String service_intro) {
            this.service_intro = service_intro;
        }

        public String getRecharge_info() {
            return recharge_info;
        }

        public void setRecharge_info(String recharge_info) {
            this.recharge_info = recharge_info;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getSms_amount() {
            return sms_amount;
        }

        public void setSms_amount(String sms_amount) {
            this.sms_amount = sms_amount;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
