/*
 * Seeds an in-process Backend with accounts, homes, rooms and devices, stores the account's access
 * token in shared preferences, then opens HomeActivity and checks the device cards, room filter
 * and home switcher on its HomeFragment. The backend state and the token must be in place before
 * open(), because the screen loads its data from them as it starts. homeUpdatesLive also starts
 * SocketService and waits for the live link before it changes anything on the backend. The private
 * helpers find the home tab's view and give a RecyclerView a fixed phone-sized layout before
 * reading rows, because a RecyclerView has no view holders for rows it has not laid out.
 */
package com.brirolio.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DevicesModel;
import com.brirolio.socket.SocketService;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The home tab shows the current home's devices, filters them by room and switches home. */
public class HomeScreenTest extends AppTestBase {

    @Test
    public void homeShowsItsDevicesByRoomAndSwitchesHome() {
        // Each account gets the same hashed password and a default home, and the app shows that
        // home as "My Home" (see the assertion below).
        Backend.Account me = backend.addAccount("13900000021", md5("goodpass1"));
        Backend.Family home = backend.family(me.currentFamilyId);
        Backend.Room living = room(home, "Living room"), kitchen = room(home, "Kitchen");
        Backend.Device box = backend.bindDevice(me, "A1000001:Box-1", "CatLitterBox", "Litter box");
        box.roomId = living.id;
        // The badge assertions below depend on these two props: model_2 must be shown and model_1
        // must be visible on the box's card.
        box.props.put("NightMode", Backend.map("Switch", true, "StartTimeInt", 0, "EndTimeInt", 0));
        box.props.put("KittenProtection", true);
        Backend.Device feeder = backend.bindDevice(me, "A2000001:Feeder-1", "FeedingTrough", "Feeder");
        feeder.roomId = kitchen.id;
        // LackFood is what the feeder card's error text "Food is running out" is checked against.
        feeder.props.put("LackFood", true);
        // The event is dated today at 06:00, and the card's last-event line is expected to end
        // with the child lock text.
        backend.report(feeder, "petFeeder_text_childLockOpen", Backend.map("dateTime", LocalDate.now() + " 06:00:00", "x", "", "y", "", "z", ""));
        // The cottage is made current only while the purifier is bound, so the purifier lands
        // there. Then the first home is restored so the app opens on it and shows just the box and
        // the feeder.
        Backend.Family cottage = home(me, "Cottage");
        me.currentFamilyId = cottage.id;
        backend.bindDevice(me, "A5000001:Air-1", "AirPurifier", "Purifier");
        me.currentFamilyId = home.id;
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));

        HomeActivity activity = open(HomeActivity.class);
        View tab = homeTab(activity);
        RecyclerView cards = tab.findViewById(R.id.recycler_view);
        // texts counts only rows that are shown, so 2 means the box and the feeder, not the
        // cottage's purifier.
        waitFor("the cards", () -> texts(cards, R.id.device_name).size() == 2);
        assertEquals("My Home", ((TextView) tab.findViewById(R.id.home_name)).getText().toString());
        View boxCard = card(cards, "Litter box"), feederCard = card(cards, "Feeder");
        // The badges fill in after the cards appear, so they are waited for rather than asserted
        // at once.
        waitFor("the badges", () -> boxCard.findViewById(R.id.model_2).isShown() && !boxCard.findViewById(R.id.error_lv).isShown()
                && ((TextView) feederCard.findViewById(R.id.error_tv)).getText().length() > 0);
        assertEquals("Living room", ((TextView) boxCard.findViewById(R.id.room_name)).getText().toString());
        assertEquals(View.VISIBLE, boxCard.findViewById(R.id.model_1).getVisibility());   // kitten protection
        assertEquals("Food is running out", ((TextView) feederCard.findViewById(R.id.error_tv)).getText().toString());
        // out_line stays hidden because the feeder is online. homeUpdatesLive shows it appearing
        // once the device goes offline.
        assertEquals(View.GONE, feederCard.findViewById(R.id.out_line).getVisibility());
        waitFor("the feeder's last event", () -> ((TextView) feederCard.findViewById(R.id.dynamic)).getText().toString().endsWith(" | Child lock turned on"));

        RecyclerView rooms = tab.findViewById(R.id.place_recycler_view);
        // The first entry is the all-rooms label, then the rooms in the order room() created them;
        // position 2 is therefore the kitchen.
        assertEquals(List.of(activity.getString(R.string.homePage_title_allRoom), "Living room", "Kitchen"), texts(rooms, R.id.name));
        click(rooms, 2);
        waitFor("the kitchen's devices", () -> texts(cards, R.id.device_name).equals(List.of("Feeder")));

        // After the kitchen filter only the feeder is left, so card 0 is the feeder. Its page
        // receives the device model as the "device_model" extra.
        click(cards, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.brirolio.view.devicedetail.DeviceFeederActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("A2000001:Feeder-1", ((DevicesModel.DataDTO.ListDTO) page.getSerializableExtra("device_model")).getDeviceSerial());

        // select_home opens a dialog whose own recycler_view lists the account's homes in creation
        // order.
        tap(activity, R.id.select_home);
        RecyclerView homes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(List.of("My Home", "Cottage"), texts(homes, R.id.name));
        click(homes, 1);
        waitFor("the other home", () -> texts(cards, R.id.device_name).equals(List.of("Purifier")));
        assertEquals("Cottage", ((TextView) tab.findViewById(R.id.home_name)).getText().toString());
        // The switch is written both to the backend account and to the curFamilyId preference.
        assertEquals(cottage.id, me.currentFamilyId);
        assertEquals(cottage.id, SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        // The cottage has no rooms, so only the all-rooms entry remains.
        waitFor("the other home's rooms", () -> texts(rooms, R.id.name).equals(List.of(activity.getString(R.string.homePage_title_allRoom))));
    }

    /** While the home screen is open, a card shows its device going offline and its new visit; no region chosen, no server stored. */
    @Test
    public void homeUpdatesLive() {
        Backend.Account me = backend.addAccount("13900000024", md5("goodpass1"));
        Backend.Device box = backend.bindDevice(me, "A1000001:Box-3", "CatLitterBox", "Litter box");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        HomeActivity activity = open(HomeActivity.class);
        // The service is started after the activity, and the wait below holds until the backend's
        // live sockets map the user, before any change is pushed.
        runService(SocketService.class);
        RecyclerView cards = homeTab(activity).findViewById(R.id.recycler_view);
        waitFor("the card and the live link", () -> texts(cards, R.id.device_name).size() == 1 && backend.live.sockets.containsValue(me.userId));
        // The box has no event yet, so its dynamic line is hidden until the report below arrives.
        assertFalse(card(cards, "Litter box").findViewById(R.id.dynamic).isShown());

        backend.setOnline(box, false);
        waitFor("the card offline", () -> card(cards, "Litter box").findViewById(R.id.out_line).isShown());
        // The card's dynamic line is expected to start with the report's time, 08:00.
        backend.report(box, "catLitterBox_text_ToiletData", Backend.map("dateTime", LocalDate.now() + " 08:00:00", "x", "90", "y", "4200", "z", ""));
        waitFor("the visit", () -> ((TextView) card(cards, "Litter box").findViewById(R.id.dynamic)).getText().toString().startsWith("08:00"));
    }

    /** A litter box card opens the litter box page; a visitor gets no add-device button. */
    @Test
    public void cardOpensItsPageAndVisitorsCannotAddDevices() {
        Backend.Account owner = backend.addAccount("13900000022", md5("goodpass1"));
        Backend.Account visitor = backend.addAccount("13900000023", md5("goodpass1"));
        Backend.Family home = backend.family(owner.currentFamilyId);
        // Member type 2 is the ordinary-member role, as HomeJobsTest's role assertions show. The
        // visitor's current home is set to the owner's so the app opens on the owner's devices.
        home.members.put(visitor.userId, 2);
        visitor.currentFamilyId = home.id;
        backend.bindDevice(owner, "A1000001:Box-2", "CatLitterBox", "Litter box");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(visitor));

        HomeActivity activity = open(HomeActivity.class);
        View tab = homeTab(activity);
        RecyclerView cards = tab.findViewById(R.id.recycler_view);
        waitFor("the card", () -> texts(cards, R.id.device_name).size() == 1);
        // An ordinary member gets no add-device button.
        assertEquals(View.GONE, tab.findViewById(R.id.add_device).getVisibility());
        click(cards, 0);
        assertEquals(DeviceCatLitterBoxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the view of the first HomeFragment among the activity's fragments, and fails the
     * test with an AssertionError if there is none.
     */
    private static View homeTab(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** Lays the list out as on a phone screen. */
    private static void layout(RecyclerView list) {
        // Width exactly 1080 and height at most 1920. Rows that fall beyond 1920 px get no view
        // holder, so texts skips them and card would fail on them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The text of view {@code id} in each row shown, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        // Rows with no holder or not shown are left out, so size() counts only visible rows.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.isShown()) texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View card(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // This assumes every row is laid out; unlike texts, there is no null check here.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.device_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no card " + name);
    }

    private void click(RecyclerView list, int position) {
        layout(list);
        // idle() after the press runs the work the click posted, so assertions right after click
        // see its effect.
        press(list.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }
}
