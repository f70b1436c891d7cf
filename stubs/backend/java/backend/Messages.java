/*
 * Lists the account's invitations newest first with each inviter's nick and avatar, and records an
 * answer: 1 accepts and adds the member, 2 declines.
 */
package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for invitations as the invited account sees them (the message centre). */
final class Messages {

    Messages(Backend b) {
        b.handle("/app/v1/familyMember/inviteList", (d, u) -> {
            List<Object> list = new ArrayList<>();
            for (int k = b.invites.size() - 1; k >= 0; k--) {
                Backend.Invite i = b.invites.get(k);
                if (!i.userId.equals(u.userId)) continue;
                Backend.Account inviter = Homes.account(b, i.inviterId);
                list.add(map("familyId", i.familyId, "inviteTime", i.time, "memberStatus", i.status,
                        "nikename", inviter == null ? "" : Homes.nick(inviter), "avatarUrl", inviter == null ? "" : inviter.avatarUrl));
            }
            return Homes.page(list, d);
        });
        b.handle("/app/v1/familyMember/policyInvite", (d, u) -> {
            Backend.Invite i = Homes.waiting(b, Integer.parseInt(str(d, "familyId")), u.userId);
            if (i == null) throw new Backend.Reply("4004", "no waiting invitation to this home");
            int answer = Integer.parseInt(str(d, "memberStatus"));
            if (answer != 1 && answer != 2) throw new Backend.Reply("4002", "accept or decline");
            i.status = answer;
            if (answer == 1) b.family(i.familyId).members.put(u.userId, i.memberType);
            return null;
        });
    }
}
