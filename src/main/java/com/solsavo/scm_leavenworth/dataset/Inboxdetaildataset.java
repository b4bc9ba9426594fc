/*
 * Holds one message in detail view: ids, subject, body, sender and recipient, creation date,
 * status flags and attachment fields. Every field is a public String that starts as "", so a field
 * that is never set reads as empty text. The getters and setters read and assign those same fields
 * with no conversion. The read, saved, trashed and reply flags are text, not booleans, and their
 * meaning is left to the code that compares them.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Inboxdetaildataset {

	public String  MessageId = "";
	public String  Subject = "";
	   public String  MessageBody = "";
	   public String  MailFrom = "";
	   public String  MailTo = "";
	   public String  CreatedDate = "";
	   /**
	    * The four status flags are Strings. Code that tests them must compare text, and an unset
	    * flag is "", not false.
	    */
	   public String IsRead = "";
	   public String IsSaved = "";
	   public String IsTrashed = "";
	   public String IsReply = "";
	   public String MessageDetailId = "";
	   /**
	    * A single text value, kept apart from the four attachment fields declared below; nothing
	    * here ties one to the other.
	    */
	   public String Attachment = "";

    /**
     * The explicit no-argument constructor adds nothing beyond the field initializers.
     */
    public Inboxdetaildataset() {
    }

    /**
     * The attachment fields are declared after the constructor, but Java still runs their
     * initializers on every construction, so they also start as "".
     */
    public String  AttachmentPath= "";
	   /**
	    * The type is free text; nothing here checks it against the image or PDF name fields.
	    */
	   public String  AttachmentType= "";
	   public String  AttachmentImageName= "";
	   public String  AttachmentPdfName= "";

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public String getAttachmentImageName() {
        return AttachmentImageName;
    }

    public void setAttachmentImageName(String attachmentImageName) {
        AttachmentImageName = attachmentImageName;
    }

    public String getAttachmentPdfName() {
        return AttachmentPdfName;
    }

    public void setAttachmentPdfName(String attachmentPdfName) {
        AttachmentPdfName = attachmentPdfName;
    }

    public String getMessageId() {
		return MessageId;
	}
	public void setMessageId(String messageId) {
		MessageId = messageId;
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
	public String getMessageDetailId() {
		return MessageDetailId;
	}
	/**
	 * Stored separately from MessageId; nothing links or validates the two ids.
	 */
	public void setMessageDetailId(String messageDetailId) {
		MessageDetailId = messageDetailId;
	}
	public String getAttachment() {
		return Attachment;
	}
	public void setAttachment(String attachment) {
		Attachment = attachment;
	}
	public String getMailTo() {
		return MailTo;
	}
	public void setMailTo(String mailTo) {
		MailTo = mailTo;
	}

}
