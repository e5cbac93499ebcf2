/*
 * A plain data holder for one comment on a post. It stores ids for the comment, its post, the
 * commenting user and a notification, plus the comment text, a photo string, display time text and
 * a Date. Its getters and setters only read and write these fields without checks, so an unset
 * long reads 0 and an unset reference reads null.
 */
package in.solrilio.connectkashmirbynetshell;

import java.util.Date;

public class Comments {
	private long  ID;
	private long PostID;
	private String CommentUserName;
	private long UserCommented;
	private long NotificationID;
	private String CommentText;
	private String CommentUserPhoto;
	private String TimeText;
	private Date CommentDate;
	
	
	
	public String getCommentUserPhoto() {
		return CommentUserPhoto;
	}
	public void setCommentUserPhoto(String commentUserPhoto) {
		this.CommentUserPhoto = commentUserPhoto;
	}
	public String getCommentUserName() {
		return CommentUserName;
	}
	public void setCommentUserName(String commentUserName) {
		CommentUserName = commentUserName;
	}
	public String getTimeText() {
		return TimeText;
	}
	public void setTimeText(String timeText) {
		TimeText = timeText;
	}
	public long getUserCommented() {
		return UserCommented;
	}
	public void setUserCommented(long userCommented) {
		UserCommented = userCommented;
	}
	public long getNotificationID() {
		return NotificationID;
	}
	public void setNotificationID(long notificationID) {
		NotificationID = notificationID;
	}
	public long getPostID() {
		return PostID;
	}
	public void setPostID(long postID) {
		PostID = postID;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * comment's date.
	 */
	public Date getCommentDate() {
		return CommentDate;
	}
	public void setCommentDate(Date commentDate) {
		CommentDate = commentDate;
	}
	public String getCommentText() {
		return CommentText;
	}
	public void setCommentText(String commentText) {
		CommentText = commentText;
	}
	public long getID() {
		return ID;
	}
	public void setID(long iD) {
		ID = iD;
	}

}
