/*
 * Builds the form fields for each server endpoint of the agent app and hands them to the shared
 * Internet instance, which adds auth headers, prefixes the base URL and routes the parsed reply to
 * the caller's NetWorkDataProcessingCallBack or NetWorkError. Callers get the singleton through
 * getInstance, which also records the Context later passed on to Internet and CommonFunction.
 * Every request method returns void and does not wait for the reply. Most methods send plain form
 * fields; sendCode alone adds an MD5 signature, and uploadHeadFile uses the multipart upload path
 * instead of post.
 */
package com.dorvelix.xiaojiangyizhan.net;

import android.content.Context;

import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.utils.MD5Utils;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    private static HttpHelper instance;
    /**
     * Replaced on every getInstance call, so all later requests use the Context from the most
     * recent caller, even those made through a reference obtained earlier.
     */
    private static Context mContext;

    /**
     * Creates the single instance lazily on the first call; later calls only swap the stored
     * Context and return the same object.
     */
    public static HttpHelper getInstance(Context context) {
        mContext = context;
        if (instance == null)
            instance = new HttpHelper();
        return instance;
    }

    /**
     * Starts from the fixed apiid and device=1 prefix and appends each entry as &key=value in
     * HashMap iteration order, which is neither sorted nor insertion order. The string is then
     * hashed three times: MD5(signStr), append the secret and hash, then append the secret and
     * hash again. For a map {tel=123, type=1} the input is "apiid=<id>&device=1&tel=123&type=1" or
     * the same string with the two pairs swapped.
     */
    private String getMd5SignString(Map<String, String> map) {
        String signStr = "apiid=" + "YOUR_API_ID" + "&device=" + "1";
        for (String key : map.keySet()) {
            System.out.println("key= " + key + " and value= " + map.get(key));
            // Values are concatenated raw, with no URL encoding, so the signature covers exactly
            // the strings that sendCode also sends as plain fields.
            signStr += "&" + key + "=" + map.get(key);
        }
        return MD5Utils.encode(MD5Utils.encode(MD5Utils.encode(signStr) + "YOUR_API_SECRET") +
                "YOUR_API_SECRET");
    }

    /**
     * Internet.uploadFile sends the file as the multipart part named headpic, and no other form
     * fields go with it.
     */
    public void uploadHeadFile(File file, NetWorkDataProcessingCallBack callBack,
                               NetWorkError codeError) {
        Internet.getInstance(mContext).uploadFile("User/headpic", file, callBack, codeError);
    }

    //获取首页
    public void getIndex(NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // Sends no form parameters; the request carries only the token, auid and tel headers that
        // Internet adds to every post.
        Internet.getInstance(mContext).post("agent/home", null, null, callBack, codeError);
    }

    //获取验证码
    public void sendCode(String tel, String type, final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // The signature is computed over this separate map, which holds the same tel and type
        // values that are then sent as plain fields. A field added to one must be added to the
        // other, or the sign no longer covers what is sent.
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("type", type);
        HttpParams httpParams = new HttpParams();
        // The position of sign among the HttpParams does not affect its value, which depends only
        // on the map built above.
        httpParams.put("sign", getMd5SignString(params));
        httpParams.put("tel", tel);
        httpParams.put("type", type);
        Internet.getInstance(mContext).post("public/send_verify", httpParams, null, callBack, codeError);
    }

    /**
     * Sends type=agent with the phone number, SMS code, password and verify_list. login_forgetpass
     * sends the same field set to a different endpoint.
     */
    public void login_register(String tel, String verify_code, String password, String verify_list,
                               final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("type", "agent");
        params.put("tel", tel);
        params.put("verify_code", verify_code);
        params.put("password", password);
        params.put("verify_list", verify_list);
        Internet.getInstance(mContext).post("public/user_register", params, null, callBack, codeError);
    }

    public void login_register_info(final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("type", "agent");
        // Adds a fixed v=1 alongside type=agent; no other request in this class sets v.
        params.put("v", "1");
        Internet.getInstance(mContext).post("public/register_info", params, null, callBack, codeError);
    }

    /**
     * Password login; unlike registration and password reset, it sends no verification code.
     */
    public void land(String tel, String password, final NetWorkDataProcessingCallBack callBack,
                     NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("type", "agent");
        params.put("tel", tel);
        params.put("password", password);
        Internet.getInstance(mContext).post("public/user_login", params, null, callBack, codeError);
    }

    public void login_forgetpass(String tel, String verify_code, String password, String verify_list,
                                 final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("type", "agent");
        params.put("tel", tel);
        params.put("verify_code", verify_code);
        params.put("password", password);
        params.put("verify_list", verify_list);
        Internet.getInstance(mContext).post("public/user_changepass", params, null, callBack, codeError);
    }

    //上筐用户提交
    public void putRack(String agent_num, String rack_num, String floor_num, String express_num,
                        final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // Shelves a package identified by its express number under the given agent, rack and floor
        // numbers. All four values are forwarded as strings with no checks here.
        HttpParams params = new HttpParams();
        params.put("agent_num", agent_num);
        params.put("rack_num", rack_num);
        params.put("floor_num", floor_num);
        params.put("express_num", express_num);
        Internet.getInstance(mContext).post("agent/put_rack", params, null, callBack, codeError);
    }

    //获取包裹列表
    public void getPackageList(String package_type, int page, String keywords,
                               final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // package_type goes out under the field name type, and page is sent as an int.
        HttpParams params = new HttpParams();
        params.put("type", package_type);
        params.put("page", page);
        params.put("keywords", keywords);
        Internet.getInstance(mContext).post("agent/get_package_list", params, null, callBack,
                codeError);
    }

    //获取已超时取件列表
    public void agent_get_package_outlist(int page, final NetWorkDataProcessingCallBack callBack,
                                          NetWorkError codeError) {
        // Only the page number is sent as a field.
        HttpParams params = new HttpParams();
        params.put("page", page);
        Internet.getInstance(mContext).post("agent/get_package_outlist", params, null, callBack,
                codeError);
    }

    //获取货架编码
    public void getShelves(String vclass, String sid,
                           final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("vclass", vclass);
        params.put("sid", sid);
        Internet.getInstance(mContext).post("agent/get_shelves", params, null, callBack, codeError);
    }

    //获取快递公司
    public void public_express_company(String express_num, final NetWorkDataProcessingCallBack callBack,
                                       NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // The express number is sent under the field name num.
        params.put("num", express_num);
        Internet.getInstance(mContext).post("public/express_company", params, null, callBack, codeError);
    }

    // 包裹上架
    public void movePacket(String pid, String rack_num, String floor_num,
                           final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // Identifies the package by pid rather than by express number as putRack does, and sends
        // the new rack and floor for it.
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        params.put("rack_num", rack_num);
        params.put("floor_num", floor_num);
        Internet.getInstance(mContext).post("agent/remove_package", params, null, callBack,
                codeError);
    }

    //获取投诉原因
    public void getTakePackageReason(final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("type", "agent");
        Internet.getInstance(mContext).post("public/take_package_reason", params, null, callBack,
                codeError);
    }

    //包裹投诉
    public void getPackage(String pid, String express_num, String remark,
                           final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        params.put("express_num", express_num);
        params.put("remark", remark);
        Internet.getInstance(mContext).post("agent/take_package", params, null, callBack, codeError);
    }


    //获取包裹信息
    public void getPackageInfo(String pid, String express_num, final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        params.put("express_num", express_num);
        Internet.getInstance(mContext).post("agent/get_package_info", params, null, callBack,
                codeError);
    }

    //发送短信
    public void sendMsg(String pid, final NetWorkDataProcessingCallBack callBack,
                        NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // Only the package id is sent; no message text is built or sent from this method.
        params.put("pid", pid);
        Internet.getInstance(mContext).post("agent/package_sendsms", params, null, callBack,
                codeError);
    }

    //订单操作-回滚
    public void agent_restore_storage(String pid, final NetWorkDataProcessingCallBack callBack,
                                      NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // Sends just the pid; nothing is changed locally.
        params.put("pid", pid);
        Internet.getInstance(mContext).post("agent/restore_storage", params, null, callBack,
                codeError);
    }

    //货架我的
    public void centerInfo(NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        Internet.getInstance(mContext).post("agent/center_info", null, null, callBack, codeError);
    }

    //货架检查升级
    public void check_version(NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // No client version number is sent in the body or the headers.
        Internet.getInstance(mContext).post("agent/check_version", null, null, callBack, codeError);
    }

    //包裹出库
    public void putOffStorage(String pid, String confirm, String express_num, String usercode, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // This overload posts to put_off_storage. The two shorter overloads post to
        // put_off_storage_v2 instead.
        HttpParams params = new HttpParams();
        // confirm and usercode are forwarded as strings; of the three overloads, only this one
        // sends express_num.
        params.put("pid", pid);
        params.put("confirm", confirm);
        params.put("express_num", express_num);
        params.put("usercode", usercode);
        Internet.getInstance(mContext).post("agent/put_off_storage", params, null, callBack,
                codeError);
    }

    //确认出库
    public void putOffStorage(String pid, String type, final NetWorkDataProcessingCallBack callBack,
                              NetWorkError codeError) {
        // type is the only field this overload sends beyond pid.
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        params.put("type", type);
        Internet.getInstance(mContext).post("agent/put_off_storage_v2", params, null, callBack,
                codeError);
    }

    //确认代理点柜提货,出库
    public void putOffStorage(String pid, final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // Sends pid alone to the same v2 endpoint as the overload above; leaving out type is the
        // only difference.
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        Internet.getInstance(mContext).post("agent/put_off_storage_v2", params, null, callBack,
                codeError);
    }

    //绑定微信信息获取
    public void putOffStorageInfo(NetWorkDataProcessingCallBack callBack,
                                  NetWorkError codeError) {
        Internet.getInstance(mContext).post("agent/get_weixin_info", null, null, callBack, codeError);
    }

    //代理商认证
    public void agent_auth(String idcard, String linkman, String linktel, String
            name, String building_name, int type, String address, int service, String intro,
                           final NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // County, city and province come from CommonFunction, and lng/lat from its user_loc_lon
        // and user_loc_lat entries, all read through mContext. They are sent next to, and
        // independent of, the free-text address argument; type and service go out as ints.
        HttpParams params = new HttpParams();
        params.put("county", CommonFunction.getLocDistrictData(mContext));
        params.put("city", CommonFunction.getLocCityData(mContext));
        params.put("prv", CommonFunction.getLocProvinceData(mContext));
        params.put("idcard", idcard);
        params.put("linkman", linkman);
        params.put("linktel", linktel);
        params.put("name", name);
        params.put("building_name", building_name);
        params.put("type", type);
        params.put("address", address);
        params.put("lng", CommonFunction.getLocData(mContext, "user_loc_lon"));
        params.put("lat", CommonFunction.getLocData(mContext, "user_loc_lat"));
        params.put("service", service);
        params.put("intro", intro);
        Internet.getInstance(mContext).post("agent/agent_auth", params, null, callBack, codeError);
    }

    //柜外操作-获取寄件人快递单
    public void get_putoff_package(String key, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // The key argument is sent under the field name express_data.
        params.put("express_data", key);
        Internet.getInstance(mContext).post("agent/get_putoff_package", params,
                null, callBack, codeError);
    }

    //存包
    public void agent_put_storage_v2(String comcode, String name, String tel, String remark,
                                     String express_num, String package_type, String rack_num, String floor_num, String charge,
                                     String client_name_tmp,
                                     NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // All ten arguments are forwarded as strings under their own names, including charge and
        // client_name_tmp; no field is computed here.
        params.put("comcode", comcode);
        params.put("name", name);
        params.put("tel", tel);
        params.put("remark", remark);
        params.put("express_num", express_num);
        params.put("package_type", package_type);
        params.put("rack_num", rack_num);
        params.put("floor_num", floor_num);
        params.put("charge", charge);
        params.put("client_name_tmp", client_name_tmp);
        Internet.getInstance(mContext).post("agent/put_storage_v2", params, null, callBack,
                codeError);
    }

    //寄件搜索
    public void agent_get_my_user(String keywords, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // The search keywords are sent under the field name tel.
        params.put("tel", keywords);
        Internet.getInstance(mContext).post("agent/get_my_user", params, null, callBack,
                codeError);
    }

    //超时订单打印
    public void agent_print_package_outlist(String pid, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // The pid argument is sent under the field name id, not pid as in the other package calls.
        params.put("id", pid);
        Internet.getInstance(mContext).post("agent/print_package_outlist", params, null, callBack,
                codeError);
    }

    //代理商余额查询
    public void agent_agent_balance(String month, int page, NetWorkDataProcessingCallBack callBack
            , NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // month is forwarded as given, and page is sent as an int.
        params.put("month", month);
        params.put("page", page);
        Internet.getInstance(mContext).post("agent/agent_balance", params, null, callBack, codeError);
    }

    //短信点数查询
    public void agent_agent_sms_balance(String month, int page, NetWorkDataProcessingCallBack callBack
            , NetWorkError codeError) {
        HttpParams params = new HttpParams();
        // Same month and page fields as agent_agent_balance, sent to the SMS balance endpoint.
        params.put("month", month);
        params.put("page", page);
        Internet.getInstance(mContext).post("agent/agent_sms_balance", params, null, callBack, codeError);
    }

    //短信充值配置查询
    public void agent_sms_recharge_info(NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        Internet.getInstance(mContext).post("agent/sms_recharge_info", null, null, callBack, codeError);
    }

    //充值配置获取
    public void agent_recharge_info(NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        Internet.getInstance(mContext).post("agent/recharge_info", null, null, callBack, codeError);
    }

    //获取支付信息
    public void agent_pay_info(String price, String orderType, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // pay_method is fixed to alipay and order_title to a constant title for every orderType,
        // so only price and order_type change from call to call.
        HttpParams params = new HttpParams();
        params.put("price", price);
        params.put("pay_method", "alipay");
        params.put("order_type", orderType);
        params.put("order_title", "代理点短信充值");
        Internet.getInstance(mContext).post("agent/pay_info", params, null, callBack, codeError);
    }

    //短信充值余额
    public void sms_recharge_balance(String price, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        // Sends only the price.
        HttpParams params = new HttpParams();
        params.put("price", price);
        Internet.getInstance(mContext).post("agent/sms_recharge_balance", params, null, callBack,
                codeError);
    }

    //柜外操作-获取收件人信息
    public void agent_pad_out_getuser(String tel, NetWorkDataProcessingCallBack callBack, NetWorkError codeError) {
        HttpParams params = new HttpParams();
        params.put("tel", tel);
        Internet.getInstance(mContext).post("agent/pad_out_getuser", params, null, callBack,
                codeError);
    }


}
