package com.brirolio.view.devicedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Watching and operating the litter box from the home screen's device card. */
public class LitterBoxJobsTest extends LitterBoxTestBase {

    /** The page shows the box's state and today's visits; cleaning and the child lock reach the device. */
    @Test
    public void watchAndOperateTheLitterBox() {
        litterBox();
        backend.report(box, "catLitterBox_text_planShovelNotifyFailDustbinFull", Backend.map("dateTime", LocalDate.now() + " 00:50:00", "x", "", "y", "", "z", ""));
        DeviceCatLitterBoxActivity page = openBox(owner);
        assertEquals("Kitchen box", text(page, R.id.center_text));
        assertEquals(page.getString(R.string.petDryer_text_onLine), text(page, R.id.work_status));
        assertEquals(View.GONE, page.findViewById(R.id.notice_lv).getVisibility());
        assertEquals(page.getString(R.string.common_text_enough), text(page, R.id.is_enough_1));
        assertEquals("2", text(page, R.id.str_1));       // visits today
        assertEquals("2", text(page, R.id.str_5));       // on average 2 min 0 s
        assertEquals("0", text(page, R.id.str_3));
        assertEquals("60", text(page, R.id.str_4));      // a minute longer than yesterday
        assertEquals("Cats used the toilet 3 times", text(page, R.id.chart_tv_1));   // the last 7 days
        assertEquals("Scheduled cleaning failed", text(row(page, R.id.action_recycler_view, 0), R.id.notice_tv_2));
        assertTrue(text(row(page, R.id.action_recycler_view, 0), R.id.notice_tv_3).startsWith("The waste bin is full | "));
        tap(page, R.id.chart_week_1);
        waitFor("the weeks' chart", () -> text(page, R.id.chart_tv_1).equals("Cats used the toilet 4 times"));

        tap(page, R.id.hand_action_3);
        waitFor("the cleaning", () -> box.actions.contains("ManualShovel"));
        waitFor("its toast", () -> page.getString(R.string.catLitterBox_toast_action3).equals(toast()));
        tap(page, R.id.lock_btn);
        waitFor("the child lock", () -> Boolean.TRUE.equals(box.props.get("ChildLock")));
    }

    /** Today's visits answered with an error code and no figures: the page stays, with the rest of its answers. */
    @Test
    public void visitsAnsweredWithoutFigures() {
        litterBox();
        backend.handle("/app/v1/devicesToiletData/doData", (d, u) -> { throw new Backend.Reply("4004", "no figures for this day"); });
        assertEquals(List.of(), crashesWhile(() -> {
            DeviceCatLitterBoxActivity page = openBox(owner);
            assertEquals("Cats used the toilet 3 times", text(page, R.id.chart_tv_1));
        }));
    }

    /** A long press on the child lock opens the box's settings and leaves the lock as it was. */
    @Test
    public void aLongPressOnTheLockOpensTheSettings() {
        litterBox();
        DeviceCatLitterBoxActivity page = openBox(owner);
        longPress(page.findViewById(R.id.lock_btn));
        next(page, DeviceCatLitterBoxSetActivity.class);
        assertEquals(false, box.props.get("ChildLock"));
    }

    /** A firmware update the box needs pops up on its page and runs to the end. */
    @Test
    public void aNeededFirmwareUpdatePopsUpAndRuns() {
        litterBox();
        box.modules.add(Backend.map("module", "CLB_WIFI", "type", 2, "version", "1.0.2", "latestVersion", "1.1.0",
                "isNeedUpgrade", 1, "content", "Quieter cleaning"));
        DeviceCatLitterBoxActivity page = openBox(owner);
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapInDialog(R.id.tv_update);
        waitFor("the update to finish", () -> page.getString(R.string.common_text_updateSuccess).equals(toast()));
        assertEquals("1.1.0", box.modules.get(0).get("version"));
    }

    /** Naming the cat of a visit in the day's list puts the visit in that cat's records. */
    @Test
    public void aVisitIsPutDownToTheCat() {
        litterBox();
        Backend.Pet cat = new Backend.Pet();
        cat.id = backend.nextId();
        cat.familyId = owner.currentFamilyId;
        cat.name = "Mimi";
        cat.info.put("category", 1);
        cat.info.put("color", "#FF8800");
        backend.pets.add(cat);
        DeviceCatLitterBoxActivity page = openBox(owner);
        RecyclerView events = page.findViewById(R.id.action_recycler_view);
        press(row(events, 0).findViewById(R.id.type_icon));   // today's last visit
        idle();
        tapInDialogList(0);
        tapInDialog(R.id.submit_btn);
        waitFor("the visit put down to Mimi", () -> cat.visits.size() == 1);
        assertEquals(150, cat.visits.get(0)[1]);
        assertEquals(cat.id, ((Map<?, ?>) ((List<?>) box.events.get(1).get("petList")).get(0)).get("petId"));
    }

    /** A visitor of the home sees the box but may not operate it. */
    @Test
    public void aVisitorMayNotOperateTheBox() {
        litterBox();
        Backend.Account visitor = backend.addAccount("13900000017", md5("goodpass1"));
        visitor.currentFamilyId = owner.currentFamilyId;
        backend.family(owner.currentFamilyId).members.put(visitor.userId, 2);
        DeviceCatLitterBoxActivity page = openBox(visitor);
        tap(page, R.id.hand_action_3);
        assertEquals(page.getString(R.string.common_toast_userNoPermission), toast());
        assertTrue(box.actions.isEmpty());
    }
}
