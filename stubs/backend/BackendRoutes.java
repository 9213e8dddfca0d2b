// Stand-in for the app's backend endpoints: answers each gateway endpoint from what BackendStore keeps.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static backend.BackendStore.num;
import static backend.BackendStore.str;
import static backend.BackendStore.view;

/**
 * Endpoint handlers. Sign-in is a plain stand-in: any well-formed phone number with any well-formed
 * SMS code signs in, and the account is kept. Membership, VIP, coupons and purchases answer unpaid.
 * Endpoints without a handler of their own keep what is posted to them as one document per account
 * and family (the endpoint's first segment) and answer reads of that family from it.
 */
final class BackendRoutes {
    static final int OK = 200;
    static final int ILLEGAL_ARGUMENT = 501;
    static final int TOKEN_INVALID = 40101;
    static final int LOGIN_ON_OTHER_DEVICE = 40102;

    private static final Pattern PHONE = Pattern.compile("\\d{5,15}");
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");
    private static final long TOKEN_LIFETIME = 7 * 24 * 3600;

    /** endpoints answered without a signed-in account */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "accounts/sign_in", "commons/send_code", "commons/validate_code", "commons/refresh_token",
            "users/check_phone_status", "system_configurations/show_system_configuration",
            "versions/check_new_version", "versions/publish_version", "wristband_versions/publish_wristband_version", "hot_reloadings/check_version_cn", "users/read_phone_from_third_party"));

    private final BackendStore store;

    BackendRoutes(BackendStore store) {
        this.store = store;
    }

    static final class Answer {
        final int httpStatus;
        final int code;
        final String msg;
        final JsonElement data;

        Answer(int httpStatus, int code, String msg, JsonElement data) {
            this.httpStatus = httpStatus;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Answer ok(JsonElement data) {
        return new Answer(200, OK, "success", data == null ? new JsonObject() : data);
    }

    static Answer fail(int code, String msg) {
        return new Answer(200, code, msg, null);
    }

    Answer answer(BackendServer.BackendRequest r) {
        synchronized (store) {
            String owner = null;
            if (!PUBLIC.contains(r.endpoint)) {
                String tokenOwner = r.token == null ? null : store.accessTokens.get(r.token);
                if (tokenOwner == null) {
                    return new Answer(401, TOKEN_INVALID, "token invalid", null);
                }
                if (!r.token.equals(store.latestToken.get(tokenOwner))) {
                    return new Answer(401, LOGIN_ON_OTHER_DEVICE, "signed in on another device", null);
                }
                owner = tokenOwner;
            }
            return route(r, owner);
        }
    }

    private Answer route(BackendServer.BackendRequest r, String owner) {
        String ep = r.endpoint;
        switch (ep) {
            // ---------- sign-in ----------
            case "commons/send_code": {
                String phone = r.param("phone");
                if (!PHONE.matcher(phone).matches()) return fail(ILLEGAL_ARGUMENT, "phone number is not valid");
                store.sentCodes.computeIfAbsent(phone, k -> new java.util.ArrayList<>()).add(r.param("code"));
                return ok(null);
            }
            case "commons/validate_code":
                if (!PHONE.matcher(r.param("phone")).matches()) return fail(ILLEGAL_ARGUMENT, "phone number is not valid");
                if (!CODE.matcher(r.param("code")).matches()) return fail(ILLEGAL_ARGUMENT, "verification code is wrong");
                return ok(null);
            case "accounts/sign_in":
                return signIn(r);
            case "sensitive_words/filter_sensitive_word": {
                // passes a nickname unless it holds one of the words the stand-in is given to refuse
                String word = r.param("word");
                JsonObject d = new JsonObject();
                d.addProperty("pass_flag", store.sensitiveWords.stream().anyMatch(word::contains) ? 0 : 1);
                return ok(d);
            }
            case "commons/refresh_token": {
                String user = store.refreshTokens.remove(r.param("refresh_token"));
                if (user == null) return new Answer(401, TOKEN_INVALID, "refresh token invalid", null);
                return ok(issueToken(user));
            }
            case "commons/upload_token": {
                // an upload token for the scope the app names, in the photo host's form (access key:secret part:encoded put
                // policy with scope and deadline); BackendServer's block upload takes the tokens issued here until the deadline
                JsonObject d = new JsonObject();
                JsonObject policy = new JsonObject();
                policy.addProperty("scope", r.param("scope"));
                policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
                String t = "standin:" + store.newToken() + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                store.document(owner, "upload_tokens").addProperty(t, r.param("scope"));
                d.addProperty("uptoken", t);
                d.addProperty("token", t);
                d.addProperty("scope", r.param("scope"));
                return ok(d);
            }
            case "users/sign_out":
                store.accessTokens.remove(r.token);
                store.latestToken.remove(owner);
                return ok(null);
            case "users/check_phone_status": {
                JsonObject d = new JsonObject();
                d.addProperty("phone_status", store.accounts.containsKey(r.param("region_code") + ":" + r.param("phone")) ? 1 : 0);
                return ok(d);
            }
            case "users/check_dravanex_user": {
                JsonObject d = new JsonObject();
                // 1 for an account that the maker's other app holds too (a test's own call names those)
                d.addProperty("dravanex_user_flag", store.otherAppPhones.contains(str(store.users.get(owner), "phone")) ? 1 : 0);
                return ok(d);
            }
            case "users/setup_password":
                store.users.get(owner).addProperty("_password", r.param("password"));
                return ok(null);
            case "users/bind_account":
            case "users/update_phone": {
                JsonObject main = store.users.get(owner);
                if (!r.param("phone").isEmpty()) {
                    store.accounts.remove(str(main, "region_code") + ":" + str(main, "phone"));
                    store.accounts.put(r.param("region_code") + ":" + r.param("phone"), owner);
                    main.addProperty("phone", r.param("phone"));
                }
                return ok(null);
            }

            case "relation_applications/check_phone":
                // a member can become an account of its own only with a number that no account holds
                if (store.accounts.containsKey(r.param("region_code") + ":" + r.param("phone"))) {
                    return fail(ILLEGAL_ARGUMENT, "this phone number already has an account");
                }
                return ok(null);
            case "member_relations/register_member_relation": {
                // the member signs in with the phone from now on, and stays in the family
                JsonObject member = store.users.get(r.param("member_user_id"));
                if (member == null || !owner.equals(str(member, "_owner"))) return fail(ILLEGAL_ARGUMENT, "no such member user");
                if (!CODE.matcher(r.param("verify_code")).matches()) return fail(ILLEGAL_ARGUMENT, "verification code is wrong");
                store.accounts.put(r.param("region_code") + ":" + r.param("phone"), str(member, "user_id"));
                member.addProperty("phone", r.param("phone"));
                return ok(null);
            }

            // ---------- users ----------
            case "users/get_user":
                return ok(wrap("user", view(user(r, owner))));
            case "users/update_user":
            case "users/reset_goal":
            case "users/reach_goal":
            case "users/update_health_data":
            case "users/update_panel":
            case "users/update_main_user": {
                JsonObject u = user(r, owner);
                merge(u, r, "member_user_id", "user_id", "the_user_id");
                // an avatar uploaded through the block upload is kept as the address it is fetched from
                if (store.files.containsKey(r.param("avatar"))) u.addProperty("avatar", r.baseUrl + "files/" + r.param("avatar"));
                u.addProperty("updated_at", store.tick());
                return ok(wrap("user", view(u)));
            }
            case "users/create_member_user": {
                JsonObject u = new JsonObject();
                merge(u, r);
                if (store.files.containsKey(r.param("avatar"))) u.addProperty("avatar", r.baseUrl + "files/" + r.param("avatar"));
                String id = store.nextId();
                u.addProperty("user_id", id);
                u.addProperty("_owner", owner);
                u.addProperty("created_at", store.tick());
                store.users.put(id, u);
                return ok(wrap("member_user", view(u)));
            }
            case "users/delete_member_user": {
                JsonObject u = store.users.get(r.param("member_user_id"));
                if (u == null || !owner.equals(str(u, "_owner")) || owner.equals(str(u, "user_id"))) {
                    return fail(ILLEGAL_ARGUMENT, "no such member user");
                }
                store.users.remove(r.param("member_user_id"));
                return ok(null);
            }
            case "users/list_member_user": {
                JsonObject d = new JsonObject();
                d.add("current_user", view(store.users.get(owner)));
                JsonArray members = new JsonArray();
                for (JsonObject u : store.users.values()) {
                    if (owner.equals(str(u, "_owner")) && !owner.equals(str(u, "user_id"))) members.add(view(u));
                }
                d.add("member_users", members);
                return ok(d);
            }
            case "users/sync_user_profile": {
                // the account as kept: its main user, and how many measurements and member users it holds
                JsonObject d = new JsonObject();
                d.add("user", view(store.users.get(owner)));
                d.addProperty("qn_master_user_mea_count", store.list("measurements", owner, m -> owner.equals(str(m, "user_id"))).size());
                int members = 0;
                for (JsonObject u : store.users.values()) if (owner.equals(str(u, "_owner")) && !owner.equals(str(u, "user_id"))) members++;
                d.addProperty("qn_member_user_count", members);
                return ok(d);
            }
            case "users/update_user_sort": {
                JsonArray arr = array(r.param("users"));
                for (JsonElement e : arr) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject u = store.users.get(str(o, "user_id"));
                    if (u != null && owner.equals(str(u, "_owner")) && o.has("sort")) u.add("sort", o.get("sort"));
                }
                return ok(null);
            }

            case "babies/list_baby": {
                // the account's member users of the baby group (group_type 1)
                JsonArray babies = new JsonArray();
                for (JsonObject u : store.users.values()) {
                    if (owner.equals(str(u, "_owner")) && "1".equals(str(u, "group_type"))) babies.add(baby(u));
                }
                return ok(wrap("babies", babies));
            }
            case "babies/update_baby": {
                JsonObject u = store.users.get(r.param("baby_id"));
                if (u == null || !owner.equals(str(u, "_owner")) || !"1".equals(str(u, "group_type"))) {
                    return fail(ILLEGAL_ARGUMENT, "no such baby");
                }
                merge(u, r, "baby_id");
                u.addProperty("updated_at", store.tick());
                return ok(baby(u));
            }

            // ---------- settings ----------
            case "user_settings/show_user_setting":
                return ok(view(store.document(owner, "user_setting")));
            case "user_settings/update_user_setting":
            case "users/update_user_setting": {
                JsonObject s = store.document(owner, "user_setting");
                merge(s, r);
                return ok(view(s));
            }

            case "guides/save_guide": {
                // the user's configuration items, kept one per user and name; later saves replace earlier ones
                JsonObject kept = store.document(owner, "guides");
                for (JsonElement e : array(r.param("guide_info"))) {
                    if (!e.isJsonObject()) continue;
                    JsonObject item = e.getAsJsonObject();
                    kept.add(str(item, "userId") + "\u0000" + str(item, "name"), item);
                }
                return ok(null);
            }
            case "guides/show_guide": {
                JsonArray items = new JsonArray();
                for (Map.Entry<String, JsonElement> e : store.document(owner, "guides").entrySet()) items.add(e.getValue());
                JsonObject d = new JsonObject();
                d.addProperty("guide_info", items.toString());
                return ok(d);
            }
            case "wristband_settings/save_wristband_setting": {
                JsonElement setting = tryParse(r.param("wristband_setting_json"));
                if (setting == null || !setting.isJsonObject()) return fail(ILLEGAL_ARGUMENT, "no wristband setting given");
                JsonObject kept = store.document(owner, "wristband_setting");
                for (Map.Entry<String, JsonElement> e : setting.getAsJsonObject().entrySet()) kept.add(e.getKey(), e.getValue());
                return ok(null);
            }
            case "wristband_settings/show_wristband_setting": {
                JsonObject kept = store.document(owner, "wristband_setting");
                JsonObject d = new JsonObject();
                if (kept.size() > 0) d.add("wristband_setting", kept.deepCopy());
                return ok(d);
            }

            // ---------- app releases: published by the app's makers, answered by the version check ----------
            case "versions/publish_version": {
                JsonObject v = new JsonObject();
                merge(v, r);
                v.addProperty("platform", r.param("platform"));
                return ok(view(store.save("versions", "", v, "version_id")));
            }
            case "versions/check_new_version":
                return ok(newVersion(r.param("platform"), r.param("version_number")));
            // ---------- band firmware: published by the makers (the image under files/), the newest answered per model ----------
            case "wristband_versions/publish_wristband_version": {
                JsonObject v = new JsonObject();
                merge(v, r);
                return ok(view(store.save("wristband_versions", "", v, "wristband_version_id")));
            }
            case "wristband_versions/show_latest_wristband_version": {
                JsonObject newest = null;
                for (JsonObject v : store.list("wristband_versions", "", x -> r.param("internal_model").equals(str(x, "internal_model")))) {
                    if (newest == null || num(v, "version") > num(newest, "version")) newest = v;
                }
                return ok(newest == null ? null : wrap("wristband_version", view(newest)));
            }

            // ---------- answers whose lists are empty until something is kept for them ----------
            case "hot_reloadings/check_version_cn": {
                JsonObject d = new JsonObject();
                d.addProperty("last_release_at", 0);
                d.add("hot_reloading_settings", new JsonArray());
                return ok(d);
            }
            case "icons/show_icon":
                return ok(wrap("icon", view(store.document(owner, "icons"))));
            case "parameters/list_parameter":
                return ok(wrap("parameters", views(store.list("parameters", owner, x -> true))));
            case "prizes/list_migration_prize": {
                JsonObject d = new JsonObject();
                int prizes = store.list("prizes", owner, x -> true).size();
                d.addProperty("popup_flag", prizes > 0 ? 1 : 0);
                d.addProperty("remain_lottery_count", prizes);
                return ok(d);
            }
            case "recommend/list_advertisement_all": {
                // the campaigns running now, for this medium and the user's gender where a campaign names them
                long now = System.currentTimeMillis() / 1000;
                JsonArray ads = new JsonArray();
                for (JsonObject ad : store.advertisements) {
                    if (num(ad, "end_at") < now
                            || ad.has("medium_id") && !str(ad, "medium_id").equals(r.param("medium_id"))
                            || ad.has("gender") && !str(ad, "gender").equals(r.param("gender"))) continue;
                    ads.add(ad.deepCopy());
                }
                return ok(wrap("advertisements", ads));
            }
            case "cards/list_home_card": {
                // the feed published for everyone, then the account's own cards
                JsonArray cards = new JsonArray();
                for (JsonObject card : store.homeCards) cards.add(card.deepCopy());
                cards.addAll(views(store.list("cards", owner, x -> true)));
                return ok(wrap("cards", cards));
            }
            case "menstrual_cycles/show_menstrual_cycle_record": {
                // the cycle kept from the period page: whether it is on, and the record the home card computes from
                JsonObject kept = store.document(owner, "menstrual_cycles");
                JsonObject record = new JsonObject();
                for (String f : new String[]{"cycle_number", "period_number", "lastest_period"}) if (kept.has(f)) record.add(f, kept.get(f));
                record.add("menstrual_cycles", kept.has("menstrual_cycles") ? kept.get("menstrual_cycles") : new JsonArray());
                JsonObject d = new JsonObject();
                d.addProperty("open_flag", num(kept, "open_flag"));
                d.add("menstrual_cycle_record", record);
                return ok(d);
            }
            case "healthy_lives/sum_healthy_life_today": {
                // today's habits kept from the habit page, and how many of them are done (finish_status 1)
                JsonObject kept = store.document(owner, "healthy_lives");
                JsonArray habits = kept.has("habit_records") && kept.get("habit_records").isJsonArray() ? kept.getAsJsonArray("habit_records") : new JsonArray();
                int done = 0;
                for (JsonElement h : habits) if (h.isJsonObject() && num(h.getAsJsonObject(), "finish_status") == 1) done++;
                JsonObject d = new JsonObject();
                d.addProperty("open_flag", num(kept, "open_flag"));
                d.addProperty("total_number", habits.size());
                d.addProperty("completed_number", done);
                d.add("habit_records", habits.deepCopy());
                return ok(d);
            }
            case "drink_water_records/create_drink_water_record": {
                // a cup drunk, kept with its amount (ml) and time (seconds)
                JsonObject cup = new JsonObject();
                for (String f : new String[]{"water_weight", "cup_type", "record_timestamp"}) cup.addProperty(f, num(r.params, f));
                store.save("drink_water_records", owner, cup, "drink_water_record_id");
                return ok(null);
            }
            case "drink_waters/show_drink_water": {
                // today's cups summed, against the target kept from the water page
                long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                long target = num(store.document(owner, "drink_waters"), "target_water_weight"), drunk = 0;
                List<JsonObject> cups = store.list("drink_water_records", owner, c -> num(c, "record_timestamp") >= dayStart);
                for (JsonObject cup : cups) drunk += num(cup, "water_weight");
                JsonObject water = new JsonObject();
                water.addProperty("actual_water_weight", drunk);
                water.addProperty("target_water_weight", target);
                water.addProperty("times", cups.size());
                water.addProperty("reach_goal_flag", target > 0 && drunk >= target ? 1 : 0);
                return ok(wrap("drink_water", water));
            }
            case "diets/sum_today": {
                // today's sums as the food pages keep them, with the sport consumption the app counts from the day's steps
                JsonObject sum = view(store.document(owner, "diets"));
                if (!r.param("sport_consume_calorie").isEmpty()) sum.addProperty("sport_consume_calorie", Double.parseDouble(r.param("sport_consume_calorie")));
                return ok(sum);
            }
            case "sleep_managements/edit_auto_sleep_management": {
                // timing_status 1 starts timing a sleep at current_timestamp; any other status ends the running one
                JsonObject kept = store.document(owner, "sleep_managements");
                if (num(r.params, "timing_status") == 1) {
                    JsonObject sleep = new JsonObject();
                    sleep.addProperty("sleep_management_id", store.nextId());
                    sleep.addProperty("start_timestamp", num(r.params, "current_timestamp"));
                    kept.add("sleep_management", sleep);
                } else {
                    kept.remove("sleep_management");
                }
                return ok(null);
            }
            case "sleep_managements/show_sleep_timing_status": {
                JsonObject kept = store.document(owner, "sleep_managements");
                JsonObject d = new JsonObject();
                if (kept.has("sleep_management")) d.add("sleep_management", kept.get("sleep_management").deepCopy());
                return ok(d);
            }
            case "healthy_lives/update_custom_healthy_status": {
                JsonObject kept = store.document(owner, "healthy_lives");
                if (kept.has("habit_records") && kept.get("habit_records").isJsonArray()) {
                    for (JsonElement h : kept.getAsJsonArray("habit_records")) {
                        if (h.isJsonObject() && r.param("habit_record_id").equals(str(h.getAsJsonObject(), "habit_record_id"))) {
                            h.getAsJsonObject().addProperty("finish_status", num(r.params, "finish_status"));
                        }
                    }
                }
                return ok(null);
            }
            case "relation_applications/get_lastest_relation_application": {
                JsonObject d = new JsonObject();
                d.add("relation_received_popups", new JsonObject());
                d.add("relation_created_popups", new JsonObject());
                d.addProperty("read_flag", 1);
                return ok(d);
            }
            case "streams/run_parallet_stream":
                return ok(wrap("out_streams", stream(r, owner)));

            // ---------- paid things: nothing is bought here ----------
            case "member_centers/check_member_record":
            case "member_centers/check_member_popover":
            case "member_centers/list_onsale_parameter":
            case "qn_coupons/list_nearly_expired_coupon":
            case "pro_services/show_pro_service":
            case "messages/check_pro_service_message":
                return ok(unpaid(ep));

            // ---------- devices ----------
            case "device_binds/bind":
                return bindDevice(r, owner);
            case "device_binds/list":
                return ok(deviceList(owner, num(r.params, "last_updated_at")));
            case "device_binds/unbind": {
                String mac = r.param("mac");
                store.delete("device_binds", owner, b -> mac.equalsIgnoreCase(str(b, "mac")));
                store.delete("scale_users", owner, b -> mac.equalsIgnoreCase(str(b, "mac")));
                return ok(null);
            }
            case "device_binds/update_device_name": {
                for (JsonObject b : store.list("device_binds", owner, b -> r.param("device_bind_id").equals(str(b, "device_bind_id")))) {
                    b.addProperty("device_name", r.param("device_name"));
                    store.save("device_binds", owner, b, "device_bind_id");
                }
                return ok(null);
            }
            case "device_binds/update_device_bind": {
                List<JsonObject> found = store.list("device_binds", owner, b -> r.param("mac").equalsIgnoreCase(str(b, "mac"))
                        || (!r.param("device_bind_id").isEmpty() && r.param("device_bind_id").equals(str(b, "device_bind_id"))));
                if (found.isEmpty()) return fail(ILLEGAL_ARGUMENT, "device is not bound");
                JsonObject b = found.get(0);
                merge(b, r);
                store.save("device_binds", owner, b, "device_bind_id");
                return ok(view(b));
            }
            case "scales/apply_network_info": {
                // where a Wi-Fi scale of this account reports its measurements, with a key of its own kept per mac
                String mac = r.param("mac");
                List<JsonObject> kept = store.list("scale_networks", owner, x -> mac.equalsIgnoreCase(str(x, "mac")));
                JsonObject n = kept.isEmpty() ? new JsonObject() : kept.get(0);
                if (kept.isEmpty()) {
                    n.addProperty("mac", mac);
                    n.addProperty("secret_key", store.newToken());
                }
                n.addProperty("server_url", r.baseUrl + "api/servlets?endpoint=measurements/save_measurement");
                n.addProperty("ota_url", r.baseUrl + "api/servlets?endpoint=bluetooth_upgrades/firmware");
                return ok(view(store.save("scale_networks", owner, n, "scale_network_id")));
            }
            case "bluetooth_upgrades/check_bluetooth_upgrade": {
                // for each scale asked about: is a newer firmware published for its model, and where
                JsonArray answers = new JsonArray();
                for (JsonElement e : array(r.param("bluetooth_upgrades"))) {
                    JsonObject q = e.getAsJsonObject();
                    JsonObject f = store.firmwares.get(str(q, "internal_model"));
                    boolean newer = f != null && num(f, "version") > num(q, "current_scale_version");
                    JsonObject a = new JsonObject();
                    a.addProperty("mac", str(q, "mac"));
                    a.addProperty("internal_model", str(q, "internal_model"));
                    a.addProperty("upgrade_flag", newer ? 1 : 0);
                    a.addProperty("force_upgrade_flag", 0);
                    a.addProperty("upgrade_url", newer ? r.baseUrl + "files/" + str(f, "file") : "");
                    a.addProperty("latest_scale_version", f == null ? num(q, "current_scale_version") : num(f, "version"));
                    answers.add(a);
                }
                return ok(wrap("bluetooth_upgrades", answers));
            }
            case "device_models/list": {
                // one scale model: the app reads its fields at the top of data
                JsonArray found = models(owner, r.param("scale_name"), r.param("internal_model"));
                return ok(found.size() == 0 ? null : found.get(0));
            }
            case "wristband_models/show_wristband_model": {
                JsonArray found = models(owner, r.param("scale_name"), r.param("internal_model"));
                return ok(found.size() == 0 ? null : wrap("wristband_model", found.get(0)));
            }
            case "height_meters/show_height_model": {
                // the meter's model, as the app reads it under height_model
                JsonArray found = models(owner, r.param("scale_name"), r.param("internal_model"));
                return ok(found.size() == 0 ? null : wrap("height_model", found.get(0)));
            }
            case "scale_users/create_scale_user": {
                for (JsonElement e : array(r.param("scale_users"))) {
                    JsonObject su = e.getAsJsonObject();
                    String mac = str(su, "mac"), uid = str(su, "user_id");
                    store.delete("scale_users", owner, x -> mac.equalsIgnoreCase(str(x, "mac")) && uid.equals(str(x, "user_id")));
                    su.remove("scale_user_id");
                    store.save("scale_users", owner, su, "scale_user_id");
                }
                return ok(null);
            }
            case "scale_users/apply_key": {
                // the key a user proves itself with on a scale: issued once per user and scale, then the same
                JsonObject keys = store.document(owner, "scale_keys");
                String slot = r.param("the_user_id") + "/" + r.param("mac").toUpperCase(java.util.Locale.ROOT);
                if (!keys.has(slot)) keys.addProperty(slot, Integer.parseInt(store.newToken().substring(0, 4), 16) % 65535 + 1);
                return ok(wrap("key", keys.get(slot)));
            }
            case "scale_users/list_scale_user":
                return ok(listOf("scale_users", views(store.list("scale_users", owner, x -> true))));
            case "scale_users/list_scale_user_with_detail": {
                String mac = r.param("mac");
                return ok(listOf("scale_users", views(store.list("scale_users", owner, x -> mac.equalsIgnoreCase(str(x, "mac"))))));
            }
            case "scale_users/list_need_delete_user": {
                // the slots on the scale of users that the account no longer holds (a member deleted elsewhere)
                String mac = r.param("mac");
                return ok(listOf("scale_users", views(store.list("scale_users", owner,
                        x -> mac.equalsIgnoreCase(str(x, "mac")) && !store.users.containsKey(str(x, "user_id"))))));
            }
            case "scale_users/delete_scale_user":
            case "scale_users/unbind_scale_user": {
                String mac = r.param("mac"), uid = r.param("user_id");
                Set<String> ids = new HashSet<>(Arrays.asList(r.param("scale_user_ids").split(",")));
                store.delete("scale_users", owner, x -> mac.equalsIgnoreCase(str(x, "mac"))
                        && (uid.equals(str(x, "user_id")) || ids.contains(str(x, "scale_user_id"))));
                return ok(null);
            }
            case "height_meters/create_height_meter": {
                for (JsonElement e : array(r.param("height_meters"))) {
                    JsonObject hm = e.getAsJsonObject();
                    String mac = str(hm, "mac");
                    store.delete("height_meters", owner, x -> mac.equalsIgnoreCase(str(x, "mac")));
                    hm.remove("height_meter_id");
                    store.save("height_meters", owner, hm, "height_meter_id");
                }
                return ok(heightMeters(owner));
            }
            case "height_meters/list_height_meter":
                return ok(heightMeters(owner));
            case "height_meters/delete_height_meter":
                store.delete("height_meters", owner, x -> r.param("mac").equalsIgnoreCase(str(x, "mac")));
                return ok(null);
            case "height_meters/update_height_meter_name": {
                for (JsonObject hm : store.list("height_meters", owner, x -> r.param("height_meter_id").equals(str(x, "height_meter_id")))) {
                    hm.addProperty("height_meter_name", r.param("height_meter_name"));
                    store.save("height_meters", owner, hm, "height_meter_id");
                }
                return ok(null);
            }
            case "height_users/save_height_user": {
                // the two-person meter's member slots as set on the app: they replace the meter's slots, for a meter of this account
                String mac = r.param("mac");
                if (store.list("height_meters", owner, x -> mac.equalsIgnoreCase(str(x, "mac"))).isEmpty()) return fail(ILLEGAL_ARGUMENT, "height meter is not bound");
                store.delete("height_users", owner, x -> mac.equalsIgnoreCase(str(x, "mac")));
                for (JsonElement e : array(r.param("height_users"))) {
                    JsonObject hu = e.getAsJsonObject();
                    hu.addProperty("mac", mac);
                    store.save("height_users", owner, hu, "height_user_id");
                }
                return ok(null);
            }
            case "height_users/list_height_user": {
                // each slot of the meter with the profile of the member it holds
                JsonArray slots = new JsonArray();
                for (JsonObject hu : store.list("height_users", owner, x -> r.param("mac").equalsIgnoreCase(str(x, "mac")))) {
                    JsonObject slot = view(hu);
                    JsonObject u = store.users.get(str(hu, "user_id"));
                    for (String f : new String[]{"nick_name", "avatar", "gender", "birthday"}) {
                        if (u != null && u.has(f)) slot.add(f, u.get(f));
                    }
                    slots.add(slot);
                }
                return ok(listOf("height_users", slots));
            }
            case "bp_monitors/bind_bp_monitor": {
                JsonObject bp = new JsonObject();
                merge(bp, r);
                store.delete("bp_monitors", owner, x -> r.param("mac").equalsIgnoreCase(str(x, "mac")));
                return ok(view(store.save("bp_monitors", owner, bp, "bp_monitor_id")));
            }
            case "bp_monitors/list_bp_monitor":
                return ok(listOf("bp_monitors", views(store.list("bp_monitors", owner, x -> true))));
            case "bp_monitors/unbind_bp_monitor":
                store.delete("bp_monitors", owner, x -> r.param("mac").equalsIgnoreCase(str(x, "mac")));
                return ok(null);
            case "bp_users/create_bp_user": {
                JsonObject u = new JsonObject();
                merge(u, r);
                return ok(view(store.save("bp_users", owner, u, "bp_user_id")));
            }
            case "bp_users/list_bp_user":
                return ok(listOf("bp_users", views(store.list("bp_users", owner, x -> r.param("mac").equalsIgnoreCase(str(x, "mac"))))));
            case "wristband_binds/save_wristband_bind": {
                JsonObject w = new JsonObject();
                merge(w, r);
                w.addProperty("user_id", owner);
                store.delete("wristband_binds", owner, x -> true);
                JsonObject saved = store.save("wristband_binds", owner, w, "wristband_bind_id");
                // the bind with the band's model, as the band's sync keeps both
                JsonObject d = wrap("wristband_bind", view(saved));
                JsonArray model = models(owner, r.param("scale_name"), r.param("internal_model"));
                if (model.size() > 0) d.add("wristband_model", model.get(0));
                return ok(d);
            }
            case "wristband_binds/show_wristband_bind": {
                List<JsonObject> binds = store.list("wristband_binds", owner, x -> true);
                JsonObject d = new JsonObject();
                d.addProperty("present_flag", binds.isEmpty() ? 0 : 1);
                if (!binds.isEmpty()) d.add("wristband_bind", view(binds.get(0)));
                return ok(d);
            }
            case "wristband_binds/delete_wristband_bind":
                store.delete("wristband_binds", owner, x -> true);
                return ok(null);

            // ---------- measurements ----------
            case "measurements/save_measurement":
            case "cache_measurements/assign_cache_measurement": {
                String field = ep.startsWith("cache") ? "cache_measurements" : "measurements";
                JsonArray saved = new JsonArray();
                for (JsonElement e : array(r.param(field))) {
                    saved.add(view(store.save("measurements", owner, e.getAsJsonObject(), "measurement_id")));
                }
                return ok(wrap("measurements", saved));
            }
            case "measurements/list_measurement":
                return ok(changes("measurements", owner, r, "measurement_id", "measurements", "measurement_deleted_id", "last_measurement_id"));
            case "measurements/delete_measurement": {
                Set<String> ids = new HashSet<>(Arrays.asList(r.param("measurement_id").split(",")));
                int n = store.delete("measurements", owner, m -> ids.contains(str(m, "measurement_id")));
                return n == 0 ? fail(ILLEGAL_ARGUMENT, "no such measurement") : ok(null);
            }
            case "measurements/save_abnormal_measurement":
                saveAll("abnormal_measurements", owner, r, "measurements", "measurement_id");
                return ok(null);
            case "cache_measurements/upload_cache_height_record":
                // a meter's offline height records: kept as unknown records of its user slot until claimed
                saveAll("unknown_height_records", owner, r, "cache_height_records", "unknown_height_record_id");
                return ok(null);
            case "unknown_height_records/list_unknown_height_record":
                return ok(listOf("unknown_height_records", views(store.list("unknown_height_records", owner,
                        x -> r.param("user_index").equals(str(x, "user_index"))))));
            case "sport_hearts/show_today_sport_heart": {
                // the user's newest heart rate of today (timestamps in seconds)
                long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                JsonObject today = null;
                for (JsonObject h : store.list("sport_hearts", owner, x -> r.param("the_user_id").equals(str(x, "user_id")))) {
                    if (num(h, "timestamp") >= dayStart && (today == null || num(h, "timestamp") >= num(today, "timestamp"))) today = h;
                }
                JsonObject d = new JsonObject();
                d.addProperty("present_flag", today == null ? 0 : 1);
                if (today != null) d.add("sport_heart", view(today));
                return ok(d);
            }
            case "height_records/save_height_record_new": {
                JsonArray ids = new JsonArray();
                for (JsonElement e : array(r.param("height_records"))) {
                    ids.add(str(store.save("height_records", owner, e.getAsJsonObject(), "height_record_id"), "height_record_id"));
                }
                return ok(wrap("height_record_ids", ids));
            }
            case "height_records/list_height_record":
                return ok(changes("height_records", owner, r, "height_record_id", "height_records", "deleted_height_record_ids", null));
            case "height_records/delete_height_record": {
                Set<String> ids = new HashSet<>(Arrays.asList(r.param("ids").split(",")));
                store.delete("height_records", owner, m -> ids.contains(str(m, "height_record_id")));
                return ok(null);
            }
            case "rope_records/create_rope_record":
                return ok(wrap("list", saveAll("rope_records", owner, r, "rope_records", "rope_record_id", "user_id", "mac", "record_timestamp")));
            case "rope_records/list_rope_record":
                return ok(changes("rope_records", owner, r, "rope_record_id", "list", null, "last_rope_record_id"));
            case "elaborate_weights/save_elaborate_weight":
                return ok(wrap("elaborate_weights", saveAll("elaborate_weights", owner, r, "elaborate_weights", "elaborate_weight_id")));
            case "elaborate_weights/list_elaborate_weight":
                return ok(changes("elaborate_weights", owner, r, "elaborate_weight_id", "elaborate_weights", "deleted_elaborate_weight_ids", "last_elaborate_weight_id"));
            case "elaborate_weights/delete_elaborate_weight": {
                Set<String> ids = new HashSet<>(Arrays.asList(r.param("elaborate_weight_ids").replace("[", "").replace("]", "").replace("\"", "").split(",")));
                store.delete("elaborate_weights", owner, m -> ids.contains(str(m, "elaborate_weight_id")));
                return ok(null);
            }
            case "sport_hearts/create_sport_heart":
                return ok(wrap("sport_hearts", saveAll("sport_hearts", owner, r, "sport_hearts", "sport_heart_id")));
            case "growth_records/save_growth_record":
                return ok(wrap("growth_records", saveAll("growth_records", owner, r, "growth_records", "growth_record_id")));
            case "growth_records/list_growth_record": {
                // the baby's records changed since last_updated_at, all in one page
                JsonObject d = changes("growth_records", owner, r, "growth_record_id", "growth_records", "deleted_growth_record_ids", null);
                JsonArray babys = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("growth_records")) {
                    if (r.param("baby_id").equals(str(e.getAsJsonObject(), "baby_id"))) babys.add(e);
                }
                d.add("growth_records", babys);
                d.addProperty("finish_flag", 1);
                return ok(d);
            }
            case "growth_records/dump_growth_record":
                // records kept only on an old phone: this server has them all already
                return ok(null);
            case "growth_records/delete_growth_record": {
                Set<String> ids = new HashSet<>(Arrays.asList(r.param("ids").split(",")));
                store.delete("growth_records", owner, m -> ids.contains(str(m, "growth_record_id")));
                return ok(null);
            }
            case "wristbands/save_wristband":
                saveAll("wristbands", owner, r, "wristband_json", "wristband_id");
                return ok(changes("wristbands", owner, r, "wristband_id", "wristbands", null, null));
            case "wristbands/list_wristband":
                return ok(changes("wristbands", owner, r, "wristband_id", "wristbands", null, null));
            case "blood_pressures/sync_blood_pressure":
                saveAll("blood_pressures", owner, r, "blood_pressures", "blood_pressure_id", "mac", "user_index", "timestamp");
                return ok(null);
            case "blood_pressures/list_pending_blood_pressure":
                return ok(listOf("blood_pressures", views(store.list("blood_pressures", owner, b -> str(b, "user_id").isEmpty()))));
            case "blood_pressures/count_visitor_flag": {
                // the pending records (no user yet) measured under a slot of the monitor
                JsonObject d = new JsonObject();
                d.addProperty("count", store.list("blood_pressures", owner, x -> str(x, "user_id").isEmpty() && r.param("user_index").equals(str(x, "user_index"))).size());
                return ok(d);
            }
            case "blood_pressures/assign_blood_pressure":
                // a slot's pending records go to the user that now holds the slot
                for (JsonObject b : store.list("blood_pressures", owner, x -> str(x, "user_id").isEmpty() && r.param("user_index").equals(str(x, "user_index")))) {
                    b.addProperty("user_id", r.param("user_id"));
                    store.save("blood_pressures", owner, b, "blood_pressure_id");
                }
                return ok(null);
            default:
                return family(r, owner);
        }
    }

    /** The endpoints each aggregated home-page request runs, as the app's stream subscribers read them. */
    private static final Map<String, List<String>> STREAMS = new java.util.HashMap<>();

    static {
        STREAMS.put("single_put_together", Arrays.asList("/parameters/list_parameter", "/versions/check_new_version",
                "/unknown_measurements/check_new", "/member_centers/check_member_record",
                "/relation_applications/get_lastest_relation_application"));
        STREAMS.put("health_data", Arrays.asList("/girths/show_whr", "/menstrual_cycles/show_menstrual_cycle_record",
                "/diets/sum_today", "/drink_waters/show_drink_water", "/healthy_lives/sum_healthy_life_today"));
    }

    /** Runs the endpoints of an aggregated request with its parameters and lists their answers. */
    private JsonArray stream(BackendServer.BackendRequest r, String owner) {
        String address = r.param("endpoint_address");
        String name = address.substring(address.lastIndexOf('/') + 1);
        JsonArray out = new JsonArray();
        JsonElement params = tryParse(r.param("parameters"));
        for (String endpoint : STREAMS.getOrDefault(name, java.util.Collections.emptyList())) {
            BackendServer.BackendRequest sub = new BackendServer.BackendRequest();
            sub.method = "GET";
            sub.token = r.token;
            sub.endpoint = endpoint.substring(1);
            if (params != null && params.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) sub.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
            Answer a = route(sub, owner);
            JsonObject o = new JsonObject();
            o.addProperty("code", a.code);
            o.addProperty("msg", a.msg);
            o.addProperty("endpoint", endpoint);
            if (a.data != null) o.add("data", a.data);
            out.add(o);
        }
        return out;
    }

    // ---------- sign-in ----------

    private Answer signIn(BackendServer.BackendRequest r) {
        String type = r.param("sign_type");
        String key;
        if ("code".equals(type) || "password".equals(type) || !r.param("phone").isEmpty() && r.param("unionid").isEmpty() && r.param("openid").isEmpty()) {
            String phone = r.param("phone");
            if (!PHONE.matcher(phone).matches()) return fail(ILLEGAL_ARGUMENT, "phone number is not valid");
            String region = r.param("region_code").isEmpty() ? "86" : r.param("region_code");
            key = region + ":" + phone;
            if ("password".equals(type)) {
                String user = store.accounts.get(key);
                if (user == null) user = findByPhone(phone);
                if (user == null || !r.param("password").equals(str(store.users.get(user), "_password"))) {
                    return fail(ILLEGAL_ARGUMENT, "phone number or password is wrong");
                }
                return ok(loginAnswer(user, false));
            } else if (!CODE.matcher(r.param("code")).matches()) {
                return fail(ILLEGAL_ARGUMENT, "verification code is wrong");
            }
        } else {
            String third = !r.param("unionid").isEmpty() ? r.param("unionid") : !r.param("openid").isEmpty() ? r.param("openid") : r.param("token");
            if (third.isEmpty()) return fail(ILLEGAL_ARGUMENT, "no account given");
            key = "third:" + type + ":" + third;
        }
        String user = store.accounts.get(key);
        boolean isNew = user == null;
        if (isNew) {
            user = store.nextId();
            JsonObject u = new JsonObject();
            u.addProperty("user_id", user);
            u.addProperty("_owner", user);
            u.addProperty("region_code", r.param("region_code"));
            u.addProperty("phone", r.param("phone"));
            u.addProperty("nick_name", r.param("nickname"));
            u.addProperty("created_at", store.tick());
            store.users.put(user, u);
            store.accounts.put(key, user);
        }
        return ok(loginAnswer(user, isNew));
    }

    private String findByPhone(String phone) {
        for (Map.Entry<String, String> e : store.accounts.entrySet()) {
            if (e.getKey().endsWith(":" + phone)) return e.getValue();
        }
        return null;
    }

    private JsonObject loginAnswer(String user, boolean isNew) {
        JsonObject d = new JsonObject();
        d.add("token", issueToken(user));
        d.add("user", view(store.users.get(user)));
        d.addProperty("new_user_flag", isNew ? 1 : 0);
        return d;
    }

    /** A new token pair; the account's earlier access token is crowded out. */
    private JsonObject issueToken(String user) {
        String access = store.newToken();
        String refresh = store.newToken();
        store.accessTokens.put(access, user);
        store.refreshTokens.put(refresh, user);
        store.latestToken.put(user, access);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", TOKEN_LIFETIME);
        return t;
    }

    // ---------- helpers ----------

    /** The user a request names (user_id / member_user_id / the_user_id of the account), else the main user. */
    private JsonObject user(BackendServer.BackendRequest r, String owner) {
        for (String f : new String[]{"member_user_id", "user_id", "the_user_id"}) {
            JsonObject u = store.users.get(r.param(f));
            if (u != null && owner.equals(str(u, "_owner"))) return u;
        }
        return store.users.get(owner);
    }

    /** A baby member user as the baby list shows it: its fields, with its user id as baby_id. */
    private static JsonObject baby(JsonObject user) {
        JsonObject b = view(user);
        b.addProperty("baby_id", str(user, "user_id"));
        return b;
    }

    /** Copies the request's fields onto a record, leaving out the given ones and the common query fields. */
    private static void merge(JsonObject into, BackendServer.BackendRequest r, String... skip) {
        Set<String> skipped = new HashSet<>(Arrays.asList(skip));
        skipped.addAll(Arrays.asList("endpoint", "app_revision", "app_id", "platform", "system_type", "cellphone_type", "cellphone_brand", "address"));
        if (r.json != null) {
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!skipped.contains(e.getKey()) && !e.getKey().startsWith("_")) into.add(e.getKey(), e.getValue());
            }
            return;
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (skipped.contains(e.getKey()) || e.getKey().startsWith("_")) continue;
            String v = e.getValue();
            JsonElement parsed = v.startsWith("{") || v.startsWith("[") ? tryParse(v) : null;
            if (parsed != null) into.add(e.getKey(), parsed);
            else into.addProperty(e.getKey(), v);
        }
    }

    private static JsonElement tryParse(String v) {
        try {
            return JsonParser.parseString(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray array(String v) {
        JsonElement e = v == null || v.isEmpty() ? null : tryParse(v);
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (e.isJsonObject()) a.add(e);
        return a;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static JsonArray views(List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        for (JsonObject r : recs) a.add(view(r));
        return a;
    }

    private static JsonObject listOf(String name, JsonArray items) {
        return wrap(name, items);
    }

    /**
     * Saves the records posted under a field (a JSON array or object; else the JSON body itself). A record that is sent
     * again (the same in each of the given key fields as one kept) replaces that one under its id.
     */
    private JsonArray saveAll(String coll, String owner, BackendServer.BackendRequest r, String field, String idField, String... keys) {
        JsonArray items = array(r.param(field));
        if (items.size() == 0 && r.json != null && !r.json.has(field)) items.add(r.json.deepCopy());
        JsonArray saved = new JsonArray();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) continue;
            JsonObject rec = e.getAsJsonObject();
            if (keys.length > 0) {
                for (JsonObject kept : store.list(coll, owner, x -> Arrays.stream(keys).allMatch(k -> str(x, k).equals(str(rec, k))))) rec.add(idField, kept.get(idField));
            }
            saved.add(view(store.save(coll, owner, rec, idField)));
        }
        return saved;
    }

    /** A "changed since last_updated_at" answer: the live records, the deleted ids, the newest time. */
    private JsonObject changes(String coll, String owner, BackendServer.BackendRequest r, String idField,
                               String listName, String deletedName, String lastIdName) {
        long since = num(r.params, "last_updated_at");
        String userId = r.param("user_id").isEmpty() ? r.param("the_user_id") : r.param("user_id");
        List<JsonObject> live = store.list(coll, owner, m -> num(m, "updated_at") > since && (userId.isEmpty() || userId.equals(str(m, "user_id"))));
        long last = since;
        String lastId = "";
        for (JsonObject m : live) {
            if (num(m, "updated_at") >= last) {
                last = num(m, "updated_at");
                lastId = str(m, idField);
            }
        }
        JsonObject d = new JsonObject();
        d.add(listName, views(live));
        if (deletedName != null) {
            StringBuilder ids = new StringBuilder();
            for (JsonObject m : store.deletedSince(coll, owner, since)) {
                if (ids.length() > 0) ids.append(',');
                ids.append(str(m, idField));
                last = Math.max(last, num(m, "updated_at"));
            }
            if (deletedName.endsWith("_ids")) {
                JsonArray a = new JsonArray();
                for (String s : ids.toString().split(",")) if (!s.isEmpty()) a.add(s);
                d.add(deletedName, a);
            } else {
                d.addProperty(deletedName, ids.toString());
            }
        }
        d.addProperty("last_updated_at", last);
        d.addProperty("pre_updated_at", since);
        if (lastIdName != null) {
            if (lastId.matches("\\d{1,18}")) d.addProperty(lastIdName, Long.parseLong(lastId));
            else if (lastId.isEmpty()) d.addProperty(lastIdName, 0);
            else d.addProperty(lastIdName, lastId);
        }
        d.addProperty("finish_flag", 1);
        return d;
    }

    private Answer bindDevice(BackendServer.BackendRequest r, String owner) {
        JsonElement posted = tryParse(r.param("json"));
        if (posted == null || !posted.isJsonObject()) return fail(ILLEGAL_ARGUMENT, "no device given");
        JsonObject in = posted.getAsJsonObject();
        // the devices posted: each object of a list (as {"device": [...]}), else the one device the fields describe
        List<JsonObject> devices = new java.util.ArrayList<>();
        JsonObject bind = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) devices.add(x.getAsJsonObject());
            } else if (e.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) bind.add(f.getKey().trim(), f.getValue());
            } else {
                bind.add(e.getKey().trim(), e.getValue());
            }
        }
        if (devices.isEmpty()) devices.add(bind);
        JsonArray binds = new JsonArray();
        JsonObject saved = null;
        for (JsonObject device : devices) {
            String mac = str(device, "mac");
            if (mac.isEmpty()) return fail(ILLEGAL_ARGUMENT, "no device given");
            List<JsonObject> old = store.list("device_binds", owner, b -> mac.equalsIgnoreCase(str(b, "mac")));
            device.addProperty("first_bind_flag", old.isEmpty() ? 1 : 0);
            if (!old.isEmpty()) device.addProperty("device_bind_id", str(old.get(0), "device_bind_id"));
            if (!device.has("device_name")) device.addProperty("device_name", str(device, "scale_name"));
            // no network is set up on a newly bound scale
            if (!device.has("wifi_name")) device.addProperty("wifi_name", "");
            // a model with a published firmware can be updated
            if (store.firmwares.containsKey(str(device, "internal_model"))) device.addProperty("is_support_ota", 1);
            saved = store.save("device_binds", owner, device, "device_bind_id");
            binds.add(view(saved));
        }
        JsonObject d = new JsonObject();
        d.add("binds", binds);
        d.add("devices", models(owner, str(saved, "scale_name"), str(saved, "internal_model")));
        d.add("correct_devices", new JsonArray());
        return ok(d);
    }

    private JsonObject deviceList(String owner, long since) {
        JsonObject d = new JsonObject();
        JsonArray binds = views(store.list("device_binds", owner, b -> true));
        d.add("binds", binds);
        d.add("devices", models(owner, null, null));
        d.add("correct_devices", new JsonArray());
        StringBuilder unbound = new StringBuilder();
        long last = since;
        for (JsonObject b : store.deletedSince("device_binds", owner, since)) {
            if (unbound.length() > 0) unbound.append(',');
            unbound.append(str(b, "mac"));
        }
        for (JsonObject b : store.list("device_binds", owner, b -> true)) last = Math.max(last, num(b, "updated_at"));
        d.addProperty("unbind_mac", unbound.toString());
        d.addProperty("last_updated_at", last);
        d.addProperty("pre_updated_at", since);
        return d;
    }

    /** What a body-fat scale model measures: bit n is indicator type n, weight (1) to score (15). */
    private static final long BODY_FAT_SCALE_INDICATORS = 0xFFFEL;

    /** The device models the account's bound devices are (scale_name / internal_model / device_type). */
    private JsonArray models(String owner, String scaleName, String internalModel) {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject b : store.list("device_binds", owner, x -> true)) {
            String key = str(b, "scale_name") + "/" + str(b, "internal_model");
            if (!seen.add(key)) continue;
            if (scaleName != null && !scaleName.isEmpty() && !scaleName.equals(str(b, "scale_name"))) continue;
            if (internalModel != null && !internalModel.isEmpty() && !internalModel.equals(str(b, "internal_model"))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("scale_name", str(b, "scale_name"));
            m.addProperty("internal_model", str(b, "internal_model"));
            m.addProperty("device_type", num(b, "device_type"));
            m.addProperty("parameter", BODY_FAT_SCALE_INDICATORS);
            JsonObject known = store.deviceModels.get(key);
            if (known != null) m.addProperty("product_category", num(known, "product_category"));
            // the name shown for the model: the scale's own name unless the product table gives one
            m.addProperty("model", known != null ? str(known, "model") : str(b, "scale_name"));
            out.add(m);
        }
        if (out.size() == 0 && scaleName != null && !scaleName.isEmpty()) {
            JsonObject known = store.deviceModels.get(scaleName + "/" + internalModel);
            JsonObject m = known != null ? known.deepCopy() : new JsonObject();
            m.addProperty("scale_name", scaleName);
            m.addProperty("internal_model", internalModel);
            if (!m.has("model")) m.addProperty("model", scaleName);
            out.add(m);
        }
        return out;
    }

    private JsonObject heightMeters(String owner) {
        JsonObject d = new JsonObject();
        d.add("height_meters", views(store.list("height_meters", owner, x -> true)));
        JsonArray models = new JsonArray();
        for (JsonObject hm : store.list("height_meters", owner, x -> true)) {
            JsonObject m = new JsonObject();
            m.addProperty("scale_name", str(hm, "scale_name"));
            m.addProperty("internal_model", str(hm, "internal_model"));
            models.add(m);
        }
        d.add("height_models", models);
        return d;
    }

    /** The newest published release of the platform above the app's version: new_flag 1 with it, else new_flag 0. */
    private JsonObject newVersion(String platform, String current) {
        JsonObject newest = null;
        for (JsonObject v : store.list("versions", "", x -> platform.equals(str(x, "platform")))) {
            if (compareVersions(str(v, "version_number"), newest == null ? current : str(newest, "version_number")) > 0) newest = v;
        }
        JsonObject d = new JsonObject();
        d.addProperty("new_flag", newest == null ? 0 : 1);
        if (newest != null) d.add("upgrade_version", view(newest));
        return d;
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** Nothing is bought: an empty answer decodes to no member record, no card, no coupon, no pro service. */
    private static JsonObject unpaid(String ep) {
        return new JsonObject();
    }

    /**
     * Endpoints of a family without handlers of their own: a write merges the posted fields into the
     * account's document of that family and answers it; a read answers the document as kept.
     */
    private Answer family(BackendServer.BackendRequest r, String owner) {
        String ep = r.endpoint;
        int slash = ep.indexOf('/');
        String fam = slash < 0 ? ep : ep.substring(0, slash);
        String action = slash < 0 ? "" : ep.substring(slash + 1);
        JsonObject doc = store.document(owner, fam);
        boolean write = "POST".equals(r.method) && !action.startsWith("list") && !action.startsWith("show")
                && !action.startsWith("check") && !action.startsWith("get");
        if (write) {
            merge(doc, r);
            doc.addProperty("updated_at", store.tick());
        }
        return ok(view(doc));
    }
}
