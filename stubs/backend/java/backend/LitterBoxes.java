/*
 * Registers handlers on the shared Backend that derive toilet statistics from the device's stored
 * events titled VISIT, and keep litter, weight tolerance, one-off plans and maintenance reminders
 * in the device's settings and plans. Firmware upgrades are simulated by poll count:
 * upgradeModules enters the module in the identity-keyed upgrading map, and each status poll
 * answers downloading, then restarting, then success, when the module takes its latestVersion and
 * leaves the map.
 */
package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The backend stand-in's answers for cat litter boxes (toilet data from the visits a box reported, litter,
 * weight tolerance, one-off plans /devices/controlCustom*) and for chores all devices share
 * (maintenance reminders, firmware upgrades).
 */
final class LitterBoxes {
    /** The event title a litter box reports a visit under; its data: dateTime, x = seconds inside, y = grams. */
    static final String VISIT = "catLitterBox_text_ToiletData";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    /** The reminders each kind of device keeps: event key, interval the maker recommends (days). */
    private static final Map<String, Object[][]> REMINDERS = Map.of(
            "CatLitterBox", new Object[][]{{"message_sandSiloCleaning", 30}, {"message_toiletCleaning", 3}, {"message_infraredWiping", 14}},
            "FeedingTrough", new Object[][]{{"message_grainBucketCleaning", 14}, {"message_InfraredWipingOfGrainOutlet", 30}});
    /** The litters the shop offers: name, description. */
    private static final String[][] LITTERS = {{"Bentonite litter", "Clumps fast, low dust"}, {"Tofu litter", "Plant based, flushable"},
            {"Mixed litter", "Tofu and bentonite"}, {"Crystal litter", "Absorbs odour, little to clean"}, {"Pine litter", "Natural wood pellets"}};

    private final Backend b;
    /** Modules being upgraded: status polls answered so far. */
    private final Map<Map<String, Object>, Integer> upgrading = new IdentityHashMap<>();

    LitterBoxes(Backend b) {
        this.b = b;
        b.handle("/app/v1/devicesToiletData/dateList", (d, u) -> counts(device(d, u), 7, "doDate", i -> LocalDate.now().minusDays(i).toString(),
                t -> ChronoUnit.DAYS.between(t.toLocalDate(), LocalDate.now())));
        b.handle("/app/v1/devicesToiletData/weekList", (d, u) -> counts(device(d, u), 8, "weeek", i -> 8 - i,
                t -> ChronoUnit.DAYS.between(t.toLocalDate(), LocalDate.now()) / 7));
        b.handle("/app/v1/devicesToiletData/monthList", (d, u) -> counts(device(d, u), 6, "doMonth", i -> MONTH.format(LocalDate.now().minusMonths(i)),
                t -> ChronoUnit.MONTHS.between(t.toLocalDate().withDayOfMonth(1), LocalDate.now().withDayOfMonth(1))));
        b.handle("/app/v1/devicesToiletData/doData", (d, u) -> {
            LocalDate day = LocalDate.parse(str(d, "doDate"));
            List<Map<?, ?>> visits = visits(device(d, u));
            List<Map<?, ?>> on = visits.stream().filter(v -> time(v).toLocalDate().equals(day)).collect(Collectors.toList());
            List<Map<?, ?>> before = visits.stream().filter(v -> time(v).toLocalDate().equals(day.minusDays(1))).collect(Collectors.toList());
            return map("num", on.size(), "dateTime", on.isEmpty() ? "" : on.get(on.size() - 1).get("dateTime"),
                    "avgDuration", String.valueOf(average(on)), "avgDuration2", String.valueOf(average(before)));
        });
        b.handle("/app/v1/devicesDynamic/petList", this::assignPets);
        b.handle("/app/v1/family/getDevicesConfig", (d, u) -> map("petOneSwitch", device(d, u).settings.getOrDefault("petOneSwitch", 0)));
        b.handle("/app/v1/family/devicesConfig", (d, u) -> {
            int on = d.get("petOneSwitch").getAsInt();
            if (on != 0 && on != 1) throw new Backend.Reply("4002", "petOneSwitch is 0 or 1");
            device(d, u).settings.put("petOneSwitch", on);
            return null;
        });

        b.handle("/app/v1/devices/catLitterInfo", (d, u) -> map("name", device(d, u).settings.getOrDefault("catLitter", "")));
        b.handle("/app/v1/devices/catLitter", (d, u) -> {
            String name = str(d, "name").trim();
            if (name.isEmpty()) throw new Backend.Reply("4002", "choose the litter");
            device(d, u).settings.put("catLitter", name);
            return null;
        });
        b.handle("/app/v1/catDeviceGoods/litterList", (d, u) -> {
            device(d, u);
            List<Object> list = new ArrayList<>();
            for (String[] l : LITTERS) list.add(map("name", l[0], "remark", l[1], "pic", "", "buyUrl", ""));
            return map("list", list);
        });
        b.handle("/app/v1/devicesWeightTolerance/info", (d, u) -> map("weight", device(d, u).settings.get("weightTolerance")));
        b.handle("/app/v1/devicesWeightTolerance/update", (d, u) -> {
            int grams = d.get("weight").getAsInt();
            if (grams < 0 || grams > 500) throw new Backend.Reply("4002", "the tolerance is 0 to 500 g");
            device(d, u).settings.put("weightTolerance", grams);
            return map("weight", grams);
        });

        b.handle("/app/v1/devices/controlCustom", (d, u) -> map("list", device(d, u).plans.stream()
                .filter(p -> p.get("attribute").equals(str(d, "attribute"))).collect(Collectors.toList())));
        b.handle("/app/v1/devices/controlCustomAdd", (d, u) -> {
            Backend.Device x = device(d, u);
            Map<String, Object> p = map("id", b.nextId(), "deviceSerial", x.deviceSerial, "attribute", str(d, "attribute"), "domainId", str(d, "domainId"));
            x.plans.add(plan(p, d));
            return null;
        });
        b.handle("/app/v1/devices/controlCustomUpdate", (d, u) -> {
            Object id = d.get("id").getAsInt();
            plan(holder(d, u).plans.stream().filter(p -> id.equals(p.get("id"))).findFirst().get(), d);
            return null;
        });
        b.handle("/app/v1/devices/controlCustomDel", (d, u) -> {
            Object id = d.get("id").getAsInt();
            holder(d, u).plans.removeIf(p -> id.equals(p.get("id")));
            return null;
        });

        b.handle("/app/v1/devicesMaintenance/list", (d, u) -> {
            Backend.Device x = device(d, u);
            List<Object> list = new ArrayList<>();
            for (Object[] r : REMINDERS.getOrDefault(x.categ, new Object[0][])) {
                Map<String, Object> state = reminder(x, (String) r[0]);
                list.add(map("eventKey", r[0], "sysDays", r[1], "days", state.get("days"), "resetDate", state.get("resetDate"),
                        "useDays", ChronoUnit.DAYS.between(LocalDate.parse((String) state.get("resetDate")), LocalDate.now())));
            }
            return map("list", list);
        });
        b.handle("/app/v1/devicesMaintenance/rest", (d, u) -> {
            reminder(device(d, u), str(d, "eventKey")).put("resetDate", LocalDate.now().toString());
            return null;
        });
        b.handle("/app/v1/devicesMaintenance/restDays", (d, u) -> {
            int days = d.get("days").getAsInt();
            if (days < 0 || days > 60) throw new Backend.Reply("4002", "remind every 0 to 60 days");
            reminder(device(d, u), str(d, "eventKey")).put("days", days);
            return null;
        });

        b.handle("/app/v1/devices/upgradeModules", (d, u) -> {
            Map<String, Object> m = module(d, u);
            if (!Integer.valueOf(1).equals(m.get("isNeedUpgrade"))) throw new Backend.Reply("4002", "the module is up to date");
            upgrading.put(m, 0);
            return null;
        });
        // the device downloads (status 1), restarts into the new firmware (6) and reports success (7, process back to 0)
        b.handle("/app/v1/devices/upgradeModulesStatus", (d, u) -> {
            Map<String, Object> m = module(d, u);
            Integer polls = upgrading.get(m);
            if (polls == null) throw new Backend.Reply("4002", "no upgrade is running");
            upgrading.put(m, ++polls);
            if (polls == 1) return map("process", 50, "status", 1);
            if (polls == 2) return map("process", 100, "status", 6);
            upgrading.remove(m);
            m.put("version", m.get("latestVersion"));
            m.put("isNeedUpgrade", 0);
            return map("process", 0, "status", 7);
        });
    }

    /** The device named by deviceSerial, in a home the user belongs to. */
    private Backend.Device device(JsonObject d, Backend.Account u) {
        String serial = str(d, "deviceSerial");
        return b.devices.stream().filter(x -> x.deviceSerial.equals(serial) && reaches(x, u)).findFirst()
                .orElseThrow(() -> new Backend.Reply("4007", "device not found"));
    }

    private boolean reaches(Backend.Device x, Backend.Account u) {
        return b.families.stream().anyMatch(f -> x.inFamily(f.id) && f.members.containsKey(u.userId));
    }

    private static List<Map<?, ?>> visits(Backend.Device x) {
        return x.events.stream().filter(e -> VISIT.equals(((Map<?, ?>) e.get("body")).get("title")))
                .map(e -> (Map<?, ?>) ((Map<?, ?>) e.get("body")).get("data")).collect(Collectors.toList());
    }

    private static LocalDateTime time(Map<?, ?> visit) {
        return LocalDateTime.parse(String.valueOf(visit.get("dateTime")), TIME);
    }

    private static long seconds(Map<?, ?> visit) {
        return Math.round(Double.parseDouble(String.valueOf(visit.get("x"))));
    }

    private static long average(List<Map<?, ?>> visits) {
        return visits.isEmpty() ? 0 : Math.round(visits.stream().mapToLong(LitterBoxes::seconds).average().getAsDouble());
    }

    /** Visits per period, the current period first. */
    private static Map<String, Object> counts(Backend.Device x, int periods, String key, Function<Integer, Object> label, Function<LocalDateTime, Long> ago) {
        List<Map<?, ?>> visits = visits(x);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < periods; i++) {
            final long n = i;
            list.add(map(key, label.apply(i), "count", visits.stream().filter(v -> ago.apply(time(v)) == n).count()));
        }
        return map("list", list);
    }

    /** Names the pets a visit was of (petIds "[3, 7]"); the visit joins those pets' toilet records. */
    private Object assignPets(JsonObject d, Backend.Account u) {
        int id = d.get("devicesDynamicId").getAsInt();
        for (Backend.Device x : b.devices) {
            if (!reaches(x, u)) continue;
            for (Map<String, Object> e : x.events) {
                if (!Integer.valueOf(id).equals(e.get("id"))) continue;
                Map<?, ?> visit = (Map<?, ?>) ((Map<?, ?>) e.get("body")).get("data");
                long[] record = {time(visit).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), seconds(visit)};
                List<Object> petList = new ArrayList<>();
                for (JsonElement petId : JsonParser.parseString(str(d, "petIds")).getAsJsonArray()) {
                    Backend.Pet p = b.pets.stream().filter(q -> q.id == petId.getAsInt() && x.inFamily(q.familyId)).findFirst()
                            .orElseThrow(() -> new Backend.Reply("4008", "pet does not exist"));
                    petList.add(map("petId", p.id, "nikename", p.name, "avatarUrl", p.info.getOrDefault("avatarUrl", ""),
                            "category", p.info.getOrDefault("category", 1)));
                }
                for (Backend.Pet p : b.pets) {
                    p.visits.removeIf(r -> r[0] == record[0] && r[1] == record[1]);
                    if (petList.stream().anyMatch(q -> ((Map<?, ?>) q).get("petId").equals(p.id))) p.visits.add(record);
                }
                e.put("petList", petList);
                return null;
            }
        }
        throw new Backend.Reply("4004", "record does not exist");
    }

    /** Takes a plan's body (a JSON object) and on/off state from an add or update request. */
    private static Map<String, Object> plan(Map<String, Object> p, JsonObject d) {
        String body = str(d, "body");
        try {
            JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Backend.Reply("4002", "the plan is not valid");
        }
        p.put("body", body);
        p.put("enable", d.has("enable") ? d.get("enable").getAsInt() : 1);
        return p;
    }

    /** The device the user reaches that holds the plan named by id. */
    private Backend.Device holder(JsonObject d, Backend.Account u) {
        Object id = d.get("id").getAsInt();
        return b.devices.stream().filter(x -> reaches(x, u) && x.plans.stream().anyMatch(p -> id.equals(p.get("id")))).findFirst()
                .orElseThrow(() -> new Backend.Reply("4004", "plan does not exist"));
    }

    /** A reminder's state: interval (days, the maker's until changed) and the day it was last reset. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> reminder(Backend.Device x, String key) {
        for (Object[] r : REMINDERS.getOrDefault(x.categ, new Object[0][])) {
            if (r[0].equals(key)) {
                return (Map<String, Object>) x.settings.computeIfAbsent(key, k -> map("days", r[1], "resetDate", LocalDate.now().toString()));
            }
        }
        throw new Backend.Reply("4002", "the device keeps no such reminder");
    }

    private Map<String, Object> module(JsonObject d, Backend.Account u) {
        return device(d, u).modules.stream().filter(m -> str(d, "module").equals(m.get("module"))).findFirst()
                .orElseThrow(() -> new Backend.Reply("4004", "module does not exist"));
    }
}
