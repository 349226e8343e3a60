// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2): the in-process IM service behind every V2TIMManager
// client. It holds the users (with their profiles), the groups (owner, members, messages) and the logged-in
// clients, and hands each group message and group event to the clients of the group's other members.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the real IM service, which keeps users, groups and messages on a server, this stub holds
 * them only in this object's maps, so they are lost when the process ends and reach only clients
 * in this same process.
 */
final class V2TIMLocalService {
    static final V2TIMLocalService INSTANCE = new V2TIMLocalService();

    /** A failed request, with the IM error code. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final class Group {
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        final List<V2TIMMessage> messages = new ArrayList<>();
    }

    private final Map<String, V2TIMUserFullInfo> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new HashMap<>();
    private final List<V2TIMManager> mClients = new ArrayList<>();
    private long mNextMsgId = 1;

    synchronized void login(V2TIMManager client, String userID) {
        user(userID);
        if (!mClients.contains(client)) {
            mClients.add(client);
        }
    }

    synchronized void logout(V2TIMManager client) {
        mClients.remove(client);
    }

    synchronized void setProfile(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo user = user(userID);
        if (info.nickName != null) user.nickName = info.nickName;
        if (info.faceUrl != null) user.faceUrl = info.faceUrl;
    }

    /** The user, added on first use (an app's server may set a profile before the user logs in). */
    private V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo user = mUsers.get(userID);
        if (user == null) {
            user = new V2TIMUserFullInfo();
            user.userID = userID;
            mUsers.put(userID, user);
        }
        return user;
    }

    synchronized String createGroup(String userID, String groupType, String groupID) throws Failure {
        if (TextUtils.isEmpty(groupType) || TextUtils.isEmpty(groupID)) {
            throw new Failure(6017, "invalid parameters: groupType and groupID are required");
        }
        Group group = mGroups.get(groupID);
        if (group != null) {
            throw userID.equals(group.owner) ? new Failure(10025, "group id is used and you are its owner")
                    : new Failure(10021, "group id is used");
        }
        group = new Group();
        group.owner = userID;
        group.members.add(userID);
        mGroups.put(groupID, group);
        return groupID;
    }

    synchronized void joinGroup(String userID, String groupID) throws Failure {
        if (!group(groupID).members.add(userID)) {
            throw new Failure(10013, "already a group member");
        }
    }

    synchronized void quitGroup(String userID, String groupID) throws Failure {
        Group group = member(userID, groupID);
        if (userID.equals(group.owner)) {
            throw new Failure(10009, "the group owner cannot quit");
        }
        group.members.remove(userID);
    }

    synchronized void dismissGroup(V2TIMManager client, String userID, String groupID) throws Failure {
        Group group = group(groupID);
        if (!userID.equals(group.owner)) {
            throw new Failure(10007, "only the group owner can dismiss the group");
        }
        mGroups.remove(groupID);
        V2TIMGroupMemberInfo op = new V2TIMGroupMemberInfo(mUsers.get(userID));
        for (V2TIMManager other : receivers(client, userID, group)) {
            other.onGroupDismissed(groupID, op);
        }
    }

    synchronized V2TIMMessage send(V2TIMManager client, String userID, String groupID, String text, byte[] data) throws Failure {
        Group group = member(userID, groupID);
        V2TIMMessage message = new V2TIMMessage(String.valueOf(mNextMsgId++), groupID,
                new V2TIMGroupMemberInfo(mUsers.get(userID)), text, data);
        group.messages.add(message);
        for (V2TIMManager other : receivers(client, userID, group)) {
            other.onReceive(message);
        }
        return message;
    }

    private Group group(String groupID) throws Failure {
        Group group = groupID == null ? null : mGroups.get(groupID);
        if (group == null) {
            throw new Failure(10010, "group does not exist or was dismissed");
        }
        return group;
    }

    private Group member(String userID, String groupID) throws Failure {
        Group group = group(groupID);
        if (!group.members.contains(userID)) {
            throw new Failure(10007, "not a group member");
        }
        return group;
    }

    /** Logged-in clients of the group's members other than the sender. */
    private List<V2TIMManager> receivers(V2TIMManager sender, String senderID, Group group) {
        List<V2TIMManager> receivers = new ArrayList<>();
        for (V2TIMManager client : mClients) {
            String user = client.getLoginUser();
            if (client != sender && !senderID.equals(user) && group.members.contains(user)) {
                receivers.add(client);
            }
        }
        return receivers;
    }
}
