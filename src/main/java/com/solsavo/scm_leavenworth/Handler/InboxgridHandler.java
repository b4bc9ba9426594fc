/*
 * Parses an inbox-listing JSON reply into Inboxgriddataset rows held in a static list. The
 * constructor resets that list. setParserObjIntoObj reads the Messages array from the first
 * element of the GetInboxMessagesMobResult array and appends one row per message. fetchinboxList
 * then returns the rows, and JSON errors are printed instead of propagated.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Inboxgriddataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxgridHandler {

	/**
	 * Shared by all instances and replaced whenever a handler is constructed.
	 */
	private static ArrayList<Inboxgriddataset> jobsList;
	/**
	 * Instance field, so it keeps the array from an earlier call on the same handler.
	 */
	JSONArray InboxArray= null;
	JSONObject wholedata=null;
	Inboxgriddataset inboxobject=null;
	DataEncryptDecrypt dataDecrpyt;
	public InboxgridHandler() {

		jobsList = new ArrayList<Inboxgriddataset>();
		 dataDecrpyt=new DataEncryptDecrypt();
	}

	/**
	 * Results are appended; repeated calls on one handler grow the list.
	 */
	public void setParserObjIntoObj(String jsondata) {
		try {

			wholedata = new JSONObject(jsondata);
			
			// A missing key gives "", which fails to parse as an array and is caught below.
			String wholeresult = (wholedata.optString("GetInboxMessagesMobResult"));
			
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : "+ wholeresult);
				} catch (Throwable e) {
					
					e.printStackTrace();
				}
				
				if (!wholeresult.equalsIgnoreCase("null"))
				{

					JSONArray jarray= new JSONArray(wholeresult);
					// Only the first element of the outer array is read. An empty outer array
					// makes getJSONObject(0) throw, which the catch below handles.
					if(!jarray.getJSONObject(0).optString("Messages").equalsIgnoreCase("null"))
					{
						// getJSONArray throws if Messages is present but not an array.
						InboxArray = jarray.getJSONObject(0).getJSONArray("Messages");
						
					}
					
					if (InboxArray != null && InboxArray.length() > 0) {

						for (int i = 0; i < InboxArray.length(); i++) {

							inboxobject = new Inboxgriddataset();

							// equals(null) is false for any string, so every field is set and
							// missing keys become "".
							if (!InboxArray.getJSONObject(i).optString("MessageId").toString().equals(null)) {
								String messageid = InboxArray.getJSONObject(i).optString("MessageId");
								inboxobject.setMessageId(messageid);
							}
							if (!InboxArray.getJSONObject(i).optString("Reason").toString().equals(null)) {
								String reason = InboxArray.getJSONObject(i).optString("Reason");
								inboxobject.setReason(reason);
							}
							if (!InboxArray.getJSONObject(i).optString("Subject").toString().equals(null)) {
								String subject = InboxArray.getJSONObject(i).optString("Subject");
								inboxobject.setSubject(subject);
							}

							if (!InboxArray.getJSONObject(i).optString("MessageBody").toString().equals(null)) {
								String messagebody = InboxArray.getJSONObject(i).optString("MessageBody");
								inboxobject.setMessageBody(messagebody);
							}

							if (!InboxArray.getJSONObject(i).optString("MailFrom").toString().equals(null)) {
								String mailfrom = InboxArray.getJSONObject(i).optString("MailFrom");
								inboxobject.setMailFrom(mailfrom);
							}
							
							if (!InboxArray.getJSONObject(i).optString("PlaceHolderName").toString().equals(null)) {
								String messageFrom = InboxArray.getJSONObject(i).optString("PlaceHolderName");
								inboxobject.setPlaceHolderName(messageFrom);
							}
							
							if (!InboxArray.getJSONObject(i).optString("CreatedDate").toString().equals(null)) {
								String createdDate = InboxArray.getJSONObject(i).optString("CreatedDate");
								inboxobject.setCreatedDate(createdDate);
							}
							if (!InboxArray.getJSONObject(i).optString("IsRead").toString().equals(null)) {
								String readstatus =InboxArray.getJSONObject(i).optString("IsRead");
								inboxobject.setIsRead(readstatus);
								
							}
							if (!InboxArray.getJSONObject(i).optString("IsSaved").toString().equals(null)) {
								String savestatus = InboxArray.getJSONObject(i).optString("IsSaved");
								inboxobject.setIsSaved(savestatus);
								
							}
							if (!InboxArray.getJSONObject(i).optString("IsTrashed").toString().equals(null)) {
							String trashstatus = InboxArray.getJSONObject(i).optString("IsTrashed");
								inboxobject.setIsTrashed(trashstatus);
								
							}
							if (!InboxArray.getJSONObject(i).optString("IsReply").toString().equals(null)) {
							String reply = InboxArray.getJSONObject(i).optString("IsReply");
								inboxobject.setIsReply(reply);
								
							}
							// Unlike the detail reply, Attachment is read here as plain text,
							// whatever its JSON type.
							if (!InboxArray.getJSONObject(i).optString("Attachment").toString().equals(null)) {
								String Attachmentstatus = InboxArray.getJSONObject(i).optString("Attachment");
									inboxobject.setAttachment(Attachmentstatus);
									
								}
							if (!InboxArray.getJSONObject(i).optString("MessageCount").toString().equals(null)) {
								String getMessageCount = InboxArray.getJSONObject(i).optString("MessageCount");
									inboxobject.setMessageCount(getMessageCount);
									
								}
							// Rows are appended in the order the messages appear in the reply.
							jobsList.add(inboxobject);

						}//end outer for
					}

				}

			}

		} catch (final JSONException e) {
			// Rows added before a parse error remain in the list.
			e.printStackTrace();

		}
	}

	/**
	 * Returns the shared list itself rather than a copy.
	 */
	public ArrayList<Inboxgriddataset> fetchinboxList() {
		return jobsList;
	}
}
