/*
 * Holds one row of a message list: ids, reason, subject, body, sender, placeholder name, date,
 * status flags, attachment and message count. It also keeps a boolean selection state. The text
 * fields start as "" and hold the values they were given, with no conversion. Checked is the only
 * real boolean and is reached through isChecked and setChecked.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Inboxgriddataset {

	   public String  MessageId = "";
	   public String  Reason = "";
	   public String  Subject = "";
	   public String  MessageBody = "";
	   public String  MailFrom = "";
	   public String  PlaceHolderName = "";
	   public String  CreatedDate = "";
	   /**
	    * These flags are Strings, unlike Checked; an unset flag is "" and callers must compare
	    * text.
	    */
	   public String IsRead = "";
	   public String IsSaved = "";
	   public String IsTrashed = "";
	   public String IsReply = "";
	   public String Attachment = "";
	   /**
	    * The count is text; no number is parsed or derived here.
	    */
	   public String MessageCount = "";
	   /**
	    * Starts false, so a newly built row is unselected until setChecked is called.
	    */
	   public  boolean Checked = false;


	public String getMessageId() {
		return MessageId;
	}
	public void setMessageId(String messageId) {
		MessageId = messageId;
	}
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getMessageBody() {
		return MessageBody;
	}
	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}
	public String getMailFrom() {
		return MailFrom;
	}
	public void setMailFrom(String mailFrom) {
		MailFrom = mailFrom;
	}
	public String getPlaceHolderName() {
		return PlaceHolderName;
	}
	public void setPlaceHolderName(String placeHolderName) {
		PlaceHolderName = placeHolderName;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getIsSaved() {
		return IsSaved;
	}
	public void setIsSaved(String isSaved) {
		IsSaved = isSaved;
	}
	public String getIsTrashed() {
		return IsTrashed;
	}
	public void setIsTrashed(String isTrashed) {
		IsTrashed = isTrashed;
	}
	public String getIsReply() {
		return IsReply;
	}
	public void setIsReply(String isReply) {
		IsReply = isReply;
	}
	public String getAttachment() {
		return Attachment;
	}
	public void setAttachment(String attachment) {
		Attachment = attachment;
	}
	public String getMessageCount() {
		return MessageCount;
	}
	public void setMessageCount(String messageCount) {
		MessageCount = messageCount;
	}
	public boolean isChecked() {
		return Checked;
	}
	public void setChecked(boolean isChecked) {
		Checked = isChecked;
	}
}
