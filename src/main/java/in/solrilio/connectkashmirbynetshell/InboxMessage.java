/*
 * A plain data holder for one message between two users, with ids, names, text, a read flag, time
 * text and the sender's picture. Every field is public and also has a getter and setter, so both
 * routes read and write the same value.
 */
package in.solrilio.connectkashmirbynetshell;

public class InboxMessage {
	public long id;
	public String SenderName;
	public String RecievedName;
	public long sender_id;
	public long recieved_id;
	public String message;
	/**
	 * An int flag with no range enforced here; nothing in this class limits it to 0 or 1.
	 */
	public int read;
	public String RecievedTime;




	public String SenderProfilePic;


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	public String getRecievedName() {
		return RecievedName;
	}

	public void setRecievedName(String recievedName) {
		RecievedName = recievedName;
	}

	public long getSender_id() {
		return sender_id;
	}

	public void setSender_id(long sender_id) {
		this.sender_id = sender_id;
	}

	public long getRecieved_id() {
		return recieved_id;
	}

	public void setRecieved_id(long recieved_id) {
		this.recieved_id = recieved_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getRecievedTime() {
		return RecievedTime;
	}

	public void setRecievedTime(String recievedTime) {
		RecievedTime = recievedTime;
	}

	public String getSenderProfilePic() {
		return SenderProfilePic;
	}

	public void setSenderProfilePic(String senderProfilePic) {
		SenderProfilePic = senderProfilePic;
	}
}
