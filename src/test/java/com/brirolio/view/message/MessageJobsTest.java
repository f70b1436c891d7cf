/*
 * Checks the message screens for a logged-in account. Invitations come from the backend and device
 * and system messages are written to the local store the way a push would write them. The helper
 * stores the token, grants the notification permission, opens home and waits until the user id is
 * stored. The message lists rely on that user id, so tests add messages or open lists only after
 * it. Each test then walks from home through the message list to the detail screens and checks
 * rows, read counts and backend state.
 */
package com.brirolio.view.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;


import com.brirolio.AppTestBase;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

import backend.Backend;

/** Answering an invitation, reading the messages the push stored. */
public class MessageJobsTest extends AppTestBase {

    /** Opens the main screen logged in as the account, once it has stored the user id. */
    private HomeActivity home(Backend.Account a) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(a));
        // The notification permission is granted before home opens.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = open(HomeActivity.class);
        // Stored messages are looked up by user id, so the caller can go on only after home has
        // saved this account's id.
        waitFor("the user id", () -> a.userId.equals(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId)));
        return home;
    }

    /** An invitation is accepted from the Me tab's messages; the home gains the member. */
    @Test
    public void acceptAnInvitation() {
        Backend.Account me = backend.addAccount("13900000061", md5("goodpass1"));
        Backend.Account friend = backend.addAccount("13900000062", md5("goodpass1"));
        Backend.Family beach = backend.family(friend.currentFamilyId);
        // The friend's family invites this account with role 2, and that value must show up as the
        // new member's role.
        Backend.Invite invite = backend.invite(beach, friend, me, 2);

        HomeActivity home = home(me);
        tap(home, R.id.tab_3);
        tap(home, R.id.notice_btn);
        MessageListActivity messages = follow(home, MessageListActivity.class);
        // The invitation row names the inviter by phone number.
        waitFor("the invitation row", () -> text(messages, R.id.message_1).contains("13900000062"));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.home_iv_notice).getVisibility());

        tap(messages, R.id.home_iv_notice);
        MessageIvListActivity invitations = follow(messages, MessageIvListActivity.class);
        waitFor("the invitations", () -> rows(invitations, R.id.recycler_view) == 1);
        // The accept button is pressed in the single invitation row.
        press(row(invitations, R.id.recycler_view, 0).findViewById(R.id.submit_btn));
        waitFor("the answer shown", () -> row(invitations, R.id.recycler_view, 0).findViewById(R.id.defend).getVisibility() == View.VISIBLE);
        assertEquals(invitations.getString(R.string.personCenter_text_invitationHasBeenRevice), text(row(invitations, R.id.recycler_view, 0), R.id.defend));
        // Accepting sets the invitation's status to 1 and adds this account to the family with the
        // invited role 2.
        assertEquals(1, invite.status);
        assertEquals(Integer.valueOf(2), beach.members.get(me.userId));
    }

    /** With the invitations not to be had, the device messages still show; a home picked, a device read and back, all homes' devices show, as the strip does. */
    @Test
    public void deviceMessagesByHome() {
        Backend.Account me = backend.addAccount("13900000073", md5("goodpass1"));
        Backend.Family cabin = home(me, "Lake cabin");
        // Every invitation list request fails, yet the device messages must still load.
        backend.handle("/app/v1/familyMember/inviteList", (d, u) -> { throw new Backend.Reply("500", "server busy"); });
        HomeActivity home = home(me);
        deviceMessage("FD1", me.currentFamilyId);
        // The two device messages are tagged with different family ids, one per home.
        deviceMessage("FD2", cabin.id);

        tap(home, R.id.message);
        MessageListActivity messages = follow(home, MessageListActivity.class);
        waitFor("both devices", () -> rows(messages, R.id.recycler_view) == 2);
        waitFor("the homes", () -> rows(messages, R.id.home_recycler_view) == 3);
        // Picking the third entry in the home strip narrows the device list to one row.
        tapItem(messages, R.id.home_recycler_view, 2);
        assertEquals(1, rows(messages, R.id.recycler_view));
        tapItem(messages, R.id.recycler_view, 0);
        follow(messages, MessageDetailListActivity.class);
        resume(messages);
        // After returning from a detail screen, the list shows both homes' devices again and does
        // not keep the home that was picked.
        waitFor("all homes' devices again", () -> rows(messages, R.id.recycler_view) == 2);
    }

    /** Stores a device message as the push does. */
    private static void deviceMessage(String serial, int familyId) {
        // The device fields are first written as a JSON fragment with plain quotes.
        String device = "\"deviceSerial\":\"" + serial + "\",\"deviceName\":\"Feeder " + serial + "\",\"familyId\":" + familyId + ",\"familyName\":\"Home\",\"roomName\":\"Hall\",\"url\":\"\"";
        // The data field is itself a JSON string inside the push JSON, so each quote in the
        // fragment is escaped. For example "FD1" becomes \"FD1\" before the body is added.
        DeviceMsg.saveOneData("{\"type\":\"app-device\",\"dateTime\":\"2024-05-01 08:00:00\",\"data\":\"{" + device.replace("\"", "\\\"") + ",\\\"body\\\":\\\"Fed\\\"}\"}");
    }

    /** Device messages per device from the Home tab, read one by one; a system notice from the Me tab. */
    @Test
    public void readMessages() {
        Backend.Account me = backend.addAccount("13900000071", md5("goodpass1"));
        HomeActivity home = home(me);
        int familyId = me.currentFamilyId;
        String device = "\"deviceSerial\":\"FD9000007\",\"deviceName\":\"Hall feeder\",\"familyId\":" + familyId + ",\"familyName\":\"My Home\",\"roomName\":\"Hall\",\"url\":\"\"";
        DeviceMsg.saveOneData("{\"type\":\"app-device\",\"dateTime\":\"2024-05-01 08:00:00\",\"data\":\"{" + device.replace("\"", "\\\"") + ",\\\"body\\\":\\\"Food is running out\\\"}\"}");
        // A second message from the same device must merge into the one summary row.
        DeviceMsg.saveOneData("{\"type\":\"app-device\",\"dateTime\":\"2024-05-02 09:30:00\",\"data\":\"{" + device.replace("\"", "\\\"") + ",\\\"body\\\":\\\"Fed 10 g\\\"}\"}");
        InviteMsg.saveOneData("{\"type\":\"app-system\",\"dateTime\":\"2024-05-03 10:00:00\",\"data\":\"{\\\"title\\\":\\\"Maintenance\\\",\\\"body\\\":\\\"Servers down at night\\\"}\"}");

        tap(home, R.id.message);
        MessageListActivity messages = follow(home, MessageListActivity.class);
        waitFor("the device row", () -> rows(messages, R.id.recycler_view) == 1);
        View summary = row(messages, R.id.recycler_view, 0);
        assertEquals("Hall feeder", text(summary, R.id.device_name));
        assertEquals("Fed 10 g", text(summary, R.id.message));
        // The summary row shows the newest body and a count of 2 for the two stored messages.
        assertEquals("2", text(summary, R.id.read_num));

        tapItem(messages, R.id.recycler_view, 0);
        MessageDetailListActivity list = follow(messages, MessageDetailListActivity.class);
        assertEquals("My Home | Hall", text(list, R.id.family_name));
        assertEquals(2, rows(list, R.id.recycler_view));
        // Messages are listed newest first, so row 1 holds the older message.
        assertEquals("Fed 10 g", text(row(list, R.id.recycler_view, 0), R.id.content));
        tapItem(list, R.id.recycler_view, 1);
        MessageDetailActivity one = follow(list, MessageDetailActivity.class);
        assertEquals("Food is running out", text(one, R.id.content));
        assertEquals("2024-05-01 08:00:00", text(one, R.id.time));
        // After the device's list and one message are opened, the "false" query for this user
        // returns nothing.
        assertEquals(0, DeviceMsg.getList(me.userId, "false", 0).size());

        tap(home, R.id.tab_3);
        tap(home, R.id.notice_btn);
        MessageListActivity all = follow(home, MessageListActivity.class);
        // The system notice's title fills the second summary line.
        waitFor("the system row", () -> text(all, R.id.message_2).equals("Maintenance"));
        assertEquals(View.VISIBLE, all.findViewById(R.id.system_notice).getVisibility());
        tap(all, R.id.system_notice);
        MessageSysActivity system = follow(all, MessageSysActivity.class);
        tapItem(system, R.id.recycler_view, 0);
        MessageDetailActivity notice = follow(system, MessageDetailActivity.class);
        assertEquals("Servers down at night", text(notice, R.id.content));
        // After the system notice is opened, the "false" query for "app-system" returns nothing.
        assertEquals(0, InviteMsg.getList(me.userId, "false", "app-system").size());
    }
}
