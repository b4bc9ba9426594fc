/*
 * Turns a message-body JSON reply into Inboxdetaildataset objects and collects them in a list
 * shared through a static field. Construct the handler first, since the constructor replaces that
 * list. Then call setParserObjIntoObj with the raw reply, and read the results through
 * fetchinboxList. Each element of the reply array becomes one dataset, including a summary of its
 * attachments, and parse errors are printed rather than thrown.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Inboxdetaildataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxdetailHandler {

	/**
	 * Static, so every instance reads and writes the same list, and constructing any new handler
	 * drops the entries an older handler collected.
	 */
	private static ArrayList<Inboxdetaildataset> jobsList;
	JSONObject wholedata = null;
	Inboxdetaildataset inboxobject = null;
	DataEncryptDecrypt dataDecrpyt;
	
	/**
	 * Resets the shared list, so it must run before parsing.
	 */
	public InboxdetailHandler() {
		jobsList = new ArrayList<Inboxdetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		
	}

	/**
	 * Appends one dataset per element of the GetMessageBodyMobResult array. The list is not
	 * cleared here, so two calls on one handler accumulate entries.
	 */
	public void setParserObjIntoObj(String jsondata) {
	
		try {

			wholedata = new JSONObject(jsondata);
				
			// optString gives "" when the key is absent, and new JSONArray("") then throws, which
			// ends up in the catch below.
			String wholeresult =  (wholedata.optString("GetMessageBodyMobResult"));
			
				
			// A reply whose result is the text "null" adds nothing to the list.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {

					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray jarray = new JSONArray(wholeresult);

					if (jarray != null && jarray.length() > 0) {

						for (int i = 0; i < jarray.length(); i++) {

							inboxobject = new Inboxdetaildataset();

							// String.equals(null) is false for any string, so each setter in this
							// chain runs for every element, receiving "" when the key is missing.
							if (!jarray.getJSONObject(i).optString("MessageId").toString().equals(null)) {
								String messageId = jarray.getJSONObject(i).optString("MessageId");
								inboxobject.setMessageId(messageId);
							}

							if (!jarray.getJSONObject(i).optString("Subject").toString().equals(null)) {
								String subject = jarray.getJSONObject(i).optString("Subject");
								inboxobject.setSubject(subject);
							}

							if (!jarray.getJSONObject(i).optString("MessageBody").toString().equals(null)) {
								String messageBody = jarray.getJSONObject(i).optString("MessageBody");
								inboxobject.setMessageBody(messageBody);
							}

							if (!jarray.getJSONObject(i).optString("MailFrom").toString().equals(null)) {
								String mailFrom = jarray.getJSONObject(i).optString("MailFrom");
								inboxobject.setMailFrom(mailFrom);
							}

							if (!jarray.getJSONObject(i).optString("MailTo").toString().equals(null)) {
								String mailTo = jarray.getJSONObject(i).optString("MailTo");
								inboxobject.setMailTo(mailTo);
							}

							if (!jarray.getJSONObject(i).optString("CreatedDate").toString().equals(null)) {
								String createdDate = jarray.getJSONObject(i).optString("CreatedDate");
								inboxobject.setCreatedDate(createdDate);
							}

							if (!jarray.getJSONObject(i).optString("IsRead").toString().equals(null)) {
								String isRead = jarray.getJSONObject(i).optString("IsRead");
								inboxobject.setIsRead(isRead);
								
							}

							if (!jarray.getJSONObject(i).optString("IsSaved").toString().equals(null)) {
								String isSaved = jarray.getJSONObject(i).optString("IsSaved");
								inboxobject.setIsSaved(isSaved);
							}

							if (!jarray.getJSONObject(i).optString("IsTrashed").toString().equals(null)) {
								String isTrashed = jarray.getJSONObject(i).optString("IsTrashed");
								inboxobject.setIsTrashed(isTrashed);
							}
							if (!jarray.getJSONObject(i).optString("IsReply").toString().equals(null)) {
								String isReply = jarray.getJSONObject(i).optString("IsReply");
								inboxobject.setIsReply(isReply);
								
							}
							if (!jarray.getJSONObject(i).optString("MessageDetailId").toString().equals(null)) {
								String messageDetailId = jarray.getJSONObject(i).optString("MessageDetailId");
								inboxobject.setMessageDetailId(messageDetailId);
							}
							
							// A missing or non-array Attachment is stored as an empty attachment,
							// so getJSONArray only runs when the value is an array.
							if (jarray.getJSONObject(i).optJSONArray("Attachment") == null) {
								inboxobject.setAttachment("");
								
							} else {
							
								// Only reached when Attachment is a JSON array; an empty array is
								// also stored as "".
								JSONArray jattachmentarray = jarray.getJSONObject(i).getJSONArray("Attachment");
								if (jattachmentarray.length() > 0) {
									
									// Path and type are overwritten on each pass, so with two
									// attachments the dataset keeps the second one's path and
									// type.
									for(int j = 0; j < jattachmentarray.length(); j++)
									{
										JSONObject jatobj = jattachmentarray.getJSONObject(j);
										
										
										String attachmentPath = jatobj.optString("AttachmentPath");
										inboxobject.setAttachmentPath(attachmentPath);
										
										String strAttacmenttype=jatobj.optString("AttachmentType");
										inboxobject.setAttachmentType(jatobj.optString("AttachmentType"));
										
										// The type match ignores case, so "autopdf" also takes the
										// PDF branch.
										if (strAttacmenttype.equalsIgnoreCase("AutoPDF")) {
											
											String attachmentName = jatobj.optString("AttachmentName");
											String attachmentNullCheck = "null";
											// A name is skipped when it is empty or contains
											// "null" anywhere, so "nullreport.pdf" is not stored.
											if(!attachmentName.contains(attachmentNullCheck) && !jatobj.optString("AttachmentName").equalsIgnoreCase("")){
												inboxobject.setAttachmentPdfName(attachmentName);
												
											}
											inboxobject.setAttachmentType(jatobj.optString("AttachmentType"));
											
										}
										else {
											String attachmentName = jatobj.optString("AttachmentName");
											String attachmentNullCheck = "null";
											if(!attachmentName.contains(attachmentNullCheck) && !jatobj.optString("AttachmentName").equalsIgnoreCase("")){
												// Image names also go through the empty and "null"
												// check before being stored.
												inboxobject.setAttachmentImageName(attachmentName);
												inboxobject.setAttachmentType(jatobj.optString("AttachmentType"));
												
											}
										}	
										
										
									}//end inner for
									// Stores the attachment array's own JSON text, not a single
									// name or path.
									String attachment = jarray.getJSONObject(i).optString("Attachment");
									inboxobject.setAttachment(attachment);
									

								} else {
									inboxobject.setAttachment("");
								}
								
							}
							
							// The dataset is appended even when some keys were missing, with those
							// fields set to "".
							jobsList.add(inboxobject);

						}// end outer for
					}

				}

			} 

		} catch (final JSONException e) {
			// Parsing stops at the first malformed part, but datasets added before that point stay
			// in the list.
			e.printStackTrace();
		}
	}
	/** this for Messagedetails */
	public ArrayList<Inboxdetaildataset> fetchinboxList() {
		
		// Returns the shared list itself, so later parses by any handler change what the caller
		// holds.
		return jobsList;
	}
}
