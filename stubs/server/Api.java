/*
 * Part of the stand-in for the app's backend (see StubServer): what each API call does. Account calls, transaction
 * categorisation, split sharing and backups have real logic; the rest store what is posted and hand it back on
 * the matching read. Encrypted envelopes ("key" + "data") are opened and sealed with the app's own crypto
 * singletons, which hold the same session key in this process as in the app; the "key" field is not needed.
 */
package server;

import com.branevex.lending.loan.SerializedConstants;
import com.branevex.utils.BaseCryptoUtil;
import com.branevex.utils.EncodedSettings;
import com.branevex.utils.SecureKeyStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Api {

    private static final List<String> SPLIT_TABLES = Arrays.asList("splitgroup", "splitgroupmember",
            "splittransaction", "splittransactiondata");
    private static final List<String> LENDING = Arrays.asList("lending/", "loanProduct/", "payment/",
            "userLoanAttribute/", "loanProductSegment/");
    private static final List<String> ECHO_TABLES = Arrays.asList("useraccounts", "userbill", "userbiller",
            "userfeedbacks", "billpaymenttxnlogs");

    private final Store store;
    private final Gson gson = new Gson();
    /** Whether the biller page takes a payment; false, and only a test sets it (through reflection). */
    private boolean billsPaid;
    private final SecureRandom random = new SecureRandom();
    private final long started = System.currentTimeMillis();

    Api(Store store) {
        this.store = store;
    }

    /** Answers one call below "/services/api/"; null when the path is unknown. */
    StubServer.Reply call(StubServer.Request r) {
        String p = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        r.path = p;
        String me = r.userKey;
        switch (p) {
            // ---- account
            case "users/v2/connect":
                return sealed(r, connect(openObject(r, "data"), "users"));
            case "users/connect":
                return sealed(r, connect(openObject(r, "data"), "kycusers"));
            case "installs":
                return json(store.put("installs", me, object(r.json), false));
            case "installs/backup":
                return installsWithBackup(r.param("email"));
            case "users/cpw":
                return changePassword(r.param("username"), r.param("password"), r.param("newPassword"));
            case "users/recover":
                return recover(r.param("email"));
            case "users/recover/verify":
                return verifyRecovery(r.param("email"), r.param("token"));
            case "userratings":
                return json(0);
            case "users/phone/set":
            case "users/phone/autoverify":
                return setPhone(user(me), r, p.endsWith("autoverify"));
            case "users/phone/verify":
                return verifyPhone(user(me), r.param("code"));
            case "users/phone/misscall":
                return json(true);
            case "users/referral/redeem":
                return redeemReferral(user(me), r.param("referralCode"));
            case "users/referrer/status":
                return user(me) != null ? json(publicView(user(me))) : json(JsonNull.INSTANCE);
            case "users/exists":
                return json(userWith("phoneNumber", r.param("phoneNumber")) != null);
            case "users/address/update":
                if (user(me) != null && r.json != null) {
                    user(me).add("addressObject", r.json);
                }
                return json(JsonNull.INSTANCE);
            case "users/email/update":
                return updateEmail(user(me), r.param("newEmail"));
            case "userprefs":
                store.put("userprefs", me, openObject(r, "data"), false);
                return json(true);
            case "users/myitreturns/createuser":
                return json(store.newId("itr-" + me + "-"));
            case "users/image/download":
                return json(encode(r.base + "/files/images/" + r.param("name")));
            case "users/bucketAsset/download":
                return json(encode(r.base + "/files/" + r.param("bucketName") + "/" + r.param("name")));

            // ---- reference data
            case "smsbanking/banks":
                return json(referenceWhere("banksmstemplates", "bankId", strings(r.json)));
            case "msgtemplates/all/addresses":
                return json(referenceWhere("msgtemplates", "address", strings(r.json)));
            case "msgtemplates/modified/addresses":
                return json(store.modifiedAfter("msgtemplates", date(r.param("date")),
                        row -> csv(r.param("addressList")).contains(str(row.json, "address"))));
            case "paymenttemplates/all":
            case "paymenttemplates/after/datemodified":
                return json(paymentTemplates(r.base, date(r.param("date"))));
            case "merchants/modified":
                return json(merchantsModified(date(r.param("date")), csv(r.param("idList"))));
            case "bankifsc/state":
                return json(ifscValues("state", r.param("bankId"), null, null));
            case "bankifsc/city":
                return json(ifscValues("city", r.param("bankId"), r.param("state"), null));
            case "bankifsc/city/all":
                return json(store.modifiedAfter("ifsc", 0, row -> str(row.json, "bankId").equals(r.param("bankId"))
                        && str(row.json, "state").equals(r.param("state")) && str(row.json, "city").equals(r.param("city"))));
            case "bankifsc/validate/ifsc":
                return json(String.valueOf(r.param("ifscCode")).toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}"));
            case "rssfeed/modified":
                return json(page(store.modifiedAfter("rssfeed", date(r.param("date")), null), r));
            case "mlingual/modified":
                return json(store.modifiedAfter("mlingual", date(r.param("date")),
                        row -> !row.json.has("languageCode") || str(row.json, "languageCode").equals(r.param("lang"))));
            case "iproducts/modified":
            case "iproducts/schemes/modified":
            case "ipmnb/modified":
            case "mfscheme/modified":
                return json(store.modifiedAfter(p.substring(0, p.length() - "/modified".length()).replace('/', '.'),
                        date(r.param("date")), null));
            case "syncTickle/pull":
                return json(store.modifiedAfter("notifications", 0,
                        row -> ("PSR_" + str(row.json, "id")).equals(r.param("tickleId"))));
            case "syncTickle/syncAllNotifications":
                return json(store.modifiedAfter("notifications",
                        Math.min(date(r.param("dateModifiedAdhoc")), date(r.param("dateModifiedRegular"))), null));

            // ---- transactions and other user data
            case "usertransactions":
                return json(identifyMerchants(storeAll("usertransactions", me, r.json, false)));
            case "usertransactions/categorize":
                return json(identifyMerchants(r.json != null ? r.json.getAsJsonArray() : new JsonArray()));
            case "usertransactions/delete":
                for (JsonElement e : array(r.json)) {
                    store.remove("usertransactions", me, e.getAsJsonObject());
                }
                return json(true);
            case "userlocations/v2":
            case "cwf/fb":
            case "cpfl/put":
                return sealed(r, storeAll(p.replace('/', '.'), me, open(r, "data"), false));
            case "transliterate":
                return json(transliterate(array(r.json)));
            case "cwn/notify/register":
                return sealed(r, keep("cwn", me, openObject(r, "data")));
            case "cwn/notify/active":
                return sealed(r, store.modifiedAfter("cwn", date(r.param("date")), null));
            case "cwl/loc": {
                // data4 is the type searched: "gas_station" for pumps, else the other places (ATMs, banks ...)
                JsonElement type = open(r, "data4");
                boolean pumps = type != null && "gas_station".equals(type.getAsString());
                return sealed(r, store.modifiedAfter("cwl", 0, row -> pumps == "gas_station".equals(str(row.json, "type"))));
            }

            // ---- investments
            case "mfexchange/v2/checkKyc":
                return sealed(r, keep("investor", me, checkPan(openObject(r, "data"))));
            case "mfexchange/newPurchase":
            case "mfexchange/purchase":
                return sealed(r, keepTxn(me, submitPurchase(r, openObject(r, "data"))));
            case "mfexchange/redeem":
                return sealed(r, keepTxn(me, sendOtp(me, openObject(r, "data"))));
            case "mfexchange/gotp":
                return sealed(r, sendOtp(me, openObject(r, "data")));
            case "mfexchange/votp":
                return sealed(r, verifyOtp(me, openObject(r, "data")));
            case "mfexchange/checkPaidStatus": {
                // No payment can be made through the stand-in payment SDK, so nothing is ever paid.
                JsonObject txn = openObject(r, "data");
                txn.addProperty("txnStatus", "PAYMENT_FAILED");
                return sealed(r, keepTxn(me, txn));
            }
            case "mfexchange/redeem/insta/eligible":
            case "mfexchange/redeem/status":
            case "rmfdc/addch/status":
                return sealed(r, open(r, "data"));
            case "rmfdc/request/status": {
                String id = str(openObject(r, "data"), "id");
                JsonArray known = store.modifiedAfter("rmfdc.request", 0, row -> me != null && me.equals(row.owner)
                        && id.equals(str(row.json, "id")));
                return sealed(r, known.size() > 0 ? known.get(0) : JsonNull.INSTANCE);
            }
            case "rmfdc/request":
                return sealed(r, keep("rmfdc.request", me, newCardRequest(openObject(r, "data"))));
            case "rmfdc/addch":
                return sealed(r, keep(p.replace('/', '.'), me, openObject(r, "data")));
            case "rmfdc/all/ir":
                return sealed(r, mine("rmfdc.request", me, 0));
            case "rmfdc/all/acr":
                return sealed(r, mine("rmfdc.addch", me, 0));
            case "mfexchange/getAllF":
            case "mfexchange/getAllFID":
            case "mfexchange/getAllFN":
            case "mfexchange/getAllFAMappings":
                return sealed(r, mine(p, me, date(r.param("dateModified"))));
            case "mfexchange/getAllMFT":
            case "mfexchange/getMFTModified":
                return sealed(r, mine("mft", me, date(r.param("dateModified"))));
            case "mfexchange/getIDetails": {
                JsonArray details = mine("investor", me, 0);
                return sealed(r, details.size() > 0 ? details.get(details.size() - 1) : JsonNull.INSTANCE);
            }
            case "mfexchange/requestLinkChange":
            case "mfexchange/confirmLinkChange":
                return json(true);
            case "mfexchange/toggleKycStatus": {
                JsonObject pan = new JsonObject();
                pan.addProperty("name", String.valueOf(r.param("pan")).toUpperCase());
                pan.addProperty("panStatus", r.param("status"));
                store.put("kra", null, pan, true);
                return json(true);
            }
            case "mfexchange/newEkycSession":
                return json(r.base + "/files/ekyc/" + me);

            // ---- KYC service
            case "wdmkyc/submitKyc":
            case "wdmkyc/sync": {
                JsonObject details = openObject(r, "data");
                if (r.param("video") != null) {
                    details.addProperty("videoSize", r.param("video").length());
                }
                return sealed(r, keep("kyc", me, details));
            }
            case "wdmkyc/statusKycVerify": {
                JsonArray found = store.modifiedAfter("kyc", 0, row -> r.param("pan") != null
                        && r.param("pan").equalsIgnoreCase(str(row.json, "pan")));
                return sealed(r, found.size() > 0 ? found.get(found.size() - 1) : JsonNull.INSTANCE);
            }
            case "wdmkyc/withd":
                return json(false);

            // ---- lending service
            case "lending/submitLoanAppNew": {
                JsonObject application = openObject(r, "data");
                for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                    store.putFile("loans/" + me + "/" + file.getKey(), file.getValue());
                }
                return sealed(r, keep("loanapps", me, application));
            }
            case "lending/withdraw":
                return json(open(r, "data") != null);
            case "lending/sync": {
                JsonElement application = open(r, "data");
                if (application != null && application.isJsonObject() && !lenderChanged(me, application.getAsJsonObject())) {
                    store.put("loanapps", me, application.getAsJsonObject(), false);
                }
                JsonArray all = mine("loanapps", me, 0);
                return sealed(r, all.size() > 0 ? all.get(all.size() - 1) : JsonNull.INSTANCE);
            }
            case "loanProduct/sync":
            case "payment/sync":
            case "userLoanAttribute/sync":
            case "loanProductSegment/sync":
                return sealed(r, store.modifiedAfter(p, date(r.param("dateModified")),
                        row -> row.owner == null || row.owner.equals(me)));
            case "lending/loanAgreementUrl":
                return json("agreement-" + me);
            case "lending/loanAgreementPDF":
                return StubServer.Reply.bytes("%PDF-1.1\n%%EOF\n".getBytes(), "application/pdf");
            case "lending/putNewFeedback":
                store.put("loanfeedback", me, new JsonObject(), false);
                return json(true);
            case "lending/checkIsLoanEnabled":
                return json("true".equals(property("loans.enabled.user")));

            // ---- a biller's own payment site, driven by PaymentActivity with the payment templates it syncs
            case "billpay/biller":
                return page("<form action='pay' method='get'><input id='account' name='account'>"
                        + "<input id='amount' name='amount'><button id='pay' type='submit'>Pay</button></form>");
            case "billpay/pay": {
                // No money moves here: a payment fails unless a test has set billsPaid.
                boolean paid = billsPaid && r.param("account") != null && !r.param("account").isEmpty()
                        && r.param("amount") != null && !r.param("amount").isEmpty();
                StubServer.Reply moved = StubServer.Reply.status(302, "");
                moved.headers.put("Location", r.base + "/services/api/billpay/result?status=" + (paid ? "success" : "failure"));
                return moved;
            }
            case "billpay/result":
                return page("<p id='status'>" + r.param("status") + "</p>");
            default:
                break;
        }
        if (SPLIT_TABLES.contains(p)) {
            return json(storeAll(p, me, r.json, true).size());
        }
        if (p.endsWith("/modified") && SPLIT_TABLES.contains(p.substring(0, p.indexOf('/')))) {
            return json(splitRowsFor(p.substring(0, p.indexOf('/')), user(me), date(r.param("date"))));
        }
        if (ECHO_TABLES.contains(p)) {
            return json(storeAll(p, me, r.json, false));
        }
        if ("GET".equals(r.method)) {
            // Reference reads: "banks/all", "banks/all/modified?date=", "billers/modified", "paymenttemplates/after/datemodified" ...
            String table = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
            return json(store.modifiedAfter(table, date(r.param("date")), row -> row.owner == null || row.owner.equals(me)));
        }
        return null;
    }

    // ---- users

    /** The HMAC key for a user id (base or KYC user), or null for an unknown one. */
    String privateKey(String userId) {
        JsonObject user = userId == null || userId.isEmpty() ? null : user(userId);
        if (user == null && userId != null) {
            JsonArray kyc = store.modifiedAfter("kycusers", -1, row -> userId.equals(str(row.json, "id")));
            user = kyc.size() > 0 ? kyc.get(0).getAsJsonObject() : null;
        }
        return user != null ? str(user, "_privateKey") : null;
    }

    String phoneCode(String userId) {
        JsonObject user = user(userId);
        return user != null ? str(user, "_phoneCode") : null;
    }

    private JsonObject user(String id) {
        return id == null ? null : userWith("id", id);
    }

    private JsonObject userWith(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        JsonArray found = store.modifiedAfter("users", -1, row -> value.equalsIgnoreCase(str(row.json, field)));
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    /**
     * Finds the user by e-mail or creates it. A known e-mail with another password is refused with 1001; a request
     * without e-mail with 1002. The reply carries the id, the private key and, once uploaded, the latest backup.
     */
    private JsonObject connect(JsonObject request, String table) {
        JsonObject reply = new JsonObject();
        String email = str(request, "username").isEmpty() ? str(request, "email") : str(request, "username");
        if (email.isEmpty()) {
            reply.addProperty("errorCode", 1002);
            reply.addProperty("errorMsg", "Invalid e-mail or passcode");
            return reply;
        }
        String password = str(request, "password").isEmpty() ? email : str(request, "password");
        JsonArray found = store.modifiedAfter(table, -1, row -> email.equalsIgnoreCase(str(row.json, "username")));
        JsonObject user;
        boolean existing = found.size() > 0;
        if (existing) {
            user = found.get(0).getAsJsonObject();
            if (!password.equals(str(user, "_password"))) {
                reply.addProperty("errorCode", 1001);
                reply.addProperty("errorMsg", "This user already exists in the system and credentials do not match.");
                return reply;
            }
            if (str(user, "_privateKey").isEmpty()) {
                // Every user has a signing key; one put in the store without it gets it on connect.
                user.addProperty("_privateKey", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            }
        } else {
            user = new JsonObject();
            // KYC user ids are numbers, base user ids strings.
            user.addProperty("id", "kycusers".equals(table) ? String.valueOf(store.stamp()) : store.newId("u"));
            user.addProperty("username", email);
            user.addProperty("email", email);
            user.addProperty("_password", password);
            user.addProperty("_privateKey", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            user.addProperty("referralCode", Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase());
            user.addProperty("referralEnabled", true);
            user.addProperty("referralEnabledDate", System.currentTimeMillis());
            user.addProperty("dateCreated", System.currentTimeMillis());
            store.put(table, null, user, true);
        }
        for (String field : new String[] {"deviceId", "imeiNumber", "appName", "appVersion", "deviceModel",
                "deviceManufacturer", "deviceSdk", "registrationId", "otherEmailIds", "campaign", "content",
                "medium", "source", "firstName", "lastName", "phoneNumber"}) {
            if (request.has(field) && !(existing && str(request, field).isEmpty())) {
                user.add(field, request.get(field));
            }
        }
        reply = publicView(user);
        reply.addProperty("errorCode", 0);
        reply.addProperty("privateKeyOnCreate", str(user, "_privateKey"));
        reply.addProperty("privateKey", str(user, "_privateKey"));
        reply.addProperty("existingUser", existing);
        if (user.has("_lastPing")) {
            reply.add("existingUserLastPingDate", user.get("_lastPing"));
        }
        user.addProperty("_lastPing", System.currentTimeMillis());
        return reply;
    }

    /**
     * A user as replies show it: without the server's own fields (password, key ...), with whether a PIN is set (the
     * password is not the e-mail, which the app sends when there is no PIN) and its latest backup.
     */
    private JsonObject publicView(JsonObject user) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                view.add(e.getKey(), e.getValue());
            }
        }
        view.addProperty("pinSet", !str(user, "_password").equalsIgnoreCase(str(user, "username")));
        JsonArray backups = store.modifiedAfter("backups", -1, row -> str(user, "id").equals(row.owner));
        if (backups.size() > 0) {
            view.add("latestBackup", backups.get(backups.size() - 1));
        }
        return view;
    }

    private StubServer.Reply installsWithBackup(String email) {
        JsonArray users = new JsonArray();
        for (JsonElement e : store.modifiedAfter("users", -1, row -> str(row.json, "email").equalsIgnoreCase(email))) {
            JsonObject view = publicView(e.getAsJsonObject());
            if (view.has("latestBackup")) {
                users.add(view);
            }
        }
        return json(users);
    }

    private StubServer.Reply changePassword(String username, String password, String newPassword) {
        JsonObject user = userWith("username", username);
        if (user == null || !str(user, "_password").equals(password) || newPassword == null || newPassword.isEmpty()) {
            return json(JsonNull.INSTANCE);
        }
        user.addProperty("_password", newPassword);
        return json(publicView(user));
    }

    private StubServer.Reply recover(String email) {
        JsonObject user = userWith("email", email);
        if (user == null) {
            return json(JsonNull.INSTANCE);
        }
        user.addProperty("_resetToken", String.format("%06d", random.nextInt(1000000)));
        // The app takes "1" as "token mailed" (AbstractPasscodeKeyboardActivity.handleTokenResponse).
        return json("1");
    }

    private StubServer.Reply verifyRecovery(String email, String token) {
        JsonObject user = userWith("email", email);
        if (user == null || token == null || !token.equals(str(user, "_resetToken"))) {
            return json(JsonNull.INSTANCE);
        }
        user.remove("_resetToken");
        // The app then takes the e-mail as the current password (PasscodeUnlockActivity.onTokenVerified).
        user.addProperty("_password", email);
        return json("1");
    }

    /** Sets the phone number; "autoverify" takes it as verified, otherwise a code is issued for users/phone/verify. */
    private StubServer.Reply setPhone(JsonObject user, StubServer.Request r, boolean autoVerify) {
        if (user == null) {
            return json(JsonNull.INSTANCE);
        }
        user.addProperty("firstName", r.param("firstName"));
        user.addProperty("lastName", r.param("lastName"));
        if (autoVerify) {
            user.addProperty("phoneNumber", r.param("phoneNumber"));
            user.addProperty("mobileVerified", true);
        } else {
            user.addProperty("_pendingPhone", r.param("phoneNumber"));
            user.addProperty("_phoneCode", String.format("%06d", random.nextInt(1000000)));
        }
        return json(true);
    }

    private StubServer.Reply verifyPhone(JsonObject user, String code) {
        if (user == null || code == null || !code.equals(str(user, "_phoneCode"))) {
            return json(false);
        }
        user.addProperty("phoneNumber", str(user, "_pendingPhone"));
        user.addProperty("mobileVerified", true);
        user.remove("_phoneCode");
        return json(true);
    }

    /** A referral code credits once per user, and only when it belongs to someone else. */
    private StubServer.Reply redeemReferral(JsonObject user, String code) {
        JsonObject reply = new JsonObject();
        JsonObject referrer = userWith("referralCode", code);
        String message;
        if (user == null) {
            message = "Unknown user";
        } else if (user.has("_referredBy")) {
            message = "Referral credit already redeemed";
        } else if (referrer == null || referrer == user) {
            message = "Invalid referral code";
        } else {
            user.addProperty("_referredBy", str(referrer, "id"));
            reply.addProperty("referralRewarded", true);
            reply.addProperty("message", "Referral credit redeemed");
            return json(reply);
        }
        reply.addProperty("referralRewarded", false);
        reply.addProperty("message", message);
        return json(reply);
    }

    private StubServer.Reply updateEmail(JsonObject user, String newEmail) {
        if (user == null || newEmail == null || newEmail.isEmpty()) {
            return json(JsonNull.INSTANCE);
        }
        user.addProperty("email", newEmail);
        user.addProperty("username", newEmail);
        return json(publicView(user));
    }

    // ---- backups and files (unsigned, outside /services/api)

    /** Keeps the backup file; connect then names it as latestBackup, served at its link. 0 ok, -2 bad file. */
    StubServer.Reply uploadBackup(StubServer.Request r) {
        JsonObject user = user(r.param("userId"));
        byte[] file = r.files.get("file");
        if (user == null) {
            return StubServer.Reply.text("-1");
        }
        if (file == null || file.length == 0) {
            return StubServer.Reply.text("-2");
        }
        long now = store.stamp();
        String name = "backup/" + str(user, "id") + "/" + now + "/" + r.param("name");
        store.putFile(name, file);
        JsonObject backup = new JsonObject();
        backup.addProperty("id", name);
        backup.addProperty("link", r.base + "/files/" + name);
        backup.addProperty("version", r.param("version") != null ? Integer.parseInt(r.param("version")) : 1);
        backup.addProperty("dateCreated", now);
        backup.addProperty("deviceModel", str(user, "deviceModel"));
        backup.addProperty("deviceManufacturer", str(user, "deviceManufacturer"));
        store.put("backups", str(user, "id"), backup, false);
        return StubServer.Reply.text("0");
    }

    StubServer.Reply uploadUserFile(StubServer.Request r) {
        String owner = r.param("userId") != null ? r.param("userId") : "anonymous";
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String name = r.param("name") != null ? r.param("name") : file.getKey();
            store.putFile("user/" + owner + "/" + name, file.getValue());
        }
        return StubServer.Reply.text(r.files.isEmpty() ? "-2" : "0");
    }

    // ---- transactions, merchants, split

    /**
     * Merchant identifiers for the vendors given (strings, or transactions with a "vendor"): a vendor matches a
     * stored merchant when it contains one of the merchant's identifiers, case ignored.
     */
    private JsonArray identifyMerchants(JsonArray items) {
        JsonArray result = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement item : items) {
            String vendor = item.isJsonObject() ? str(item.getAsJsonObject(), "vendor") : item.getAsString();
            if (vendor.isEmpty() || !seen.add(vendor)) {
                continue;
            }
            for (Store.Row row : store.rows("merchants", null)) {
                if (matches(row.json, vendor)) {
                    JsonObject identifier = new JsonObject();
                    identifier.addProperty("id", str(row.json, "id") + ":" + vendor.toUpperCase());
                    identifier.addProperty("identifier", vendor);
                    identifier.addProperty("merchantId", str(row.json, "id"));
                    identifier.add("merchant", merchantView(row.json));
                    result.add(identifier);
                    break;
                }
            }
        }
        return result;
    }

    private static boolean matches(JsonObject merchant, String vendor) {
        for (JsonElement id : array(merchant.get("identifiers"))) {
            if (vendor.toUpperCase(Locale.ROOT).contains(id.getAsString().toUpperCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** A merchant as the app reads it ("id" is the server's merchant id); the identifiers stay here. */
    private static JsonObject merchantView(JsonObject merchant) {
        JsonObject view = merchant.deepCopy();
        view.remove("identifiers");
        return view;
    }

    private JsonArray merchantsModified(long date, List<String> ids) {
        JsonArray result = new JsonArray();
        for (Store.Row row : store.rows("merchants", null)) {
            if (row.modified > date || ids.contains(str(row.json, "id"))) {
                result.add(merchantView(row.json));
            }
        }
        return result;
    }

    /** Split rows changed after the date that the user posted or that belong to a group with the user's phone. */
    private JsonArray splitRowsFor(String table, JsonObject user, long date) {
        if (user == null) {
            return new JsonArray();
        }
        String id = str(user, "id");
        String phone = digits(str(user, "phoneNumber"));
        Set<String> groups = new HashSet<>();
        for (Store.Row row : store.rows("splitgroupmember", null)) {
            if (id.equals(row.owner) || (!phone.isEmpty() && phone.equals(digits(str(row.json, "phoneNumber"))))) {
                groups.add(str(row.json, "splitGroupId"));
            }
        }
        for (Store.Row row : store.rows("splitgroup", null)) {
            if (id.equals(row.owner)) {
                groups.add(str(row.json, "splitGroupId").isEmpty() ? str(row.json, "id") : str(row.json, "splitGroupId"));
            }
        }
        return store.modifiedAfter(table, date, row -> id.equals(row.owner) || groups.contains(str(row.json, "splitGroupId"))
                || groups.contains(str(row.json, "id")));
    }

    private JsonArray transliterate(JsonArray words) {
        for (JsonElement e : words) {
            JsonObject word = e.getAsJsonObject();
            JsonArray known = store.modifiedAfter("transliterations", -1, row -> str(row.json, "fromText").equals(str(word, "fromText"))
                    && str(row.json, "language").equals(str(word, "language")));
            word.addProperty("toText", known.size() > 0 ? str(known.get(0).getAsJsonObject(), "toText") : str(word, "fromText"));
        }
        return words;
    }

    // ---- helpers

    private JsonArray storeAll(String table, String owner, JsonElement posted, boolean shared) {
        JsonArray rows = array(posted);
        for (JsonElement e : rows) {
            store.put(table, owner, e.getAsJsonObject(), shared);
        }
        return rows;
    }

    private JsonObject keep(String table, String owner, JsonObject row) {
        store.put(table, owner, row, false);
        return row;
    }

    /**
     * The KYC registry: a PAN has the status last set for it through toggleKycStatus (table "kra", keyed by PAN);
     * any other PAN is not registered (INVALID).
     */
    private JsonObject checkPan(JsonObject investor) {
        String pan = str(investor, "panNo").toUpperCase();
        List<Store.Row> registered = store.rows("kra", row -> str(row.json, "name").equals(pan));
        investor.addProperty("panStatus", registered.isEmpty() ? "INVALID" : str(registered.get(0).json, "panStatus"));
        if (str(investor, "name").isEmpty()) {
            // The app stores the investor only with a (unique, not null) name; the registry has none here.
            investor.addProperty("name", pan);
        }
        return investor;
    }

    /** Accepts a purchase and hands back where to pay: the payment SDK's order for "mvpsp_rzp", else a web page. */
    private JsonObject submitPurchase(StubServer.Request r, JsonObject txn) {
        String order = store.newId("order_");
        txn.addProperty("amcTransactionId", order);
        txn.addProperty("txnStatus", "SUBMIT_SUCCESS");
        if ("mvpsp_rzp".equalsIgnoreCase(str(txn, "pspId"))) {
            txn.addProperty("paymentUrl", "rzp://rzp_stub_key/" + order);
        } else {
            txn.addProperty("paymentUrl", r.base + "/files/pay/" + order);
            txn.addProperty("paymentResultUrl", r.base + "/files/paid/" + order);
        }
        return txn;
    }

    /**
     * A redemption (or an OTP resend for one) is held until the OTP is verified. The OTP is kept in table "mfotp"
     * (field "otp"), where a test reads what the SMS would carry.
     */
    private JsonObject sendOtp(String owner, JsonObject txn) {
        if (str(txn, "amcTransactionId").isEmpty()) {
            txn.addProperty("amcTransactionId", store.newId("redeem_"));
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("id", store.newId("otp_"));
        otp.addProperty("otp", String.format("%05d", random.nextInt(100000)));
        otp.addProperty("amcTransactionId", str(txn, "amcTransactionId"));
        store.put("mfotp", owner, otp, false);
        txn.addProperty("txnOtpId", str(otp, "id"));
        txn.addProperty("txnStatus", "OTP_SENT_MOBILE");
        return txn;
    }

    /** Checks the OTP; on a match the held redemption is submitted and handed back. */
    private JsonObject verifyOtp(String owner, JsonObject request) {
        List<Store.Row> otps = store.rows("mfotp", row -> owner != null && owner.equals(row.owner)
                && str(row.json, "id").equals(str(request, "txnOtpId")));
        if (otps.isEmpty() || !str(otps.get(0).json, "otp").equals(str(request, "txnOtp"))) {
            request.addProperty("txnStatus", "OTP_VERIFY_FAILED_MISMATCH");
            return request;
        }
        store.remove("mfotp", owner, otps.get(0).json);
        List<Store.Row> held = store.rows("mft", row -> owner.equals(row.owner)
                && str(row.json, "amcTransactionId").equals(str(request, "amcTransactionId")));
        JsonObject txn = held.isEmpty() ? request : held.get(0).json;
        txn.addProperty("txnStatus", "SUBMIT_SUCCESS");
        return keepTxn(owner, txn);
    }

    /**
     * The registrar allots the order's units at the NAV: the order becomes RTA_SUCCESS, priced as of now, and its
     * units can be redeemed. The investor's first order at an AMC opens the folio there.
     */
    void allot(String amcTransactionId, double nav) {
        for (Store.Row row : store.rows("mft", row -> str(row.json, "amcTransactionId").equals(amcTransactionId))) {
            JsonObject txn = row.json.deepCopy();
            txn.addProperty("txnStatus", "RTA_SUCCESS");
            txn.addProperty("nav", nav);
            txn.addProperty("tradedUnits", txn.get("amount").getAsDouble() / nav);
            txn.addProperty("redeemableUnits", txn.get("amount").getAsDouble() / nav);
            txn.addProperty("dateNav", System.currentTimeMillis());
            if (store.rows("mfexchange/getAllF", f -> row.owner.equals(f.owner) && str(f.json, "amcId").equals(str(txn, "amcId"))).isEmpty()) {
                openFolio(row.owner, txn);
            }
            keepTxn(row.owner, txn);
        }
    }

    /**
     * An activated folio under the order's folio number and AMC, with the order's investor, mapped to the bank account
     * the order was paid from.
     */
    private void openFolio(String owner, JsonObject txn) {
        JsonObject folio = new JsonObject();
        folio.addProperty("id", store.newId("folio_"));
        folio.addProperty("folioNo", str(txn, "folioNo"));
        folio.addProperty("amcId", str(txn, "amcId"));
        folio.addProperty("pan", str(txn, "firstPan"));
        folio.addProperty("activated", true);
        keep("mfexchange/getAllF", owner, folio);
        if (txn.has("investor1")) {
            keep("mfexchange/getAllFID", owner, txn.getAsJsonObject("investor1"));
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("id", str(folio, "id") + "-bank");
        bank.addProperty("userAccountId", str(txn, "linkedAccountId"));
        bank.addProperty("userAccountType", "bank");
        bank.addProperty("userFolioId", str(folio, "id"));
        bank.addProperty("amcId", str(txn, "amcId"));
        keep("mfexchange/getAllFAMappings", owner, bank);
    }

    /** A new debit card request is taken up: it gets its id, its date and the status CREATED. */
    private JsonObject newCardRequest(JsonObject request) {
        request.addProperty("id", store.newId("dc"));
        request.addProperty("status", "CREATED");
        request.addProperty("dateCreated", System.currentTimeMillis());
        return request;
    }

    /** Transactions are kept under their AMC transaction id, so later calls replace the row. */
    private JsonObject keepTxn(String owner, JsonObject txn) {
        if (!str(txn, "amcTransactionId").isEmpty()) {
            txn.addProperty("id", str(txn, "amcTransactionId"));
        }
        return keep("mft", owner, txn);
    }

    private JsonArray mine(String table, String owner, long date) {
        return store.modifiedAfter(table, date, row -> owner != null && owner.equals(row.owner));
    }

    /** Whether the lender changed its record of the application after the app's copy was last modified. */
    private boolean lenderChanged(String me, JsonObject copy) {
        long copied = date(str(copy, "dateModified"));
        return !store.rows("loanapps", row -> me != null && me.equals(row.owner) && row.modified > copied
                && str(row.json, "id").equals(str(copy, "id"))).isEmpty();
    }

    /** Reference rows whose field is one of the values, compared as the app does: StartupService lower-cases SMS senders. */
    private JsonArray referenceWhere(String table, String field, List<String> values) {
        return store.modifiedAfter(table, -1, row -> values.stream().anyMatch(v -> v.equalsIgnoreCase(str(row.json, field))));
    }

    /**
     * The payment templates modified after the date (the app's bundled payment_templates.json rows). Their pages are
     * the bill-pay pages of the app's server, which the bundled rows name by the server's own address; here they are
     * at this stand-in's address, changed when it started, so a template sync brings them.
     */
    private JsonArray paymentTemplates(String base, long date) {
        JsonArray rows = new JsonArray();
        for (Store.Row e : store.rows("paymenttemplates", null)) {
            JsonObject row = e.json.deepCopy();
            row.addProperty("template", str(row, "template").replace("https://api.example/", base + "/"));
            row.addProperty("dateModified", started);
            if (started > date) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonArray ifscValues(String field, String bankId, String state, String city) {
        Set<String> values = new TreeSet<>();
        for (Store.Row row : store.rows("ifsc", null)) {
            if (str(row.json, "bankId").equals(bankId) && (state == null || str(row.json, "state").equals(state))) {
                values.add(str(row.json, field));
            }
        }
        return gson.toJsonTree(values).getAsJsonArray();
    }

    private static JsonArray page(JsonArray all, StubServer.Request r) {
        int offset = r.param("offset") != null ? Integer.parseInt(r.param("offset")) : 0;
        int limit = r.param("limit") != null ? Integer.parseInt(r.param("limit")) : Integer.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private String property(String name) {
        JsonArray found = referenceWhere("appproperty", "name", Arrays.asList(name));
        return found.size() > 0 ? str(found.get(0).getAsJsonObject(), "value") : null;
    }

    /** The app's crypto singleton the client used for this path: lending, KYC, or the main one. */
    private static BaseCryptoUtil crypto(String path) {
        for (String lending : LENDING) {
            if (path.startsWith(lending)) {
                return SerializedConstants.getInstance();
            }
        }
        if (path.equals("users/connect") || path.startsWith("wdmkyc/")) {
            return EncodedSettings.getInstance();
        }
        return SecureKeyStore.getInstance();
    }

    /** Opens an encrypted field: its JSON, or the plain text when it isn't JSON; null when absent. */
    private JsonElement open(StubServer.Request r, String field) {
        String sealed = r.param(field);
        if (sealed == null || sealed.isEmpty()) {
            return null;
        }
        String text = crypto(r.path).decrypt(sealed);
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(text);
        }
    }

    private JsonObject openObject(StubServer.Request r, String field) {
        JsonElement e = open(r, field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** An encrypted reply, sent as a JSON string literal. */
    private StubServer.Reply sealed(StubServer.Request r, JsonElement reply) {
        return json(crypto(r.path).encrypt(gson.toJson(reply != null ? reply : JsonNull.INSTANCE)));
    }

    private static StubServer.Reply page(String body) {
        return StubServer.Reply.bytes(("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "text/html; charset=UTF-8");
    }

    private StubServer.Reply json(Object reply) {
        return StubServer.Reply.json(reply instanceof JsonElement ? gson.toJson((JsonElement) reply) : gson.toJson(reply));
    }

    private static JsonObject object(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<String> strings(JsonElement e) {
        return Arrays.asList(new Gson().fromJson(array(e), String[].class));
    }

    private static List<String> csv(String s) {
        return s == null || s.isEmpty() ? Arrays.<String>asList() : Arrays.asList(s.split(","));
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String digits(String phone) {
        String d = phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String encode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A "date" parameter: epoch millis, Date.toString() (mlingual), or the app's JSON date form; absent = 0. */
    static long date(String value) {
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return 0;
        }
        if (value.matches("-?\\d+")) {
            return Long.parseLong(value);
        }
        for (String pattern : new String[] {"EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSZ"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value).getTime();
            } catch (java.text.ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }
}
