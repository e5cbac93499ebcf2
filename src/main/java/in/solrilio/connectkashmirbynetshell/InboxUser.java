/*
 * A summary row for a conversation between the logged-in user and a friend: both ids, the friend's
 * name and picture, the last message and its time text, a read flag and the int
 * LoggedInUserIsGreater. The fields are public, and the accessors only read and write them, with
 * no checks or derived values.
 */
package in.solrilio.connectkashmirbynetshell;

public class InboxUser {

	public String ProfilePic;
	public String FriendName;
	public long LoggedIn_id;
	public long Friend_id;
	public int read;
	public String LastMessage;
	public String LastTime;
	public int LoggedInUserIsGreater;

	public String getLastMessage() {
		return LastMessage;
	}

	public void setLastMessage(String lastMessage) {
		LastMessage = lastMessage;
	}

	public String getLastTime() {
		return LastTime;
	}

	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}

	public long getLoggedIn_id() {
		return LoggedIn_id;
	}

	public void setLoggedIn_id(long loggedIn_id) {
		LoggedIn_id = loggedIn_id;
	}

	public long getFriend_id() {
		return Friend_id;
	}

	public void setFriend_id(long friend_id) {
		Friend_id = friend_id;
	}

	public String getProfilePic() {
		return ProfilePic;
	}

	public void setProfilePic(String profilePic) {
		ProfilePic = profilePic;
	}

	public String getFriendName() {
		return FriendName;
	}

	public void setFriendName(String friendName) {
		FriendName = friendName;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getLoggedInUserIsGreater() {
		return LoggedInUserIsGreater;
	}

	public void setLoggedInUserIsGreater(int loggedInUserIsGreater) {
		LoggedInUserIsGreater = loggedInUserIsGreater;
	}
}
