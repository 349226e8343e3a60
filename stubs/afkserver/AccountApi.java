// Stand-in for the company's server: accounts (codes, login, tokens, my info, enterprises, phone,
// real-name certification), fans and follows, uploads and files, and the app update.
package afkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static afkserver.Json.need;
import static afkserver.Json.ok;
import static afkserver.Json.str;

/**
 * Maps account, follow, upload and file request paths to handlers. Each handler checks its inputs
 * with need, reads or changes the shared Store reached through r.st, and answers a reply built
 * with Json. Verification codes are spent through useCode. replacePhone only succeeds after an
 * earlier validateCode call, which records the pair as "uid>phone" in validated; replacePhone then
 * removes it. Follows are kept under "follower>target" keys, each mapped to the time the follow
 * was first made.
 */
final class AccountApi {

    static void register(AfkStubServer s) {
        s.open("GET", "web-account-1.0/passport/common/sendVerifyCode/avicare20200817", AccountApi::sendCode);
        s.open("GET", "web-account-1.0/passport/common/sendVerifyCode/cszht202101", AccountApi::sendCode);
        s.open("POST", "web-account-1.0/passport/identifyingCodeLoginSupplier", AccountApi::login);
        s.open("GET", "web-account-1.0/passport/reToken", AccountApi::reToken);
        s.open("GET", "authserver/oauth/token", AccountApi::oauthToken);
        s.on("GET", "web-account-1.0/passport/myinfo", AccountApi::myInfo);
        s.on("GET", "apirest/rest-account/oper/org/findAviationHomeSupplierEnt", AccountApi::enterprises);
        s.on("POST", "web-account-1.0/passport/switchToEnterprise", AccountApi::switchEnterprise);
        s.on("POST", "apirest/rest-account/supplierQua/updateEnterpriseWithoutAudit", AccountApi::updateEnterprise);
        s.on("POST", "apirest/rest-account/oper/org/changeUserStateInfo", AccountApi::changeUserState);
        s.on("POST", "apirest/rest-social-open-handler-extends/fl-user-extends/getCardInfo", AccountApi::cardInfo);
        s.on("POST", "apirest/rest-social-open-handler-extends/fl-user-extends/userCertification", AccountApi::certify);
        s.on("GET", "web-account-1.0/passport/verifyCode", AccountApi::validateCode);
        s.on("PUT", "apirest/rest-account/sys/user/change/mobile", AccountApi::replacePhone);
        s.on("POST", "apirest/rest-social-user/user/info/*", AccountApi::changeUserInfo);
        s.on("GET", "apirest/rest-social-user/user/info/*", AccountApi::userInfo);
        s.on("POST", "apirest/rest-social-open-live-extends/im/addImUserLoveApp", AccountApi::imProfile);
        s.on("POST", "apirest/rest-social-open-live-extends/im/getImSign", AccountApi::imSign);
        s.on("POST", "apirest/rest-content-dynamic/fl-user/listUserFans", AccountApi::fans);
        s.on("POST", "apirest/rest-content-dynamic/fl-user/addFans", AccountApi::follow);
        s.on("POST", "apirest/rest-content-dynamic/fl-user/deleteFans", AccountApi::unfollow);
        s.on("POST", "apirest/rest-content-dynamic/fl-user/isHaveGuanzhu", r -> Json.data(Json.obj("isGuanzhu", r.st.follows(r.uid(), r.s("fansUserId")) ? 1 : 0)));
        s.on("POST", "apirest/rest-content-dynamic/fl-content-topic-extends/uploadFile", r -> Json.data(upload(r)));
        s.on("POST", "web-mycdn-1.0/upload/uploadmulticompress/subVideo", r -> cdn(upload(r)));
        s.on("POST", "upload/uploadmulticompress/300/300", r -> cdn(upload(r)));
        s.on("POST", "apirest/rest-social-order/emp/fl-order-invoice/upload/invoiceVoucher", r -> Json.data(upload(r).get(0)));
        s.on("POST", "apirest/rest-social-order/fl-order-info/uploadLogisticsImage", r -> Json.data(upload(r).get(0)));
        s.on("POST", "apirest/rest-social-user/user/uploadUserImage/*", r -> Json.data(upload(r).get(0)));
        s.open("GET", "files/*", r -> file(r, r.tail));
        s.open("GET", "app/android/supplierappinfoAndroid.json", r -> Json.data(r.st.appUpdate));
    }

    // ---- codes, login and tokens

    private static Object sendCode(Req r) {
        String phone = r.s("mobile");
        need(Store.MOBILE.matcher(phone).matches(), "900001", "请输入正确的手机号");
        r.st.newCode(phone);
        return ok();
    }

    private static Object login(Req r) {
        String phone = r.s("loginCode");
        JsonObject user = r.st.userByPhone(phone);
        need(Store.MOBILE.matcher(phone).matches(), "900001", "请输入正确的手机号");
        need(r.st.useCode(phone, r.s("verifyCode")), "900002", "验证码错误或已失效");
        need(user != null, "900003", "该手机号未开通供应商账号");
        return tokens(r.st.login(str(user, "id"), str(user, "defaultEntId")), "value", "INDEX");
    }

    private static JsonObject tokens(Store.Session s, Object... more) {
        return Json.with(Json.with(ok(), "uToken", s.uToken, "aToken", s.aToken, "rToken", s.rToken), more);
    }

    private static Object reToken(Req r) {
        Store.Session s = r.st.byRefresh.get(r.s("rToken"));
        if (s == null) return Json.error(401, "401", "刷新令牌无效");
        r.st.issue(s);
        return tokens(s);
    }

    /** The H5 pages' refresh: a known refresh token gets new tokens for its session. */
    private static Object oauthToken(Req r) {
        Store.Session s = r.st.byRefresh.get(r.s("refresh_token"));
        need("refresh_token".equals(r.s("grant_type")) && s != null, "900004", "refresh_token无效");
        r.st.issue(s);
        return Json.data(Json.obj("utoken", s.uToken, "access_token", s.aToken, "refresh_token", s.rToken));
    }

    // ---- my info and enterprises

    private static Object myInfo(Req r) {
        JsonObject u = r.user(), e = r.ent();
        JsonArray ents = new JsonArray();
        for (String id : Store.strings(u.get("enterprises"))) {
            JsonObject x = r.st.enterprises.get(id);
            ents.add(Json.obj("id", id, "code", str(x, "code"), "name", str(x, "name"), "shortName", str(x, "shortName"), "alias", str(x, "shortName")));
        }
        return Json.with(ok(), "userID", r.uid(), "loginMobile", str(u, "phone"), "name", str(u, "name"), "nickname", str(u, "nickname"),
                "headimgurl", str(u, "headimgurl"), "gender", str(u, "gender"), "email", str(u, "email"), "idCardNo", str(u, "idCardNo"),
                "authenticationFlag", u.has("authenticationFlag") && u.get("authenticationFlag").getAsBoolean(), "activated", true,
                "enterprises", ents, "defaultEntId", str(u, "defaultEntId"), "enterpriseID", r.ses.enterpriseId, "enterpriseName", str(e, "name"),
                "enterprise", str(e, "name"), "employeeID", r.ses.enterpriseId + r.uid(), "employeeType", 1, "merchantId", str(e, "merchantId"),
                "merchantEnterpriseName", str(e, "name"), "merchantNickname", str(e, "merchantNickname"), "merchantHeadImg", str(e, "headImg"),
                "merchantIntroduce", str(e, "introduce"), "enableCommentFlag", true);
    }

    private static List<String> myEnterprises(Req r) {
        return Store.strings(r.user().get("enterprises"));
    }

    private static Object enterprises(Req r) {
        JsonArray list = new JsonArray();
        for (String id : myEnterprises(r)) list.add(Json.obj("id", id, "name", str(r.st.enterprises.get(id), "name")));
        return Json.data(list);
    }

    private static Object switchEnterprise(Req r) {
        String id = r.s("toOrgEnterpriseID");
        need(myEnterprises(r).contains(id), "900005", "您不属于该企业");
        r.user().addProperty("defaultEntId", id);
        return tokens(r.st.login(r.uid(), id));
    }

    private static Object updateEnterprise(Req r) {
        need(myEnterprises(r).contains(r.s("id")), "900005", "您不属于该企业");
        need(r.has("headImg") || r.has("introduce"), "900006", "没有要修改的内容");
        JsonObject e = r.st.enterprises.get(r.s("id"));
        if (r.has("headImg")) e.addProperty("headImg", r.s("headImg"));
        if (r.has("introduce")) e.addProperty("introduce", r.s("introduce"));
        return ok();
    }

    // ---- real-name certification

    /** The ID-card reading, a plain stand-in: no served package can read an ID card, so any picture uploaded here
     * gets the account's seeded name and ID number. */
    private static Object cardInfo(Req r) {
        need(r.st.isOurFile(r.s("url")), "900008", "未识别到身份证信息，请重新上传");
        JsonObject u = r.user();
        return Json.data(Json.obj("name", str(u, "name"), "number", str(u, "idCardNo")));
    }

    private static Object certify(Req r) {
        need(r.st.isOurFile(r.s("zmurl")) && r.st.isOurFile(r.s("fmurl")), "900009", "请上传身份证正反面照片");
        need(!r.s("xm").isEmpty(), "900010", "请输入真实姓名");
        need(r.s("card").matches("^\\d{17}[\\dXx]$"), "900011", "身份证号码格式不正确");
        Json.with(r.user(), "certName", r.s("xm"), "certCard", r.s("card"), "certified", true, "authenticationFlag", true);
        return ok();
    }

    private static Object changeUserState(Req r) {
        need(r.uid().equals(r.s("id")), "900012", "只能修改本人的状态");
        boolean flag = Boolean.parseBoolean(r.s("authenticationFlag"));
        need(!flag || r.user().has("certified"), "900013", "请先完成实名认证");
        r.user().addProperty("authenticationFlag", flag);
        return ok();
    }

    // ---- phone number

    private static Object validateCode(Req r) {
        need(r.st.useCode(r.s("mobile"), r.s("theVerifyCode")), "900002", "验证码错误或已失效");
        r.st.validated.add(r.uid() + ">" + r.s("mobile"));
        return ok();
    }

    private static Object replacePhone(Req r) {
        String phone = r.s("loginCode");
        need(r.st.validated.remove(r.uid() + ">" + phone), "900014", "请先验证新手机号");
        return setPhone(r, phone);
    }

    private static Object changeUserInfo(Req r) {
        need(r.uid().equals(r.tail), "900012", "只能修改本人的信息");
        need(r.st.useCode(r.s("loginCode"), r.s("vcode")), "900002", "验证码错误或已失效");
        setPhone(r, r.s("loginCode"));
        r.st.issue(r.ses);
        return Json.data(Json.obj("utoken", r.ses.uToken, "access_token", r.ses.aToken, "refresh_token", r.ses.rToken));
    }

    private static Object setPhone(Req r, String phone) {
        JsonObject other = r.st.userByPhone(phone);
        need(Store.MOBILE.matcher(phone).matches(), "900001", "请输入正确的手机号");
        need(other == null || other == r.user(), "900015", "该手机号已被其他账号绑定");
        r.user().addProperty("phone", phone);
        return ok();
    }

    private static Object userInfo(Req r) {
        JsonObject u = r.st.userByPhone(r.tail);
        need(u != null, "900016", "用户不存在");
        JsonObject e = r.st.enterprises.get(str(u, "defaultEntId"));
        return Json.data(Json.obj("id", str(u, "id"), "loginCode", str(u, "phone"), "nickname", str(u, "nickname"), "headimgurl", str(u, "headimgurl"),
                "merchantId", str(e, "merchantId"), "merchantNickname", str(e, "merchantNickname"), "merchantHeadImg", str(e, "headImg"),
                "merchantIntroduce", str(e, "introduce"), "merchantEnterpriseName", str(e, "name"),
                "authenticationFlag", str(u, "authenticationFlag"), "weixinBind", false, "qqBind", false));
    }

    /** Signs the caller's own IM user id only. */
    private static Object imSign(Req r) {
        need(r.uid().equals(r.s("identifier")), "900012", "只能获取本人的签名");
        return Json.data(Json.obj("sdkAppId", Store.SDK_APP_ID, "sign", r.st.imSign(r.uid())));
    }

    private static Object imProfile(Req r) {
        need(!r.s("identifier").isEmpty(), "900017", "identifier不能为空");
        r.st.imProfiles.put(r.s("identifier"), Json.obj("nick", r.s("nick"), "faceUrl", r.s("faceUrl")));
        // As the real server registers them with the IM service (here the in-process one), so room messages carry them.
        V2TIMManager.setUserProfile(r.s("identifier"), r.s("nick"), r.s("faceUrl"));
        return ok();
    }

    // ---- fans and follows

    private static Object fans(Req r) {
        String who = r.s("findUserId").isEmpty() ? r.uid() : r.s("findUserId");
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> f : r.st.follows.entrySet()) {
            String[] pair = f.getKey().split(">");
            JsonObject p = r.st.person(pair[0]);
            if (!pair[1].equals(who) || !str(p, "nickname").contains(r.s("userNickname"))) continue;
            int back = r.st.follows(r.uid(), pair[0]) ? 1 : 0;
            list.add(0, Json.obj("id", pair[0], "userId", pair[0], "fansUserId", pair[0], "userNickname", str(p, "nickname"),
                    "headimgurl", str(p, "headimgurl"), "merId", str(p, "merId"), "userMerchantName", str(p, "merchantName"),
                    "createTime", f.getValue(), "isFans", 1, "isGuanzhu", back, "isFriend", back));
        }
        return Json.data(Json.page(list, r));
    }

    private static Object follow(Req r) {
        String target = r.s("fansUserId");
        need(r.st.users.containsKey(target), "900016", "用户不存在");
        need(!target.equals(r.uid()), "900018", "不能关注自己");
        r.st.follows.putIfAbsent(r.uid() + ">" + target, Store.now());
        return ok();
    }

    private static Object unfollow(Req r) {
        r.st.follows.remove(r.uid() + ">" + r.s("fansUserId"));
        return ok();
    }

    // ---- uploads and files

    /** Keeps each uploaded file and answers their URLs. */
    private static List<String> upload(Req r) {
        List<String> urls = new ArrayList<>();
        for (Multipart.Part p : r.parts) {
            if (!p.filename.isEmpty()) urls.add(r.st.saveFile(p.filename, p.data));
        }
        need(!urls.isEmpty(), "900019", "请选择要上传的文件");
        return urls;
    }

    private static Object cdn(List<String> urls) {
        JsonArray files = new JsonArray();
        for (String u : urls) files.add(Json.obj("url", u));
        return Json.with(ok(), "cndFiles", files);
    }

    static Object file(Req r, String key) {
        byte[] data = r.st.files.get(key);
        if (data == null) return new Json.Reply(404, "text/plain", "not found".getBytes());
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : ext.equals("pdf") ? "application/pdf" : "application/octet-stream";
        return new Json.Reply(200, type, data);
    }

    private AccountApi() {
    }
}
