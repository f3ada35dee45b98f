/*
 * Part of the backend stand-in (see LemonBackend): the bus API. Lines and their stops come from
 * state.bus_lines / state.bus_stations; trips are made from the timetable (state.bus_timetable) for
 * the asked date, timed along the line's stops, and priced by the part of the line ridden.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import backend.LemonBackend.Reply;

final class BusRoutes {

    private static final String BASE = "/bus/api/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private BusRoutes() {
    }

    static void register(LemonBackend b) {
        JsonObject s = b.state;

        b.on("GET", BASE + "v1/lines", call -> {
            boolean withStations = !"false".equals(call.query.get("include_stations"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("bus_lines")) {
                JsonObject line = lineOf(s, e.getAsJsonObject());
                if (!withStations) line.add("line_stations", new JsonArray());
                out.add(line);
            }
            return Reply.ok(out);
        });

        b.on("GET", BASE + "v1/trips/upcoming", call -> {
            String lineId = call.query.get("line_id");
            LocalDate date;
            try {
                date = call.query.containsKey("scheduled_start_date")
                        ? LocalDate.parse(call.query.get("scheduled_start_date")) : LocalDate.now(ZoneOffset.UTC);
            } catch (DateTimeParseException e) {
                return Reply.error(422, "Invalid date");
            }
            int pickup = Integer.parseInt(call.query.getOrDefault("pickup_trip_station_order", "0"));
            int dropOff = Integer.parseInt(call.query.getOrDefault("dropoff_trip_station_order", "0"));
            LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("bus_timetable")) {
                JsonObject slot = e.getAsJsonObject();
                if (lineId != null && !lineId.equals(slot.get("line_id").getAsString())) continue;
                JsonObject line = lineOf(s, findLine(s, slot.get("line_id").getAsString()));
                JsonArray stops = line.getAsJsonArray("line_stations");
                if (pickup < 1 || dropOff > stops.size() || pickup >= dropOff) {
                    return Reply.error(422, "The drop-off station must come after the pickup station");
                }
                JsonObject trip = tripOf(line, slot, date, pickup, dropOff);
                // upcoming: the bus has not yet left the pickup station
                JsonObject pickupStop = trip.getAsJsonArray("trip_stations").get(0).getAsJsonObject();
                if (LocalDateTime.parse(pickupStop.get("scheduled_start_date").getAsString(), STAMP).isAfter(now)) {
                    out.add(trip);
                }
            }
            return Reply.ok(out);
        });
    }

    private static JsonObject findLine(JsonObject s, String lineId) {
        for (JsonElement e : s.getAsJsonArray("bus_lines")) {
            if (e.getAsJsonObject().get("line_id").getAsString().equals(lineId)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("No line " + lineId);
    }

    private static JsonObject station(JsonObject s, String id) {
        for (JsonElement e : s.getAsJsonArray("bus_stations")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("station_id").getAsString().equals(id)) {
                JsonObject out = st.deepCopy();
                out.addProperty("display_name", st.get("name").getAsString() + ", Khartoum State, Sudan");
                return out;
            }
        }
        throw new IllegalStateException("No station " + id);
    }

    /** The line as the app's Line reads it: its stops in order, each with its station and the next one. */
    private static JsonObject lineOf(JsonObject s, JsonObject seed) {
        JsonObject line = new JsonObject();
        String lineId = seed.get("line_id").getAsString();
        for (String k : new String[]{"line_id", "line_code", "name", "ticket_fare", "route_ref"}) line.add(k, seed.get(k));
        JsonArray stops = seed.getAsJsonArray("stops");
        JsonArray lineStations = new JsonArray();
        double distance = 0, duration = 0;
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = stops.get(i).getAsJsonObject();
            JsonObject next = i + 1 < stops.size() ? stops.get(i + 1).getAsJsonObject() : null;
            JsonObject ls = new JsonObject();
            ls.addProperty("id", lineId + "-" + (i + 1));
            ls.addProperty("line_id", lineId);
            ls.addProperty("order", i + 1);
            ls.add("station_id", stop.get("station_id"));
            ls.add("next_station_id", next == null ? null : next.get("station_id"));
            ls.add("bus_waiting_time_in_minutes", stop.get("bus_waiting_time_in_minutes"));
            ls.add("distance_km", stop.get("distance_km"));
            ls.add("estimated_duration", stop.get("estimated_duration"));
            ls.add("route_ref", seed.get("route_ref"));
            JsonObject st = station(s, stop.get("station_id").getAsString());
            ls.add("start_point", st.get("name"));
            ls.add("station", st);
            JsonObject nextSt = next == null ? null : station(s, next.get("station_id").getAsString());
            ls.add("end_point", nextSt == null ? st.get("name") : nextSt.get("name"));
            ls.add("next_station", nextSt);
            lineStations.add(ls);
            distance += stop.get("distance_km").getAsDouble();
            duration += stop.get("estimated_duration").getAsDouble() + stop.get("bus_waiting_time_in_minutes").getAsDouble();
        }
        line.addProperty("distance_km", distance);
        line.addProperty("estimated_duration", duration);
        line.add("start_point", lineStations.get(0).getAsJsonObject().getAsJsonObject("station").get("name"));
        line.add("end_point", lineStations.get(lineStations.size() - 1).getAsJsonObject().getAsJsonObject("station").get("name"));
        line.add("line_stations", lineStations);
        return line;
    }

    /** One timetable departure on a date: the stops ridden, each timed from the departure, and the fare for that part. */
    private static JsonObject tripOf(JsonObject line, JsonObject slot, LocalDate date, int pickup, int dropOff) {
        LocalDateTime at = LocalDateTime.of(date, LocalTime.parse(slot.get("departure").getAsString()));
        JsonArray stations = new JsonArray();
        double total = line.get("distance_km").getAsDouble(), ridden = 0;
        JsonArray lineStations = line.getAsJsonArray("line_stations");
        for (JsonElement e : lineStations) {
            JsonObject ls = e.getAsJsonObject();
            int order = ls.get("order").getAsInt();
            JsonObject ts = ls.deepCopy();
            ts.addProperty("id", order);
            ts.addProperty("scheduled_arrive_date", at.format(STAMP));
            ts.addProperty("updated_arrive_date", at.format(STAMP));
            at = at.plusMinutes(ls.get("bus_waiting_time_in_minutes").getAsLong());
            ts.addProperty("scheduled_start_date", at.format(STAMP));
            ts.addProperty("updated_start_date", at.format(STAMP));
            at = at.plusMinutes(ls.get("estimated_duration").getAsLong());
            if (order >= pickup && order < dropOff) ridden += ls.get("distance_km").getAsDouble();
            if (order >= pickup && order <= dropOff) stations.add(ts); // the stops of the ride
        }
        BigDecimal fare = line.get("ticket_fare").getAsBigDecimal()
                .multiply(BigDecimal.valueOf(total == 0 ? 1 : ridden / total)).setScale(2, RoundingMode.HALF_UP);
        JsonObject trip = new JsonObject();
        trip.addProperty("trip_id", slot.get("trip_code").getAsString() + "-" + date);
        trip.add("line_id", line.get("line_id"));
        trip.add("trip_code", slot.get("trip_code"));
        trip.addProperty("status_id", 1);
        trip.addProperty("ticket_fare", fare);
        trip.addProperty("bookable", slot.get("seats").getAsInt() > 0);
        trip.add("available_seats", slot.get("seats"));
        trip.add("scheduled_start_date", stations.get(0).getAsJsonObject().get("scheduled_start_date"));
        trip.add("trip_stations", stations);
        return trip;
    }
}
