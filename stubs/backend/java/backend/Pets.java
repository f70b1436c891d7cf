/*
 * Registers pet handlers on the shared Backend, which holds the pets, families and devices they
 * read and change. Each handler finds its pet through pet(), which only finds pets in a home the
 * caller belongs to, and changes go through owned(), which also needs member type 0. Profiles keep
 * their free fields in the pet's info map, and item() adds the variety name from the fixed
 * catalogue. Weighings and toilet visits are [epoch millis, value] pairs, grouped by days, weeks
 * or months back from today in the system time zone. Weight charts use each period's median, and
 * toilet charts use counts and rounded averages.
 */
package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The backend stand-in's answers for pets (profiles, weights, toilet records, varieties, cat faces). */
final class Pets {
    /** The variety catalogue: id, category (1 cat, 2 dog), name, popular (1). */
    private static final Object[][] VARIETIES = {
            {101, 1, "Bengal", 0}, {102, 1, "British Shorthair", 1}, {103, 1, "Maine Coon", 0},
            {104, 1, "Persian", 0}, {105, 1, "Ragdoll", 1}, {106, 1, "Siamese", 0},
            {201, 2, "Beagle", 0}, {202, 2, "Border Collie", 0}, {203, 2, "Corgi", 1},
            {204, 2, "Golden Retriever", 1}, {205, 2, "Poodle", 0}, {206, 2, "Shiba Inu", 0}};
    /** Profile fields the app sends and reads back under the same keys. */
    private static final String[] FIELDS = {"category", "avatarUrl", "faceUrl", "sex", "birthdate", "weight",
            "neuter", "pregnant", "varietyId", "color"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private final Backend b;

    Pets(Backend b) {
        this.b = b;
        b.handle("/app/v1/petInfo/list", (d, u) -> {
            Backend.Family f = b.family(num(d, "familyId", u.currentFamilyId));
            if (!f.members.containsKey(u.userId)) throw new Backend.Reply("4006", "not a member of this home");
            return page(p -> p.familyId == f.id);
        });
        b.handle("/app/v1/petInfo/selfList", (d, u) -> page(p -> u.userId.equals(b.family(p.familyId).ownerId)));
        b.handle("/app/v1/petInfo/info", (d, u) -> {
            Backend.Pet p = pet(d, u);
            Map<String, Object> info = item(p);
            info.put("admin", isOwner(p, u) ? 1 : 0);
            return info;
        });
        b.handle("/app/v1/petInfo/add", (d, u) -> {
            Backend.Family f = b.family(num(d, "familyId", -1));
            if (f.members.getOrDefault(u.userId, 2) != 0) throw new Backend.Reply("4006", "only the owner of the home can add pets");
            Backend.Pet p = new Backend.Pet();
            p.id = b.nextId();
            p.familyId = f.id;
            p.info.put("sex", 0);
            p.info.put("neuter", 0);
            p.info.put("pregnant", 0);
            p.info.put("varietyId", 0);
            save(p, d);
            b.pets.add(p);
            return null;
        });
        b.handle("/app/v1/petInfo/update", (d, u) -> {
            Backend.Pet p = owned(d, u);
            save(p, d);
            return null;
        });
        b.handle("/app/v1/petInfo/delete", (d, u) -> {
            b.pets.remove(owned(d, u));
            return null;
        });
        b.handle("/app/v1/petInfo/existsVF20", (d, u) -> map("isExists", b.devices.stream()
                .anyMatch(x -> x.inFamily(num(d, "familyId", -1)) && (x.deviceSerial.contains("9015601") || x.deviceSerial.contains("9015650"))) ? 1 : 0));
        b.handle("/app/v1/petVariety/list", (d, u) -> {
            int category = num(d, "category", 1);
            List<Object> list = new ArrayList<>(), popular = new ArrayList<>();
            for (Object[] v : VARIETIES) {
                if ((int) v[1] != category) continue;
                list.add(map("id", v[0], "name", v[2], "pic", ""));
                if ((int) v[3] == 1) popular.add(map("id", v[0], "name", v[2]));
            }
            return map("list", list, "popular", popular);
        });

        b.handle("/app/v1/petWeight/add", (d, u) -> {
            Backend.Pet p = owned(d, u);
            int grams = num(d, "weight", 0);
            if (grams <= 0) throw new Backend.Reply("4002", "enter a weight");
            p.weights.add(new long[]{System.currentTimeMillis(), grams});
            p.info.put("weight", grams);
            return null;
        });
        b.handle("/app/v1/petWeight/list", (d, u) -> {
            List<long[]> w = pet(d, u).weights;
            List<Object> list = new ArrayList<>();
            for (int i = w.size() - 1; i >= 0; i--) {
                list.add(map("weight", w.get(i)[1], "compare", i > 0 ? w.get(i)[1] - w.get(i - 1)[1] : 0,
                        "createTime", TIME.format(time(w.get(i)))));
            }
            return map("list", list);
        });
        b.handle("/app/v1/petWeight/doData", (d, u) -> {
            LocalDate day = LocalDate.parse(str(d, "doDate"));
            return map("weight", middle(pet(d, u).weights, r -> time(r).toLocalDate().equals(day)));
        });
        b.handle("/app/v1/petWeight/dateList", (d, u) -> weights(pet(d, u), 7, "doDate", i -> today().minusDays(i).toString(), r -> days(r)));
        b.handle("/app/v1/petWeight/weekList", (d, u) -> weights(pet(d, u), 8, "weeek", i -> 8 - i, r -> days(r) / 7));
        b.handle("/app/v1/petWeight/monthList", (d, u) -> weights(pet(d, u), 6, "doMonth", i -> MONTH.format(today().minusMonths(i)), Pets::months));

        b.handle("/app/v1/petToiletData/doData", (d, u) -> {
            List<long[]> today = pet(d, u).visits.stream().filter(r -> days(r) == 0).collect(Collectors.toList());
            return map("num", today.size(), "avgDuration", String.valueOf(average(today)));
        });
        b.handle("/app/v1/petToiletData/dateList", (d, u) -> toilet(pet(d, u), 7, "doDate", i -> today().minusDays(i).toString(), Pets::days));
        b.handle("/app/v1/petToiletData/weekList", (d, u) -> toilet(pet(d, u), 8, "weeek", i -> 8 - i, r -> days(r) / 7));
        b.handle("/app/v1/petToiletData/monthList", (d, u) -> toilet(pet(d, u), 6, "doMonth", i -> MONTH.format(today().minusMonths(i)), Pets::months));
        // the day's events of the home's devices that name the pet, newest first
        b.handle("/app/v1/petDynamic/list", (d, u) -> {
            Backend.Pet p = pet(d, u);
            String day = str(d, "doDate");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Backend.Device x : b.devices) {
                if (!x.inFamily(p.familyId)) continue;
                for (Map<String, Object> e : x.events) {
                    if (Backend.eventTime(e).startsWith(day) && ((List<?>) e.get("petList")).stream().anyMatch(q -> ((Map<?, ?>) q).get("petId").equals(p.id))) list.add(e);
                }
            }
            list.sort(Comparator.comparing(Backend::eventTime, Comparator.reverseOrder()));
            return map("list", list, "total", list.size());
        });
    }

    private Map<String, Object> page(java.util.function.Predicate<Backend.Pet> which) {
        List<Object> list = b.pets.stream().filter(which).map(this::item).collect(Collectors.toList());
        return map("list", list, "total", list.size(), "current", 1);
    }

    private Map<String, Object> item(Backend.Pet p) {
        Map<String, Object> m = map("id", p.id, "nikename", p.name);
        m.putAll(p.info);
        Object variety = p.info.get("varietyId");
        m.put("varietyName", "");
        for (Object[] v : VARIETIES) if (v[0].equals(variety)) m.put("varietyName", v[2]);
        return m;
    }

    /** Takes the profile fields of an add or update request. */
    private static void save(Backend.Pet p, JsonObject d) {
        String name = str(d, "nikename").trim();
        if (name.isEmpty()) throw new Backend.Reply("4002", "enter the pet's name");
        int category = num(d, "category", 0);
        if (category < 1 || category > 3) throw new Backend.Reply("4002", "choose cat, dog or other pet");
        p.name = name;
        for (String k : FIELDS) {
            if (!d.has(k) || d.get(k).isJsonNull()) continue;
            p.info.put(k, d.get(k).getAsJsonPrimitive().isNumber() ? (Object) d.get(k).getAsInt() : str(d, k));
        }
    }

    /** The pet named by petId, in a home the user belongs to. */
    private Backend.Pet pet(JsonObject d, Backend.Account u) {
        int id = num(d, "petId", -1);
        return b.pets.stream().filter(p -> p.id == id && b.family(p.familyId).members.containsKey(u.userId)).findFirst()
                .orElseThrow(() -> new Backend.Reply("4008", "pet does not exist"));
    }

    private Backend.Pet owned(JsonObject d, Backend.Account u) {
        Backend.Pet p = pet(d, u);
        if (!isOwner(p, u)) throw new Backend.Reply("4006", "only the owner of the home can change its pets");
        return p;
    }

    private boolean isOwner(Backend.Pet p, Backend.Account u) {
        return b.family(p.familyId).members.getOrDefault(u.userId, 2) == 0;
    }

    /** One point per period that has weighings (0 = the current period): its middle weight and change from the one before. */
    private static Map<String, Object> weights(Backend.Pet p, int periods, String key, Function<Integer, Object> label, Function<long[], Long> ago) {
        List<Object> list = new ArrayList<>();
        long last = 0;
        for (int i = periods - 1; i >= 0; i--) {
            final long n = i;
            long w = middle(p.weights, r -> ago.apply(r) == n);
            if (w == 0) continue;
            list.add(map(key, label.apply(i), "weight", w, "compare", last == 0 ? 0 : w - last));
            last = w;
        }
        return map("list", list);
    }

    /** Visits per period, newest first, with the averages of the whole span and the change from the period before. */
    private static Map<String, Object> toilet(Backend.Pet p, int periods, String key, Function<Integer, Object> label, Function<long[], Long> ago) {
        List<Object> list = new ArrayList<>();
        int[] count = new int[periods + 1];
        long[] avg = new long[periods + 1];
        for (int i = 0; i <= periods; i++) {
            final long n = i;
            List<long[]> in = p.visits.stream().filter(r -> ago.apply(r) == n).collect(Collectors.toList());
            count[i] = in.size();
            avg[i] = average(in);
            if (i < periods) list.add(map(key, label.apply(i), "count", count[i], "avgTimes", String.valueOf(avg[i])));
        }
        List<long[]> span = p.visits.stream().filter(r -> ago.apply(r) < periods).collect(Collectors.toList());
        return map("list", list, "avgNum", String.valueOf(Math.round(span.size() / (double) periods)),
                "avgTimes", String.valueOf(average(span)), "lastNum", count[0] - count[1], "lastTimes", avg[0] - avg[1]);
    }

    /** The middle of the matching weighings (0: none). */
    private static long middle(List<long[]> records, java.util.function.Predicate<long[]> which) {
        List<Long> w = records.stream().filter(which).map(r -> r[1]).sorted().collect(Collectors.toList());
        if (w.isEmpty()) return 0;
        int n = w.size();
        return n % 2 == 1 ? w.get(n / 2) : (w.get(n / 2 - 1) + w.get(n / 2)) / 2;
    }

    private static long average(List<long[]> records) {
        return records.isEmpty() ? 0 : Math.round(records.stream().mapToLong(r -> r[1]).average().getAsDouble());
    }

    private static LocalDateTime time(long[] record) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(record[0]), ZoneId.systemDefault());
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static long days(long[] record) {
        return ChronoUnit.DAYS.between(time(record).toLocalDate(), today());
    }

    private static long months(long[] record) {
        return ChronoUnit.MONTHS.between(time(record).toLocalDate().withDayOfMonth(1), today().withDayOfMonth(1));
    }

    private static int num(JsonObject d, String key, int otherwise) {
        return d.has(key) && !d.get(key).isJsonNull() && !str(d, key).isEmpty() ? d.get(key).getAsInt() : otherwise;
    }
}
