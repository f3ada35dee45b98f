/*
 * Part of the backend stand-in (see LemonBackend): the places API. Places, amenities and groups come
 * from the seed (state.places, state.places_amenities, state.place_groups); reviews and replies are
 * kept in state.place_comments, likes in state.comment_likes, favourites in state.favorite_places,
 * reports in state.comment_reports. Ratings, counts, distances and a caller's likes/favourites are
 * worked out on every answer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.LemonBackend.Call;
import backend.LemonBackend.Reply;

final class PlacesRoutes {

    private static final String BASE = "/places/api/";
    private static final String UPLOADS = "http://127.0.0.1:" + LemonBackend.PORT + BASE + "uploads/";

    private PlacesRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;

        b.on("GET", BASE + "v1/places_amenities", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("places_amenities")) out.add(amenityOf(e.getAsJsonObject()));
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/places/search", call -> {
            String keyword = call.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            if (keyword.isEmpty()) return Reply.ok(out);
            for (JsonElement e : s.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) continue;
                JsonObject found = new JsonObject();
                found.addProperty("osm_id", Long.parseLong(p.get("place_id").getAsString()));
                found.addProperty("osm_type", "place");
                found.addProperty("latitude", p.get("latitude").getAsString());
                found.addProperty("longitude", p.get("longitude").getAsString());
                found.addProperty("display_name", p.get("name").getAsString()
                        + (p.get("address").isJsonNull() ? "" : ", " + p.get("address").getAsString()));
                found.addProperty("source", "lemon_places");
                out.add(found);
            }
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/places", call -> {
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("places")) places.add(e.getAsJsonObject());
            return Reply.ok(page(byDistance(s, call, places, coord(call.query.get("latitude")), coord(call.query.get("longitude"))), call));
        });

        // places of the given amenities (all when none is given), nearest first
        b.on("POST", BASE + "v1/places", call -> {
            JsonObject in = call.json();
            Set<Integer> amenities = new HashSet<>();
            if (in.has("amenity_id") && in.get("amenity_id").isJsonArray()) {
                for (JsonElement e : in.getAsJsonArray("amenity_id")) amenities.add(e.getAsInt());
            }
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("places")) {
                if (amenities.isEmpty() || amenities.contains(e.getAsJsonObject().get("amenity_id").getAsInt())) places.add(e.getAsJsonObject());
            }
            return Reply.ok(page(byDistance(s, call, places, num(in, "latitude"), num(in, "longitude")), call));
        });

        b.on("GET", BASE + "v1/places/{}", call -> {
            JsonObject p = find(s.getAsJsonArray("places"), "place_id", call.params.get(0));
            if (p == null) return Reply.error(404, "Place not found");
            return Reply.ok(placeOf(s, p, coord(call.query.get("latitude")), coord(call.query.get("longitude")), userId(s, call)));
        });

        b.on("GET", BASE + "v1/groups", call -> Reply.ok(page(groups(s), call)));
        b.on("POST", BASE + "v1/group_places", call -> Reply.ok(page(groups(s), call)));

        b.on("POST", BASE + "v1/group_places/{}", call -> {
            JsonObject group = find(s.getAsJsonArray("place_groups"), "group_id", call.params.get(0));
            if (group == null) return Reply.error(404, "Group not found");
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement id : group.getAsJsonArray("place_ids")) places.add(find(s.getAsJsonArray("places"), "place_id", id.getAsString()));
            JsonObject in = call.json();
            return Reply.ok(page(byDistance(s, call, places, num(in, "latitude"), num(in, "longitude")), call));
        });

        b.on("GET", BASE + "v1/place_comments", call -> {
            String placeId = call.query.get("place_id");
            return Reply.ok(page(comments(s, call, c -> c.get("place_id").getAsString().equals(placeId) && isReview(c), true), call));
        });

        // newest reviews of places near the caller, of the asked amenity (each amenity_id parameter)
        b.on("GET", BASE + "v1/place_comments/get_latest/nearby", call -> {
            Double lat = coord(call.query.get("latitude")), lng = coord(call.query.get("longitude"));
            String amenity = call.query.get("amenity_id");
            List<JsonObject> list = comments(s, call, c -> {
                JsonObject p = find(s.getAsJsonArray("places"), "place_id", c.get("place_id").getAsString());
                return isReview(c) && (amenity == null || p.get("amenity_id").getAsString().equals(amenity))
                        && (lat == null || lng == null || km(lat, lng, p) <= 50);
            }, true);
            return Reply.ok(page(list, call));
        });

        // the replies to one review, oldest first
        b.on("GET", BASE + "v1/place_comments/{}", call -> {
            int parent = Integer.parseInt(call.params.get(0));
            if (find(s.getAsJsonArray("place_comments"), "comment_id", call.params.get(0)) == null) return Reply.error(404, "Comment not found");
            return Reply.ok(page(comments(s, call, c -> !isReview(c) && c.get("parent_comment_id").getAsInt() == parent, false), call));
        });

        b.on("POST", BASE + "v1/place_comments", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            Map<String, List<String>> form = multipart(call);
            String placeId = first(form, "place_id");
            String text = first(form, "comment");
            String parentId = first(form, "parent_comment_id");
            synchronized (s) {
                if (placeId == null || find(s.getAsJsonArray("places"), "place_id", placeId) == null) return Reply.error(404, "Place not found");
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", nextId(s.getAsJsonArray("place_comments"), "comment_id"));
                c.addProperty("place_id", placeId);
                c.addProperty("user_id", user);
                if (parentId != null) {
                    JsonObject parent = find(s.getAsJsonArray("place_comments"), "comment_id", parentId);
                    if (parent == null || !isReview(parent)) return Reply.error(404, "Comment not found");
                    if (text == null || text.trim().isEmpty()) return Reply.error(422, "The reply is empty");
                    c.addProperty("parent_comment_id", Integer.parseInt(parentId));
                    c.addProperty("rating", 0);
                } else {
                    int rating = first(form, "rating") == null ? 0 : Integer.parseInt(first(form, "rating"));
                    if (rating < 1 || rating > 5) return Reply.error(422, "Rating must be from 1 to 5");
                    c.add("parent_comment_id", JsonNull.INSTANCE);
                    c.addProperty("rating", rating);
                }
                c.addProperty("comment", text == null ? "" : text);
                String now = now();
                c.addProperty("created_at", now);
                c.addProperty("updated_at", now);
                c.addProperty("is_deleted", false);
                c.add("place_images", new JsonArray());
                addImages(s, c, form.get("images"));
                s.getAsJsonArray("place_comments").add(c);
                return Reply.ok(commentOf(s, c, user, null, null));
            }
        });

        b.on("PUT", BASE + "v1/place_comments/{}", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            Map<String, List<String>> form = multipart(call);
            synchronized (s) {
                JsonObject c = find(s.getAsJsonArray("place_comments"), "comment_id", call.params.get(0));
                if (c == null || c.get("is_deleted").getAsBoolean()) return Reply.error(404, "Comment not found");
                if (!c.get("user_id").getAsString().equals(user)) return Reply.error(403, "Only the author can edit this review");
                if (first(form, "comment") != null) c.addProperty("comment", first(form, "comment"));
                String rating = first(form, "rating");
                if (isReview(c) && rating != null) {
                    int r = Integer.parseInt(rating);
                    if (r < 1 || r > 5) return Reply.error(422, "Rating must be from 1 to 5");
                    c.addProperty("rating", r);
                }
                // deleted_images comes as one text such as "[3, 4]"
                Set<Integer> deleted = new HashSet<>();
                Matcher m = Pattern.compile("\\d+").matcher(first(form, "deleted_images") == null ? "" : first(form, "deleted_images"));
                while (m.find()) deleted.add(Integer.parseInt(m.group()));
                JsonArray kept = new JsonArray();
                for (JsonElement img : c.getAsJsonArray("place_images")) {
                    if (!deleted.contains(img.getAsJsonObject().get("image_id").getAsInt())) kept.add(img);
                }
                c.add("place_images", kept);
                addImages(s, c, form.get("images"));
                c.addProperty("updated_at", now());
                return Reply.ok(commentOf(s, c, user, null, null));
            }
        });

        b.on("DELETE", BASE + "v1/place_comments/{}", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject c = find(s.getAsJsonArray("place_comments"), "comment_id", call.params.get(0));
                if (c == null) return Reply.error(404, "Comment not found");
                if (!c.get("user_id").getAsString().equals(user)) return Reply.error(403, "Only the author can delete this review");
                c.addProperty("is_deleted", true);
            }
            return new Reply(200, null);
        });

        b.on("POST", BASE + "v1/comments_likes/{}", call -> like(s, call, true));
        b.on("DELETE", BASE + "v1/comments_likes/{}", call -> like(s, call, false));

        b.on("POST", BASE + "v1/reports", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            JsonObject in = call.json();
            synchronized (s) {
                if (!in.has("comment_id") || find(s.getAsJsonArray("place_comments"), "comment_id", in.get("comment_id").getAsString()) == null) {
                    return Reply.error(404, "Comment not found");
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId(s.getAsJsonArray("comment_reports"), "id"));
                r.addProperty("user_id", user);
                r.addProperty("comment_id", in.get("comment_id").getAsInt());
                r.addProperty("status_id", 1);
                r.addProperty("created_at", now());
                r.addProperty("updated_at", now());
                s.getAsJsonArray("comment_reports").add(r);
                return Reply.ok(r);
            }
        });

        b.on("GET", BASE + "v1/users/{}", call -> {
            JsonObject u = user(s, call.params.get(0));
            if (u == null) return Reply.error(404, "User not found");
            return Reply.ok(u);
        });

        b.on("GET", BASE + "v1/user_comments", call -> {
            String of = call.query.get("user_id");
            return Reply.ok(page(comments(s, call, c -> c.get("user_id").getAsString().equals(of) && isReview(c), true), call));
        });

        b.on("GET", BASE + "v1/user_images/{}", call -> {
            String of = call.params.get(0);
            JsonArray out = new JsonArray();
            for (JsonObject c : comments(s, call, c -> c.get("user_id").getAsString().equals(of), true)) {
                for (JsonElement img : c.getAsJsonArray("place_images")) {
                    JsonObject i = img.getAsJsonObject().deepCopy();
                    i.add("place", c.get("place"));
                    out.add(i);
                }
            }
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/favorite_places", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("favorite_places")) {
                JsonObject f = e.getAsJsonObject();
                if (!f.get("user_id").getAsString().equals(user)) continue;
                JsonObject fav = f.deepCopy();
                fav.add("place", placeOf(s, find(s.getAsJsonArray("places"), "place_id", f.get("place_id").getAsString()), null, null, user));
                out.add(0, fav);
            }
            return Reply.ok(page(out, call));
        });

        b.on("POST", BASE + "v1/favorite_places/{}", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            String placeId = call.params.get(0);
            synchronized (s) {
                if (find(s.getAsJsonArray("places"), "place_id", placeId) == null) return Reply.error(404, "Place not found");
                if (favorite(s, user, placeId) == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("favorite_id", nextId(s.getAsJsonArray("favorite_places"), "favorite_id"));
                    f.addProperty("place_id", placeId);
                    f.addProperty("user_id", user);
                    f.addProperty("created_at", now());
                    f.addProperty("updated_at", now());
                    s.getAsJsonArray("favorite_places").add(f);
                }
            }
            return new Reply(200, null);
        });

        b.on("DELETE", BASE + "v1/favorite_places/{}", call -> {
            String user = userId(s, call);
            if (user == null) return Reply.error(401, "Not logged in");
            synchronized (s) {
                JsonObject f = favorite(s, user, call.params.get(0));
                if (f != null) s.getAsJsonArray("favorite_places").remove(f);
            }
            return new Reply(200, null);
        });
    }

    // ---- shapes

    private static JsonObject amenityOf(JsonObject seed) {
        JsonObject a = seed.deepCopy();
        a.add("name_en", seed.get("name"));
        a.add("name_ar", seed.get("name"));
        a.add("s3_id", JsonNull.INSTANCE);
        a.addProperty("visible", true);
        a.add("icon", JsonNull.INSTANCE);
        a.addProperty("created_at", "2026-01-01T00:00:00Z");
        a.addProperty("updated_at", "2026-01-01T00:00:00Z");
        return a;
    }

    private static List<JsonObject> groups(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("place_groups")) {
            JsonObject g = new JsonObject();
            g.add("group_id", e.getAsJsonObject().get("group_id"));
            g.add("name", e.getAsJsonObject().get("name"));
            out.add(g);
        }
        return out;
    }

    /** A place as Place2 reads it, its ratings and images taken from its reviews. */
    static JsonObject placeOf(JsonObject s, JsonObject seed, Double lat, Double lng, String viewer) {
        JsonObject p = seed.deepCopy();
        String placeId = seed.get("place_id").getAsString();
        int[] counts = new int[6];
        int reviews = 0;
        long total = 0;
        JsonArray images = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("place_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("place_id").getAsString().equals(placeId) || c.get("is_deleted").getAsBoolean()) continue;
            for (JsonElement img : c.getAsJsonArray("place_images")) images.add(imageOf(img.getAsJsonObject(), c));
            if (!isReview(c)) continue;
            reviews++;
            counts[c.get("rating").getAsInt()]++;
            total += c.get("rating").getAsInt();
        }
        for (int r = 1; r <= 5; r++) p.addProperty("count_rating_" + r, counts[r]);
        p.addProperty("avg_rating", reviews == 0 ? 0f : Math.round(10f * total / reviews) / 10f);
        p.addProperty("total_rating", reviews);
        p.addProperty("comments_count", reviews);
        p.add("place_images", images);
        p.addProperty("distance", lat == null || lng == null ? 0f : (float) km(lat, lng, seed));
        p.addProperty("is_favorite", viewer != null && favorite(s, viewer, placeId) != null);
        p.add("name_en", seed.get("name"));
        p.add("name_ar", seed.get("name"));
        p.addProperty("place_source", 1);
        p.add("place_source_id", JsonNull.INSTANCE);
        p.addProperty("hidden", false);
        p.addProperty("is_deleted", false);
        p.addProperty("deleted_at", "");
        p.addProperty("created_at", "2026-01-01T00:00:00Z");
        p.addProperty("updated_at", "2026-01-01T00:00:00Z");
        p.add("place_logo", JsonNull.INSTANCE);
        p.add("store_id", JsonNull.INSTANCE);
        p.addProperty("delivery_enabled", false);
        if (!p.has("event_id")) p.add("event_id", JsonNull.INSTANCE);
        p.add("reference_data", JsonNull.INSTANCE);
        p.add("user_id", JsonNull.INSTANCE);
        double la = seed.get("latitude").getAsDouble(), lo = seed.get("longitude").getAsDouble();
        p.addProperty("geohash_9", geohash(la, lo, 9));
        p.addProperty("geohash_6", geohash(la, lo, 6));
        p.addProperty("geohash_5", geohash(la, lo, 5));
        return p;
    }

    private static JsonObject imageOf(JsonObject img, JsonObject comment) {
        JsonObject i = img.deepCopy();
        i.add("user_id", comment.get("user_id"));
        i.add("place_id", comment.get("place_id"));
        i.add("place", JsonNull.INSTANCE);
        i.add("comment_id", comment.get("comment_id"));
        i.add("order", img.get("image_id"));
        i.add("updated_at", img.get("created_at"));
        return i;
    }

    /** A comment as Comment reads it: its place (with its distance from lat, lng when given), author, images, likes and reply count. */
    private static JsonObject commentOf(JsonObject s, JsonObject stored, String viewer, Double lat, Double lng) {
        JsonObject c = stored.deepCopy();
        int likes = 0;
        boolean liked = false;
        for (JsonElement e : s.getAsJsonArray("comment_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("comment_id").getAsInt() != stored.get("comment_id").getAsInt()) continue;
            likes++;
            liked |= l.get("user_id").getAsString().equals(viewer);
        }
        int replies = 0;
        for (JsonElement e : s.getAsJsonArray("place_comments")) {
            JsonObject r = e.getAsJsonObject();
            if (!isReview(r) && !r.get("is_deleted").getAsBoolean()
                    && r.get("parent_comment_id").getAsInt() == stored.get("comment_id").getAsInt()) replies++;
        }
        c.addProperty("likes_count", likes);
        c.addProperty("is_liked", liked);
        c.addProperty("comments_count", replies);
        c.addProperty("hidden", false);
        c.addProperty("deleted_at", "");
        JsonArray images = new JsonArray();
        for (JsonElement img : stored.getAsJsonArray("place_images")) images.add(imageOf(img.getAsJsonObject(), stored));
        c.add("place_images", images);
        c.add("place", placeOf(s, find(s.getAsJsonArray("places"), "place_id", stored.get("place_id").getAsString()), lat, lng, viewer));
        c.add("user", user(s, stored.get("user_id").getAsString()));
        return c;
    }

    /** A user as User reads it, with the counts of their reviews and favourites. */
    private static JsonObject user(JsonObject s, String id) {
        JsonObject u = IdentityRoutes.findUser(s, "user_id", id);
        if (u == null) u = find(s.getAsJsonArray("place_users"), "user_id", id);
        if (u == null) return null;
        JsonObject out = u.deepCopy();
        int reviews = 0, favorites = 0;
        for (JsonElement e : s.getAsJsonArray("place_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_id").getAsString().equals(id) && isReview(c) && !c.get("is_deleted").getAsBoolean()) reviews++;
        }
        for (JsonElement e : s.getAsJsonArray("favorite_places")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) favorites++;
        }
        out.addProperty("reviews_count", reviews);
        out.addProperty("favorites_count", favorites);
        return out;
    }

    // ---- work

    interface Filter {
        boolean test(JsonObject comment);
    }

    private static List<JsonObject> comments(JsonObject s, Call call, Filter filter, boolean newestFirst) {
        String viewer = userId(s, call);
        Double lat = coord(call.query.get("latitude")), lng = coord(call.query.get("longitude"));
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (JsonElement e : s.getAsJsonArray("place_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("is_deleted").getAsBoolean() && filter.test(c)) out.add(commentOf(s, c, viewer, lat, lng));
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(c -> c.get("created_at").getAsString());
        out.sort(newestFirst ? byTime.reversed() : byTime);
        return out;
    }

    private static Reply like(JsonObject s, Call call, boolean like) {
        String user = userId(s, call);
        if (user == null) return Reply.error(401, "Not logged in");
        int id = Integer.parseInt(call.params.get(0));
        synchronized (s) {
            if (find(s.getAsJsonArray("place_comments"), "comment_id", call.params.get(0)) == null) return Reply.error(404, "Comment not found");
            JsonArray likes = s.getAsJsonArray("comment_likes");
            JsonObject mine = null;
            for (JsonElement e : likes) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("comment_id").getAsInt() == id && l.get("user_id").getAsString().equals(user)) mine = l;
            }
            if (like && mine == null) {
                JsonObject l = new JsonObject();
                l.addProperty("comment_id", id);
                l.addProperty("user_id", user);
                likes.add(l);
            } else if (!like && mine != null) {
                likes.remove(mine);
            }
        }
        return new Reply(200, null);
    }

    private static void addImages(JsonObject s, JsonObject comment, List<String> files) {
        if (files == null) return;
        JsonArray images = comment.getAsJsonArray("place_images");
        for (String name : files) {
            int id = 1;
            for (JsonElement e : s.getAsJsonArray("place_comments")) {
                for (JsonElement img : e.getAsJsonObject().getAsJsonArray("place_images")) id = Math.max(id, img.getAsJsonObject().get("image_id").getAsInt() + 1);
            }
            for (JsonElement img : images) id = Math.max(id, img.getAsJsonObject().get("image_id").getAsInt() + 1);
            JsonObject img = new JsonObject();
            img.addProperty("image_id", id);
            img.addProperty("image", UPLOADS + id + "-" + name);
            img.addProperty("created_at", now());
            images.add(img);
        }
    }

    private static List<JsonObject> byDistance(JsonObject s, Call call, List<JsonObject> places, Double lat, Double lng) {
        String viewer = userId(s, call);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : places) out.add(placeOf(s, p, lat, lng, viewer));
        out.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        return out;
    }

    /** page_number counts from 0 (as the app sends it); without paging parameters the whole list is answered. */
    private static JsonArray page(List<JsonObject> list, Call call) {
        int size = call.query.containsKey("page_size") ? Integer.parseInt(call.query.get("page_size")) : list.size();
        int number = call.query.containsKey("page_number") ? Math.max(0, Integer.parseInt(call.query.get("page_number"))) : 0;
        JsonArray out = new JsonArray();
        for (int i = number * size; i < Math.min(list.size(), (number + 1) * size); i++) out.add(list.get(i));
        return out;
    }

    private static Map<String, List<String>> multipart(Call call) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return form;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : call.body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            form.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(file.find() ? file.group(1) : value);
        }
        return form;
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() || values.get(0).equals("null") ? null : values.get(0);
    }

    private static boolean isReview(JsonObject c) {
        return !c.has("parent_comment_id") || c.get("parent_comment_id").isJsonNull() || c.get("parent_comment_id").getAsInt() == 0;
    }

    private static JsonObject favorite(JsonObject s, String user, String placeId) {
        for (JsonElement e : s.getAsJsonArray("favorite_places")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(user) && f.get("place_id").getAsString().equals(placeId)) return f;
        }
        return null;
    }

    private static String userId(JsonObject s, Call call) {
        JsonObject u = IdentityRoutes.userOf(s, call);
        return u == null ? null : u.get("user_id").getAsString();
    }

    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    static int nextId(JsonArray list, String field) {
        int id = 1;
        for (JsonElement e : list) id = Math.max(id, e.getAsJsonObject().get(field).getAsInt() + 1);
        return id;
    }

    private static Double coord(String text) {
        return text == null ? null : Double.valueOf(text);
    }

    private static Double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : null;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static double km(double lat, double lng, JsonObject place) {
        double la = Math.toRadians(place.get("latitude").getAsDouble() - lat);
        double lo = Math.toRadians(place.get("longitude").getAsDouble() - lng);
        double h = Math.sin(la / 2) * Math.sin(la / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(place.get("latitude").getAsDouble())) * Math.sin(lo / 2) * Math.sin(lo / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * 100) / 100.0;
    }

    private static String geohash(double lat, double lng, int length) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] la = {-90, 90}, lo = {-180, 180};
        StringBuilder out = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (out.length() < length) {
            double[] range = even ? lo : la;
            double v = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (v >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                out.append(base32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return out.toString();
    }
}
