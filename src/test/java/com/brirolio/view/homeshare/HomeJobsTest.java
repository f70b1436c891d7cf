/*
 * Drives home management end to end: each test seeds the Backend with accounts, homes, rooms,
 * devices, member roles and invites, walks the screens from the Me tab by taps and dialogs, and
 * checks both the screens and the backend's resulting state. homeList logs in by storing the
 * token, opens HomeActivity and follows into HomeListActivity. detail, openPicker and search are
 * the next steps in that path, and each waits until its screen has loaded. In the backend, member
 * type 1 reads as admin and 2 as ordinary member, and an invite's status is 0 when sent and 3 once
 * withdrawn.
 */
package com.brirolio.view.homeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import backend.Backend;

/** Homes, rooms, devices of a home, members and invitations, from the Me tab's home management. */
public class HomeJobsTest extends AppTestBase {

    /**
     * All accounts share one hashed password. The phone number is what tells them apart and what
     * the search screen looks up.
     */
    private Backend.Account user(String phone) {
        return backend.addAccount(phone, md5("goodpass1"));
    }

    /**
     * The account's current home, which is its default home unless a test changes currentFamilyId.
     */
    private Backend.Family homeOf(Backend.Account a) {
        return backend.family(a.currentFamilyId);
    }

    /** Opens the home list the way the user does: Me tab, home management. */
    private HomeListActivity homeList(Backend.Account a) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(a));
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.tab_3);
        tap(home, R.id.action_1);
        HomeListActivity list = follow(home, HomeListActivity.class);
        // Every account has at least its own home, so a list with at least one row means the homes
        // have loaded.
        waitFor("the homes", () -> rows(list, R.id.recycler_view) > 0);
        return list;
    }

    /** The details of row {@code position} of the home list. */
    private HomeDetailActivity detail(HomeListActivity list, int position) {
        // The detail screen counts as loaded once member_list_num contains a "|".
        tapItem(list, R.id.recycler_view, position);
        HomeDetailActivity detail = follow(list, HomeDetailActivity.class);
        waitFor("the members", () -> text(detail, R.id.member_list_num).contains("|"));
        return detail;
    }

    private void search(SearchMemberActivity search, String keyword) {
        // Typing alone does not search; the IME search action on the next line starts it.
        type(search, R.id.search_et, keyword);
        ((EditText) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens a room picker; its rooms come with the screen's own room list, so it is reopened until they are in. */
    private void openPicker(Runnable open) {
        // Each try opens a fresh picker. An empty one is cancelled before the next try so pickers
        // do not pile up under getLatestDialog.
        waitFor("the rooms in the picker", () -> {
            open.run();
            RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            if (rooms.getAdapter().getItemCount() > 0) return true;
            ShadowDialog.getLatestDialog().cancel();
            return false;
        });
    }


    /**
     * Fills the text field of the newest dialog; the name dialogs for homes and rooms use this.
     */
    private static void typeInDialog(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText(text);
    }

    /** My homes with their counts and devices, an offline one greyed; a device opens its page. */
    @Test
    public void listMyHomes() {
        // Two feeders in the account's own home, the second offline. The friend's home is shared
        // with the account as an ordinary member.
        Backend.Account me = user("13900000011");
        backend.bindDevice(me, "FD9000001", "FeedingTrough", "Kitchen feeder");
        backend.bindDevice(me, "FD9000013", "FeedingTrough", "Porch feeder").online = false;
        Backend.Account friend = user("13900000012");
        homeOf(friend).name = "Beach house";
        homeOf(friend).members.put(me.userId, 2);

        HomeListActivity list = homeList(me);
        // The count is 2: the account's own home plus the shared one.
        assertEquals(String.format(list.getString(R.string.personCenter_text_family), 2), text(list, R.id.home_num));
        View mine = row(list, R.id.recycler_view, 0), shared = row(list, R.id.recycler_view, 1);
        assertEquals("My Home", text(mine, R.id.home_name));
        assertEquals(list.getString(R.string.personCenter_text_creator), text(mine, R.id.role_name));
        // The offline feeder still counts toward the device number.
        assertEquals(String.format(list.getString(R.string.personCenter_text_deviceNumber), 2), text(mine, R.id.device_num));
        assertEquals("Beach house", text(shared, R.id.home_name));
        assertEquals(list.getString(R.string.personCenter_text_ordinaryMembers), text(shared, R.id.role_name));
        // The shared home's two members are the friend and the account.
        assertEquals(String.format(list.getString(R.string.personCenter_text_memberNumber), 2), text(shared, R.id.member_num));

        View device = row((RecyclerView) mine.findViewById(R.id.recycler_view), 0);
        assertEquals("Kitchen feeder", text(device, R.id.device_name));
        // Online devices are drawn dark and offline ones grey, as the next assertion checks.
        assertEquals(Color.parseColor("#2E2A29"), ((TextView) device.findViewById(R.id.device_name)).getCurrentTextColor());
        View offline = row((RecyclerView) mine.findViewById(R.id.recycler_view), 1);
        assertEquals("Porch feeder", text(offline, R.id.device_name));
        assertEquals(Color.parseColor("#999999"), ((TextView) offline.findViewById(R.id.device_name)).getCurrentTextColor());
        press(device);
        assertEquals(DeviceFeederActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new home with chosen and own rooms, a device linked to one of them, and an invitation. */
    @Test
    public void createAHomeWithTheWizard() {
        // The feeder starts in the account's own home and is linked into the new home later. The
        // friend is the account to be invited.
        Backend.Account me = user("13900000021");
        Backend.Device feeder = backend.bindDevice(me, "FD9000002", "FeedingTrough", "Hall feeder");
        Backend.Account friend = user("13900000022");

        HomeListActivity list = homeList(me);
        tap(list, R.id.right_botton);
        HomeAddActivity add = follow(list, HomeAddActivity.class);
        type(add, R.id.name_et, "Lake cabin");
        tap(add, R.id.submit_btn);
        // The reply to creating the home is asynchronous, so the test waits for the next screen to
        // be started.
        waitFor("the rooms step", () -> shadowOf(add).peekNextStartedActivity() != null);
        RoomAddActivity rooms = follow(add, RoomAddActivity.class);
        ViewGroup tags = rooms.findViewById(R.id.hot_flow_layout);
        // The room-type tags arrive after the screen opens.
        waitFor("the room types", () -> tags.getChildCount() > 0);
        press(tags.getChildAt(0).findViewById(R.id.value));                     // Living room
        advance(Duration.ofMillis(100));                                          // the tags are redrawn
        press(tags.getChildAt(tags.getChildCount() - 1).findViewById(R.id.value)); // "+": an own room
        typeInDialog("Boathouse");
        tapInDialog(R.id.submit_btn);
        tap(rooms, R.id.submit_btn);
        waitFor("the devices step", () -> shadowOf(rooms).peekNextStartedActivity() != null);
        // get() fails the test if no home of that name was created.
        Backend.Family cabin = backend.families.stream().filter(f -> f.name.equals("Lake cabin")).findFirst().get();
        // Rooms keep the order they were added: the chosen type, then the own room.
        assertEquals(Arrays.asList("Living room", "Boathouse"), cabin.rooms.stream().map(r -> r.name).collect(Collectors.toList()));

        DeviceLinkToRoomActivity link = follow(rooms, DeviceLinkToRoomActivity.class);
        waitFor("my devices", () -> rows(link, R.id.un_link_recyclerView) > 0);
        // Index 1 in this picker is the Boathouse, which the roomIn assertion below confirms.
        // select_icon_rl then marks the device for linking.
        openPicker(() -> press(row(link, R.id.un_link_recyclerView, 0).findViewById(R.id.device_info_view)));
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        press(row(link, R.id.un_link_recyclerView, 0).findViewById(R.id.select_icon_rl));
        tap(link, R.id.submit_btn);
        waitFor("the device linked", () -> feeder.inFamily(cabin.id));
        assertEquals(cabin.rooms.get(1).id, feeder.roomIn(cabin.id));
        // Lets the link screen finish before the invite screen is followed.
        settle();

        InviteMemberActivity invite = follow(link, InviteMemberActivity.class);
        // No further screen was started after the invite step.
        assertNull("one invite step", shadowOf(link).getNextStartedActivity());
        tap(invite, R.id.search_et);
        SearchMemberActivity search = follow(invite, SearchMemberActivity.class);
        search(search, "13900000022");
        waitFor("the account found", () -> rows(search, R.id.recycler_view) > 0);
        tapItem(search, R.id.recycler_view, 0);
        tapInDialog(R.id.select_type_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the invitation sent", search::isFinishing);
        Backend.Invite sent = backend.invites.get(0);
        // The fields are home, invitee, role 1 and status 0 for a fresh invite.
        assertEquals(Arrays.asList(cabin.id, friend.userId, 1, 0), Arrays.asList(sent.familyId, sent.userId, sent.memberType, sent.status));
    }

    /** The creator renames a home, then deletes it. */
    @Test
    public void renameAndDeleteAHome() {
        Backend.Account me = user("13900000031");
        Backend.Family cabin = home(me, "Lake cabin");
        // Row 0 is the default home, so the added cabin is row 1.
        HomeDetailActivity detail = detail(homeList(me), 1);
        assertEquals("Lake cabin", text(detail, R.id.home_name));

        tap(detail, R.id.update_name);
        typeInDialog("Lake lodge");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> text(detail, R.id.home_name).equals("Lake lodge"));
        assertEquals("Lake lodge", cabin.name);

        // The creator's button reads "delete home"; for a member it reads "exit home" (see
        // aMemberOnlyLeaves).
        assertEquals(detail.getString(R.string.personCenter_button_deleteHome), text(detail, R.id.delete_btn));
        tap(detail, R.id.delete_btn);
        tapInDialog(R.id.submit_btn);
        waitFor("the home deleted", detail::isFinishing);
        // Deleting removes the home from the backend's list of families.
        assertTrue(!backend.families.contains(cabin));
    }

    /** Rooms are added, renamed, emptied by moving their device, and deleted. */
    @Test
    public void manageRooms() {
        Backend.Account me = user("13900000041");
        Backend.Family f = homeOf(me);
        // Two rooms, with the feeder placed in the kitchen.
        Backend.Room kitchen = room(f, "Kitchen"), hall = room(f, "Hall");
        Backend.Device feeder = backend.bindDevice(me, "FD9000004", "FeedingTrough", "Kitchen feeder");
        feeder.roomId = kitchen.id;

        HomeDetailActivity detail = detail(homeList(me), 0);
        tap(detail, R.id.action_1);
        RoomListActivity rooms = follow(detail, RoomListActivity.class);
        waitFor("the rooms", () -> rows(rooms, R.id.recycler_view) == 2);

        tap(rooms, R.id.right_botton);
        typeInDialog("Garage");
        tapInDialog(R.id.submit_btn);
        waitFor("the new room", () -> rows(rooms, R.id.recycler_view) == 3);
        // A new room is appended, so it is row 2.
        assertEquals("Garage", text(row(rooms, R.id.recycler_view, 2), R.id.room_name));

        // In the more menu, action_1 renames and action_2 deletes.
        press(row(rooms, R.id.recycler_view, 2).findViewById(R.id.more_btn));
        tapInDialog(R.id.action_1);
        typeInDialog("Workshop");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> text(row(rooms, R.id.recycler_view, 2), R.id.room_name).equals("Workshop"));

        // The kitchen still holds the feeder: it is moved to the hall first
        press(row(rooms, R.id.recycler_view, 0).findViewById(R.id.more_btn));
        // Confirming deletion of a room that still holds a device opens that room's device list
        // instead of deleting it.
        tapInDialog(R.id.action_2);
        tapInDialog(R.id.submit_btn);
        DeviceListByRoomActivity inRoom = follow(rooms, DeviceListByRoomActivity.class);
        waitFor("the kitchen's devices", () -> rows(inRoom, R.id.recycler_view) == 1);
        openPicker(() -> tapItem(inRoom, R.id.recycler_view, 0));
        // Index 0 lands on the hall, as the assertion below checks.
        tapInDialogList(0);
        tapInDialog(R.id.submit_btn);
        waitFor("the feeder moved", () -> rows(inRoom, R.id.recycler_view) == 0);
        assertEquals(hall.id, feeder.roomId);

        // The room list is resumed so it reloads. The wait reads the adapter's data because an
        // empty device list cannot be seen from the row count.
        resume(rooms);
        waitFor("the empty kitchen", () -> ((RoomListAdapter) ((RecyclerView) rooms.findViewById(R.id.recycler_view)).getAdapter()).getData().get(0).getDevicesDataDTO().isEmpty());
        press(row(rooms, R.id.recycler_view, 0).findViewById(R.id.more_btn));
        tapInDialog(R.id.action_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the kitchen deleted", () -> rows(rooms, R.id.recycler_view) == 2);
        // After deletion the hall and the workshop remain in their creation order.
        assertEquals(Arrays.asList("Hall", "Workshop"), f.rooms.stream().map(r -> r.name).collect(Collectors.toList()));
    }

    /** My device is linked into another home of mine, moved to another room there, and taken out again. */
    @Test
    public void linkMoveAndRemoveDevicesOfAHome() {
        Backend.Account me = user("13900000121");
        Backend.Device feeder = backend.bindDevice(me, "FD9000012", "FeedingTrough", "Porch feeder");
        // home() here creates the cabin with two rooms: Porch first, Dock second.
        Backend.Family cabin = home(me, "Lake cabin", "Porch", "Dock");

        HomeDetailActivity detail = detail(homeList(me), 1);
        tap(detail, R.id.to_device_list);
        DeviceLinkListActivity devices = follow(detail, DeviceLinkListActivity.class);
        waitFor("my devices", () -> rows(devices, R.id.self_device_recyclerView) == 1);
        // A device of the account's not yet in this home shows a link button.
        assertEquals(View.VISIBLE, row(devices, R.id.self_device_recyclerView, 0).findViewById(R.id.link_btn).getVisibility());

        openPicker(() -> tapItem(devices, R.id.self_device_recyclerView, 0));
        tapInDialogList(0);
        tapInDialog(R.id.submit_btn);
        waitFor("the home's devices", () -> devices.findViewById(R.id.family_device_lv).getVisibility() == View.VISIBLE);
        assertEquals(cabin.rooms.get(0).id, feeder.roomIn(cabin.id));
        assertEquals("Porch", text(row(devices, R.id.family_device_recyclerView, 0), R.id.room_name));

        tapItem(devices, R.id.family_device_recyclerView, 0);
        // Tapping a home device opens its picker, and choosing Dock moves it with no submit tap.
        tapInDialogList(1);
        waitFor("the device moved", () -> feeder.roomIn(cabin.id) == cabin.rooms.get(1).id);

        // Waits for the reload so the next tap hits the refreshed row, not the stale one.
        waitFor("the lists reloaded", () -> text(row(devices, R.id.family_device_recyclerView, 0), R.id.room_name).equals("Dock"));
        tapItem(devices, R.id.family_device_recyclerView, 0);
        // The delete in the device's dialog takes it out of the cabin, and its primary home stays
        // the account's own.
        tapInDialog(R.id.delete_btn);
        waitFor("the device taken out", () -> devices.findViewById(R.id.family_device_lv).getVisibility() == View.GONE);
        assertTrue(!feeder.inFamily(cabin.id));
        assertEquals(homeOf(me).id, feeder.familyId);
    }

    /** A room tapped in a picker that was then closed is not where the next picker's submit moves the device. */
    @Test
    public void aClosedPickersRoomIsNotKept() {
        Backend.Account me = user("13900000131");
        Backend.Family f = homeOf(me);
        Backend.Room kitchen = room(f, "Kitchen");
        room(f, "Hall");
        Backend.Device feeder = backend.bindDevice(me, "FD9000014", "FeedingTrough", "Kitchen feeder");
        feeder.roomId = kitchen.id;

        HomeDetailActivity detail = detail(homeList(me), 0);
        tap(detail, R.id.action_1);
        RoomListActivity rooms = follow(detail, RoomListActivity.class);
        waitFor("the rooms", () -> rows(rooms, R.id.recycler_view) == 2);
        press(row(rooms, R.id.recycler_view, 0).findViewById(R.id.more_btn));
        tapInDialog(R.id.action_2);
        tapInDialog(R.id.submit_btn);
        DeviceListByRoomActivity inRoom = follow(rooms, DeviceListByRoomActivity.class);
        waitFor("the kitchen's devices", () -> rows(inRoom, R.id.recycler_view) == 1);
        openPicker(() -> tapItem(inRoom, R.id.recycler_view, 0));
        // Picking then closing must leave nothing selected for the next picker.
        tapInDialogList(0);                                                       // the hall, then the picker is closed
        tapInDialog(R.id.close_btn);
        tapItem(inRoom, R.id.recycler_view, 0);
        tapInDialog(R.id.submit_btn);                                             // no room chosen in this picker
        // The dialog is still open because the submit with no room chosen was refused, and the
        // feeder stays in the kitchen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(kitchen.id, feeder.roomId);
    }

    /** The room a home device's picker preselects is not taken by the picker of another of my devices. */
    @Test
    public void anotherPickersRoomIsNotTaken() {
        Backend.Account me = user("13900000141");
        Backend.Family cabin = home(me, "Lake cabin", "Porch", "Dock");
        Backend.Device porchFeeder = backend.bindDevice(me, "FD9000015", "FeedingTrough", "Porch feeder");
        Backend.Device dockFeeder = backend.bindDevice(me, "FD9000016", "FeedingTrough", "Dock feeder");
        // familyId2 and roomId2 put both feeders into the cabin as a second home, one in Porch and
        // one in Dock.
        porchFeeder.familyId2 = cabin.id;
        porchFeeder.roomId2 = cabin.rooms.get(0).id;
        dockFeeder.familyId2 = cabin.id;
        dockFeeder.roomId2 = cabin.rooms.get(1).id;

        HomeDetailActivity detail = detail(homeList(me), 1);
        tap(detail, R.id.to_device_list);
        DeviceLinkListActivity devices = follow(detail, DeviceLinkListActivity.class);
        // Each feeder is listed both among the home's devices and among the account's own.
        waitFor("the devices", () -> rows(devices, R.id.family_device_recyclerView) == 2 && rows(devices, R.id.self_device_recyclerView) == 2);
        openPicker(() -> tapItem(devices, R.id.family_device_recyclerView, 0));   // preselects the porch
        tapInDialog(R.id.close_btn);
        tapItem(devices, R.id.self_device_recyclerView, 1);                       // the dock feeder, no room chosen yet
        // A disabled submit shows the dock feeder's picker started with no room, not the porch
        // preselected by the earlier picker.
        assertTrue(!ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).isEnabled());
    }

    /** The creator makes a member an admin, invites and un-invites an account, and removes the member. */
    @Test
    public void manageMembersAndInvitations() {
        Backend.Account me = user("13900000051"), friend = user("13900000052"), neighbour = user("13900000053");
        Backend.Family f = homeOf(me);
        // The friend joins as an ordinary member (type 2).
        f.members.put(friend.userId, 2);

        HomeDetailActivity detail = detail(homeList(me), 0);
        tap(detail, R.id.to_member_list);
        MemberListActivity members = follow(detail, MemberListActivity.class);
        waitFor("the members", () -> rows(members, R.id.recycler_view) == 2);
        // Row 1 is the friend, shown by phone number.
        assertEquals("13900000052", text(row(members, R.id.recycler_view, 1), R.id.user_name));

        press(row(members, R.id.recycler_view, 1).findViewById(R.id.role_btn));
        tapInDialog(R.id.select_type_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the admin", () -> text(row(members, R.id.recycler_view, 1), R.id.role_name).equals(members.getString(R.string.personCenter_title_admin)));
        // Choosing select_type_2 stores 1, the admin value.
        assertEquals(Integer.valueOf(1), f.members.get(friend.userId));

        tap(members, R.id.submit_btn);
        SearchMemberActivity search = follow(members, SearchMemberActivity.class);
        search(search, "13900000053");
        waitFor("the account found", () -> rows(search, R.id.recycler_view) == 1);
        tapItem(search, R.id.recycler_view, 0);
        // Submitted without choosing a role.
        tapInDialog(R.id.submit_btn);
        waitFor("the invitation sent", search::isFinishing);
        // Resumed so the list reloads the pending invitations after the search screen finishes.
        resume(members);
        waitFor("the invited account", () -> rows(members, R.id.iv_recycler_view) == 1);
        // The notice is formatted with the count of pending invites, here 1.
        assertEquals(String.format(members.getString(R.string.personCenter_text_memberHasBeenInvitedPleaseNotifyThemQuickly), 1), text(members, R.id.iv_notice));

        press(row(members, R.id.iv_recycler_view, 0).findViewById(R.id.cancel_btn));
        tapInDialog(R.id.submit_btn);
        waitFor("the invitation withdrawn", () -> rows(members, R.id.iv_recycler_view) == 0);
        // Withdrawing sets the invite's status to 3 and keeps its invitee.
        assertEquals(3, backend.invites.get(0).status);
        assertEquals(neighbour.userId, backend.invites.get(0).userId);

        View friendRow = row(members, R.id.recycler_view, 1);                   // a swipe to the left shows the delete button
        int x = friendRow.getWidth() / 2, y = friendRow.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        // DOWN at the row's centre, then MOVE and UP 150 px to the left, all with the same
        // timestamps.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 150}, {MotionEvent.ACTION_UP, x - 150}}) {
            friendRow.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], e[1], y, 0));
        }
        // The clock advances 300 ms before the revealed button is pressed.
        advance(Duration.ofMillis(300));
        press(friendRow.findViewById(R.id.delete_btn));
        tapInDialog(R.id.submit_btn);
        waitFor("the member removed", () -> rows(members, R.id.recycler_view) == 1);
        assertTrue(!f.members.containsKey(friend.userId));
    }

    /** By role: a member sees only "leave" and no management; leaving takes their shared device out. */
    @Test
    public void aMemberOnlyLeaves() {
        Backend.Account me = user("13900000091"), friend = user("13900000092");
        Backend.Family beach = homeOf(friend);
        // The account is an ordinary member of the friend's home, and its feeder is shared there
        // through familyId2.
        beach.members.put(me.userId, 2);
        Backend.Device feeder = backend.bindDevice(me, "FD9000009", "FeedingTrough", "Beach feeder");
        feeder.familyId2 = beach.id;

        HomeDetailActivity detail = detail(homeList(me), 1);
        assertEquals(detail.getString(R.string.personCenter_button_exitHome), text(detail, R.id.delete_btn));
        // A member gets no rename control.
        assertEquals(View.GONE, detail.findViewById(R.id.update_family_name).getVisibility());
        tap(detail, R.id.to_member_list);
        // Tapping the member list starts nothing for a member.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        tap(detail, R.id.delete_btn);
        tapInDialog(R.id.submit_btn);
        waitFor("the home left", detail::isFinishing);
        assertTrue(!beach.members.containsKey(me.userId));
        // Leaving clears the shared feeder's familyId2 to 0.
        assertEquals(0, feeder.familyId2);
    }

    /** Names already taken are refused: a second home of the same name, a second room of the same name. */
    @Test
    public void takenNamesAreRefused() {
        Backend.Account me = user("13900000101");
        HomeListActivity list = homeList(me);
        tap(list, R.id.right_botton);
        HomeAddActivity add = follow(list, HomeAddActivity.class);
        // "My Home" is the name the default home already has.
        type(add, R.id.name_et, "My Home");
        tap(add, R.id.submit_btn);
        waitFor("the refusal", () -> add.findViewById(R.id.error_tv).getVisibility() == View.VISIBLE);
        assertEquals("you already have a home of that name", text(add, R.id.error_tv));
        // Only the default home exists, so the refused name created nothing.
        assertEquals(1, backend.families.size());

        // The hall is added on the backend only. The new room with the same name below is refused
        // by toast, and the room count stays 1.
        room(homeOf(me), "Hall");
        HomeDetailActivity detail = detail(list, 0);
        tap(detail, R.id.action_1);
        RoomListActivity rooms = follow(detail, RoomListActivity.class);
        waitFor("the rooms", () -> rows(rooms, R.id.recycler_view) == 1);
        tap(rooms, R.id.right_botton);
        typeInDialog("Hall");
        tapInDialog(R.id.submit_btn);
        waitFor("the refusal", () -> "a room of that name exists".equals(toast()));
        assertEquals(1, homeOf(me).rooms.size());
    }

    /** Only accounts not yet in the home can be invited; an unknown account is reported not found. */
    @Test
    public void onlyAccountsNotYetInAreInvited() {
        Backend.Account me = user("13900000111"), friend = user("13900000112");
        homeOf(me).members.put(friend.userId, 2);
        HomeDetailActivity detail = detail(homeList(me), 0);
        tap(detail, R.id.to_member_list);
        MemberListActivity members = follow(detail, MemberListActivity.class);
        tap(members, R.id.submit_btn);
        SearchMemberActivity search = follow(members, SearchMemberActivity.class);

        search(search, "13900000199");
        // The no-data text quotes the searched number in curly quotes.
        waitFor("the answer", () -> text(search, R.id.no_data_tv).contains("“13900000199”"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data_view).getVisibility());

        search(search, "13900000112");
        waitFor("the member found", () -> rows(search, R.id.recycler_view) == 1);
        // An existing member's invite button is invisible, yet tapping the row still opens the
        // dialog. The backend then refuses the invite, and no invite is stored.
        assertEquals(View.INVISIBLE, row(search, R.id.recycler_view, 0).findViewById(R.id.iv_btn).getVisibility());
        tapItem(search, R.id.recycler_view, 0);
        tapInDialog(R.id.submit_btn);
        waitFor("the refusal", () -> "already a member of this home".equals(toast()));
        assertTrue(!search.isFinishing());
        assertTrue(backend.invites.isEmpty());
    }
}
