/*
 * Part of the stand-in for the app's backend (see StandInServer): one user account and its
 * mutable state. Gson fills it from an entry of "Accounts" in seed.json (keys = field names in
 * PascalCase, e.g. "FirstName", "FacebookToken").
 */
package stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Account {
    String id, userName, email, password, facebookToken;
    String firstName, lastName, mobileNumber, image, jobDescription;
    boolean verified;
    String verificationCode, resetCode, registeredFromImei;
    Set<Integer> favorites = new LinkedHashSet<>();
    List<String> imeis = new ArrayList<>();
    /** Pending request to become a promoter: MobileNumber, IDFrontImage, IDBackImage; null if none. */
    JsonObject promoterRequest;
    /** Promoter data: Code, PointsBalance, PromotedItems, Liquidations, PromotionRequests; null if not a promoter. */
    JsonObject promoter;

    static Account fromSeed(JsonObject o) {
        Account a = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().fromJson(o, Account.class);
        if (a.promoter != null) {
            a.makePromoter(a.promoter);
        }
        return a;
    }

    void makePromoter(JsonObject data) {
        promoter = data;
        for (String list : new String[]{"PromotedItems", "Liquidations", "PromotionRequests"}) {
            if (!promoter.has(list)) {
                promoter.add(list, new JsonArray());
            }
        }
        promoterRequest = null;
    }

    boolean matchesLogin(String login) {
        return login != null && (login.equalsIgnoreCase(userName) || login.equalsIgnoreCase(email) || login.equals(mobileNumber));
    }

    boolean isPromoter() {
        return promoter != null;
    }

    int points() {
        return promoter == null ? 0 : promoter.get("PointsBalance").getAsInt();
    }

    JsonArray promoterList(String name) {
        return promoter.getAsJsonArray(name);
    }
}
