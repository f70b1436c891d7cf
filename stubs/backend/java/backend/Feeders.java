package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's answers for feeders: feeding calls (/devices/feedAudio*), per-event push switches,
 * the desiccant shop link and the camera feeder's feeding count of a day.
 * Meal plans are thing-model properties (/devices/control) and one-off plans (/devices/controlCustom*, in LitterBoxes).
 */
final class Feeders {
    /** The events a feeder can notify of: switch key, the key of its explanation (both texts of the app). */
    private static final String[][] PUSH_EVENTS = {{"common_button_Pet", "petFeeder_text_GeneralEvent_content4"},
            {"petFeeder_common_outFeed", "petFeeder_text_sendMealSuccess"},
            {"petFeeder_text_insufficientMargin", "petFeeder_label_grainBarrelSurplus"}};

    private final Backend b;

    Feeders(Backend b) {
        this.b = b;
        b.handle("/app/v1/devices/feedAudioList", (d, u) -> map("list", device(d, u).audios));
        b.handle("/app/v1/devices/feedAudioAdd", (d, u) -> {
            Backend.Device x = device(d, u);
            if (str(d, "audioUrl").isEmpty()) throw new Backend.Reply("4002", "upload the recording first");
            x.audios.add(audio(map("id", b.nextId()), d));
            return null;
        });
        b.handle("/app/v1/devices/feedAudioUpdate", (d, u) -> {
            audio(find(audioHolder(d, u).audios, d), d);
            return null;
        });
        b.handle("/app/v1/devices/feedAudioDelete", (d, u) -> {
            Backend.Device x = audioHolder(d, u);
            x.audios.remove(find(x.audios, d));
            return null;
        });

        b.handle("/app/v1/user/getDevicesPushConfig", (d, u) -> {
            Backend.Device x = device(d, u);
            Map<String, Integer> on = pushSwitches(x, u);
            List<Object> list = new ArrayList<>();
            if ("FeedingTrough".equals(x.categ)) {
                for (String[] e : PUSH_EVENTS) list.add(map("switchKey", e[0], "tipKey", e[1], "isPush", on.getOrDefault(e[0], 1)));
            }
            return map("list", list);
        });
        b.handle("/app/v1/user/devicesPushConfig", (d, u) -> {
            Backend.Device x = device(d, u);
            String key = str(d, "switchKey");
            int isPush = d.has("isPush") ? d.get("isPush").getAsInt() : -1;
            boolean known = false;
            for (String[] e : PUSH_EVENTS) known |= e[0].equals(key);
            if (!known || !"FeedingTrough".equals(x.categ)) throw new Backend.Reply("4002", "the device sends no such notification");
            if (isPush != 0 && isPush != 1) throw new Backend.Reply("4002", "isPush is 0 or 1");
            pushSwitches(x, u).put(key, isPush);
            return null;
        });

        // the stand-in has no shop behind it
        b.handle("/app/v1/catDeviceGoods/desiccant", (d, u) -> map("buyUrl", ""));

        b.handle("/app/v1/devicesDynamic/doDataFeed", (d, u) -> {
            Backend.Device x = device(d, u);
            LocalDate day = LocalDate.parse(str(d, "doDate"));
            LocalDateTime now = LocalDateTime.now();
            int total = 0, done = 0;
            for (LocalTime t : mealTimes(x, day)) {
                total++;
                if (!day.atTime(t).isAfter(now)) done++;
            }
            // actions carry no time: the manual feeds the device was told of count as today's
            long manual = day.equals(now.toLocalDate()) ? x.actions.stream().filter("ManualFeed"::equals).count() : 0;
            return map("manualNum", manual, "timerNum", done, "timerTotalNum", total);
        });
    }

    /** The device named by the request's deviceSerial, in a home the user belongs to. */
    private Backend.Device device(JsonObject d, Backend.Account u) {
        String serial = str(d, "deviceSerial");
        return b.devices.stream().filter(x -> x.deviceSerial.equals(serial) && reaches(x, u)).findFirst()
                .orElseThrow(() -> new Backend.Reply("4007", "device not found"));
    }

    private boolean reaches(Backend.Device x, Backend.Account u) {
        return b.families.stream().anyMatch(f -> x.inFamily(f.id) && f.members.containsKey(u.userId));
    }

    /** The device of a home of the user that holds the feeding call the request's id names. */
    private Backend.Device audioHolder(JsonObject d, Backend.Account u) {
        Object id = d.has("id") ? d.get("id").getAsInt() : null;
        return b.devices.stream().filter(x -> reaches(x, u) && x.audios.stream().anyMatch(a -> a.get("id").equals(id))).findFirst()
                .orElseThrow(() -> new Backend.Reply("4004", "the voice command does not exist"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> audios, JsonObject d) {
        Object id = d.get("id").getAsInt();
        return audios.stream().filter(a -> a.get("id").equals(id)).findFirst().get();
    }

    /** Writes the request's name and recording into the feeding call. */
    private static Map<String, Object> audio(Map<String, Object> a, JsonObject d) {
        String name = str(d, "name").trim();
        if (name.isEmpty()) throw new Backend.Reply("4002", "enter a name");
        a.put("name", name);
        if (!str(d, "audioUrl").isEmpty()) a.put("audioUrl", str(d, "audioUrl"));
        return a;
    }

    /** The user's push switches for the device (switch key -> 0/1; unset means on). */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> pushSwitches(Backend.Device x, Backend.Account u) {
        return (Map<String, Integer>) x.settings.computeIfAbsent("push " + u.userId, k -> new HashMap<String, Integer>());
    }

    /**
     * The times of the day the device's enabled weekly meal plans feed. A plan is "E WW HHmm ..." (MealPlan property):
     * E enabled, WW the weekdays as hex bits, Monday lowest.
     */
    private static List<LocalTime> mealTimes(Backend.Device x, LocalDate day) {
        List<LocalTime> times = new ArrayList<>();
        Object plans = x.props.get("MealPlan");
        if (!(plans instanceof List)) return times;
        int weekday = day.getDayOfWeek().getValue() - 1;
        for (Object p : (List<?>) plans) {
            String s = String.valueOf(p);
            if (s.length() < 7 || s.charAt(0) != '1') continue;
            if ((Integer.parseInt(s.substring(1, 3), 16) >> weekday & 1) == 1) {
                times.add(LocalTime.of(Integer.parseInt(s.substring(3, 5)), Integer.parseInt(s.substring(5, 7))));
            }
        }
        return times;
    }
}
