/*
 * Formats a card-number EditText into groups of four digits separated by spaces while the user
 * types, works out the card brand from the leading digits, and reports the brand and validity
 * through two abstract callbacks. A subclass builds it with the card, label and CVV views, then
 * calls startCardNumberTextChangeListener to attach one TextWatcher. In that watcher,
 * onTextChanged records where each edit happened. It checks brand support through SupportCard when
 * the fourth character is typed, and runs CreditCardValidation at the offsets where a number may
 * be complete. afterTextChanged then adds or removes the separators, using the length from the
 * previous pass to tell typing from deleting. A rejected number brings up a modal dialog whose OK
 * button empties the field, and that re-enters the watcher and hides the brand label.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply the two callbacks. Each instance holds views and typing state for one card
 * field, so one instance should serve one field.
 */
public abstract class CreditCardNumberTextChangeListener {
	private EditText etCardNumber;
	private TextView ivCardName;
	private EditText etCvvCode;
	private Pattern pattern;
	private Matcher matcher;
	
	/**
	 * Each name must match one of the string tests in SupportCard (case-insensitive), including
	 * the spelling "DINNER_ClUB". The order here sets the order in which brands are tried.
	 */
	private static final String[] supportedcreditcard = {
		"VISA" ,"MASTER" ,"DISCOVER" ,"AMEX","JCB" ,"DINNER_ClUB"
	};
	/**
	 * Used only when SupportCard is called with type 2.
	 */
	private static final String[] supporteddebitcard = {
		"VISA" ,"MASTER"
	};

	private static final String VISA_PATTERN = "^4[0-9]{6,}$";	
	private static final String MASTER_PATTERN = "^(5[1-5]|2[2-7])[0-9]{5,}$";
	private static final String DISCOVER_PATTERN = "^6(?:011|5[0-9]{2})[0-9]{3,}$";
	private static final String AMEX_PATTERN = "^3[47][0-9]{5,}$";
	private static final String JACOB = "^(?:2131|1800|35[0-9]{3})[0-9]{3,}$";
	private static final String DIN_CLUB = "^3(?:0[0-5]|[68][0-9])[0-9]{4,}$";
	private Context mContext;
	/**
	 * Scratch holder for the last filter built. setFilters replaces the whole filter array on the
	 * view, so any filters set on these fields elsewhere are dropped.
	 */
	InputFilter maxLengthFilter = null;
	DBHelper DBNew = null;
	/**
	 * countLength is the field length at the end of the last afterTextChanged, used to tell growth
	 * from shrinkage. StartValue is the start offset of the last edit that replaced at most one
	 * character.
	 */
	int countLength = 0, StartValue = 0;
	
	
	
	/**
	 * CardType and Isvalidcard hold the latest values passed to onCardTypeChange and
	 * onValidCardChange.
	 */
	private String CardType="";
	private boolean Isvalidcard= false;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * ivCardName and etCvvCode may be null here; they are replaced with detached views only when
	 * startCardNumberTextChangeListener runs.
	 */
	public CreditCardNumberTextChangeListener(Context mContext, EditText etCardNumber, TextView ivCardName, EditText etCvvCode) {
		this.etCardNumber = etCardNumber;
		this.ivCardName = ivCardName;
		this.etCvvCode = etCvvCode;
		this.mContext = mContext;
		// The application object must be a GlobalAccess, otherwise the cast throws
		// ClassCastException.
		globalvariables = (GlobalAccess) mContext.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(mContext);
		DBNew = DBHelper.getInstance(mContext);
		// The language code is read once, so dialog labels keep the language that was set when
		// this object was built.
		languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		
	}
	
	/**
	 * Receives the name from CreditCardValidation.getCardName. It is called when a number may be
	 * complete and again whenever a single change inserts more than 14 characters.
	 */
	public abstract void onCardTypeChange(String cardName);
	/**
	 * Called with true as soon as a completion offset is reached, then with false in the same
	 * keystroke if the checksum check fails. Listeners can therefore see true followed by false.
	 */
	public abstract void onValidCardChange(boolean isValid);

	/**
	 * Must be called once after construction to start formatting. Each call adds another watcher
	 * to etCardNumber, so every step would then run once per call.
	 */
	public void startCardNumberTextChangeListener(){

		if(ivCardName == null)
			ivCardName = new TextView(mContext);

		if(etCvvCode == null)
			etCvvCode = new EditText(mContext);

		etCardNumber.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {

				// The trigger lengths are where a separator belongs once the earlier ones are in:
				// 4, 4+1+4=9, 14 and 19 characters. This branch covers a length equal to or
				// greater than last time, so it also handles the length 4 reached when the fourth
				// digit is typed.
				if (countLength <= etCardNumber.getText().toString().length() 
						&& (etCardNumber.getText().toString().length() == 4 
						|| etCardNumber.getText().toString().length() == 9 
						|| etCardNumber.getText().toString().length() == 14 
						|| etCardNumber.getText().toString().length() == 19)) { 


					// setText runs this watcher again synchronously. The nested pass sees length
					// 5, 10, 15 or 20, which is not a trigger length, so it only updates
					// countLength. Its onTextChanged sees start 0 and count equal to the whole
					// length, so at 15 and 20 the count > 14 branch runs brand detection again.
					etCardNumber.setText(etCardNumber.getText().toString() + " ");

					// setText moves the cursor, so it must be placed again; by default it goes to
					// the end.
					int pos = etCardNumber.getText().length();
					boolean cursorPositioned = false;
					try
					{
						// Whitespace splitting drops the trailing empty piece, so "4111 " yields
						// just ["4111"] and the cursor stays at the end. The first group shorter
						// than four is where the user is still typing.
						String[] text = etCardNumber.getText().toString().split("\\s+");
						for(int i=0;i<text.length;i++)
						{
							if(text[i].length() < 4)
							{
								// Group i starts at i*5 (four digits plus a separator). For
								// example, groups "4111" and "22" give i=1 and pos = 4 + 1 + 2 =
								// 7, just after "22" in "4111 22".
								pos = i * 4 + i + text[i].length();
								break;
							}
						}
						cursorPositioned = true;
					}
					catch(Exception e){cursorPositioned = false;}

					// If splitting or the loop threw, the cursor falls back to the end of the
					// text.
					if(cursorPositioned)
						etCardNumber.setSelection(pos);
					else
					{
						pos = etCardNumber.getText().length();
						etCardNumber.setSelection(pos);
					}
				} 
				else if ((countLength >= etCardNumber.getText().toString().length()) 
						&& (etCardNumber.getText().toString().length() == 4 
						|| etCardNumber.getText().toString().length() == 9 
						|| etCardNumber.getText().toString().length() == 14 
						|| etCardNumber.getText().toString().length() == 19)) { 


					// Only reached when the length fell to a trigger length, which means a
					// separator is now last. The separator and the digit before it are removed
					// together. For example, backspace at the end of "4111 " leaves "4111" and
					// then "411"; deleting index 2 of "4111 " gives "411 " and then "411".
					etCardNumber.setText(etCardNumber.getText().toString().substring(0, etCardNumber.getText().toString().length()-1));
					System.out.println("Start value is ==="+StartValue);

					// A StartValue equal to a trigger length means the deleted character sat in a
					// separator slot, so the cursor goes to the end. Otherwise it returns to the
					// deletion point, clamped because the text is now one character shorter. In
					// the "411 " example StartValue is 2 and the cursor lands at 2.
					if(StartValue == 4 || StartValue == 9 || StartValue == 14 || StartValue == 19){
						int pos = etCardNumber.getText().length();
						etCardNumber.setSelection(pos);
					}else{
						etCardNumber.setSelection(Math.min(StartValue, etCardNumber.getText().length()));
					}

				}



				// Set after any nested pass has finished, so it holds the final length that the
				// next pass compares against.
				countLength = etCardNumber.getText().toString().length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}





			// Runs before afterTextChanged for the same edit, so StartValue is ready when the
			// deletion branch positions the cursor.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				

				try{
					System.out.println("start : "+start);
					System.out.println("before : "+before);
					System.out.println("count : "+count);
					// Only single-character inserts and deletes update StartValue. Whole-text
					// replacements made by this watcher have before equal to the old length, so
					// they leave the user's edit offset intact.
					if(before<=1){
						StartValue = start;
					}
					// Matches clearing the field, including the dialogs' setText(""), and also
					// deleting the first character. The label goes back to the generic text and is
					// hidden.
					if(count==0 && start==0){
						ivCardName.setText(mContext.getResources().getString(R.string.scm_credit_card));
						ivCardName.setVisibility(View.GONE);
					}else if(count==1 && (start==3)){
						// At start 3 with one character added, at least four characters exist,
						// which is what SupportCard needs for its four-digit prefix. The call also
						// sets the length limits and the brand label.
						boolean isCardSupported = SupportCard(1);	
						if(!isCardSupported && start==3){

							// The dialog cannot be cancelled and has one button, so the user must
							// press OK, which empties the field. Titles and texts come from
							// DBHelper.getLabelText, using the resource string as the key and the
							// stored language code.
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                            builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                	 dialog.dismiss();
                                     etCardNumber.setText("");
                                }
                            });
                        AlertDialog alert = builder.create();
                        alert.show();	
						}
				
						
					}
					
					// In "dddd dddd dddd dddd ddd" the n-th digit sits at index (n-1) + (n-1)/4:
					// the 14th digit is at 16, the 15th at 17, the 16th at 18, the 17th at 20 and
					// the 19th at 22. Index 19 is the separator slot after the 16th digit.
					if (count==1 && (start==16 || start==17 || start==18 || start==19 || start==20 || start==22)) {
						// Validity is reported as true before any check runs; the brand branches
						// below report false only when the checksum test fails.
						Isvalidcard=true;
						onValidCardChange(Isvalidcard);

						String idcard = "";
						
						if (!etCardNumber.getText().toString().isEmpty())
							idcard += etCardNumber.getText().toString();

						// Separators are stripped so that only digits reach the brand and checksum
						// helpers.
						int result = CreditCardValidation.getCardID(idcard.replaceAll("\\s+",""));
							// Results of -1 and above are treated as a recognised brand. The
							// branches below pair result 2 with 15-digit offsets, results 0, 1 and
							// 4 with 16-digit offsets, and check 5 at any of these offsets.
							if(result > -2)
							{   
								// The type is announced even if the checksum check below then
								// rejects the number.
								CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(idcard.replaceAll("\\s+","")));
								onCardTypeChange(CardType);
								System.out.println("and the Card Type is "+ CreditCardValidation.getCardName(CreditCardValidation.getCardID(idcard.replaceAll("\\s+",""))));
								System.out.println("The card number is " + (CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+","")) ? " good." : " bad."));
							
							 if(result==2 && ((start==17) || (start==18))) {
								 	if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
								 		System.out.println("Amex card is invalid");
								 		Isvalidcard=false;
										onValidCardChange(Isvalidcard);
										 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				                            builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
				                            builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
				                            .setCancelable(false)
				                            .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
				                                    new DialogInterface.OnClickListener() {
				                                public void onClick(DialogInterface dialog, int id) {
				                                	 dialog.dismiss();
				                                     etCardNumber.setText("");
				                                }
				                            });
				                        AlertDialog alert = builder.create();
				                        alert.show();
				                        
										 
								 	}
								 }else if(result==0 && ((start==18) || (start==19) || (start==22))) {
                                            // For result 0, the check runs at the 16th digit
                                            // (index 18), at the separator slot 19, or at the 19th
                                            // digit (index 22). A 19-digit number is therefore
                                            // checked again after a 16-digit prefix has passed.
                                            if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
                                                System.out.println("Visa card is invalid");
                                                Isvalidcard=false;
                                                onValidCardChange(Isvalidcard);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                                                builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                                                        .setCancelable(false)
                                                        .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.dismiss();
                                                                        etCardNumber.setText("");
                                                                    }
                                                                });
                                                AlertDialog alert = builder.create();
                                                alert.show();


                                            }
                                        }

								  else if(result==1 && ((start==18) || (start==19))) {
                                  // Result 1 is checked at index 18 (the 16th digit) or at the
                                  // slot that follows it.
                                  if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
                                      System.out.println("master card is invalid");
                                      Isvalidcard=false;
                                      onValidCardChange(Isvalidcard);


                                      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                      builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                                      builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                                              .setCancelable(false)
                                              .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                                      new DialogInterface.OnClickListener() {
                                                          public void onClick(DialogInterface dialog, int id) {
                                                              dialog.dismiss();
                                                              etCardNumber.setText("");
                                                          }
                                                      });
                                      AlertDialog alert = builder.create();
                                      alert.show();

                                  }
                              }
								  else if(result==1 && ((start==18) || (start==19))) {
                                  if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
                                      System.out.println("master card is invalid");
                                      Isvalidcard=false;
                                      onValidCardChange(Isvalidcard);
                                      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                      builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                                      builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                                              .setCancelable(false)
                                              .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                                      new DialogInterface.OnClickListener() {
                                                          public void onClick(DialogInterface dialog, int id) {
                                                              dialog.dismiss();
                                                              etCardNumber.setText("");
                                                          }
                                                      });
                                      AlertDialog alert = builder.create();
                                      alert.show();
                                  }
                              } else if(result==4 && ((start==18) || (start==19))) {
                                  // Result 4 uses the same 16-digit offsets as result 1.
                                  if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
                                      System.out.println("JCB card is invalid");
                                      Isvalidcard=false;
                                      onValidCardChange(Isvalidcard);
                                      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                      builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                                      builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                                              .setCancelable(false)
                                              .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                                      new DialogInterface.OnClickListener() {
                                                          public void onClick(DialogInterface dialog, int id) {
                                                              dialog.dismiss();
                                                              etCardNumber.setText("");
                                                          }
                                                      });
                                      AlertDialog alert = builder.create();
                                      alert.show();
                                  }
                              } else if((result==5)) {
                                  // Result 5 is checked at every offset listed in the enclosing
                                  // condition, so a 14-digit number is checked when its last digit
                                  // lands at index 16.
                                  if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
                                      System.out.println("Dinner Club card is invalid");
                                      Isvalidcard=false;
                                      onValidCardChange(Isvalidcard);
                                      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                      builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                                      builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                                              .setCancelable(false)
                                              .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                                      new DialogInterface.OnClickListener() {
                                                          public void onClick(DialogInterface dialog, int id) {
                                                              dialog.dismiss();
                                                              etCardNumber.setText("");
                                                          }
                                                      });
                                      AlertDialog alert = builder.create();
                                      alert.show();
                                  }
                              } else {
                            	  // This is the catch-all for results 0 to 3 at a 16-digit offset
                            	  // that did not match the brand-specific branches above.
                            	  if((result>-1) && (result<4) && ((start==18) || (start==19))) {
                            		  // Given the branches above, this branch in practice catches
                            		  // result 3 at offsets 18 or 19 and result 2 at 19. Results 0
                            		  // and 1 at these offsets and result 2 at 18 are already
                            		  // taken above.
                            		  if(!CreditCardValidation.validCCNumber(idcard.replaceAll("\\s+",""))) {
                            			  System.out.println("Visa/master/discover card is invalid");
                            			  Isvalidcard=false;
                            			  onValidCardChange(Isvalidcard);
                            			  AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            			  builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                            			  builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                            			  .setCancelable(false)
                            			  .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                            					  new DialogInterface.OnClickListener() {
                            			  public void onClick(DialogInterface dialog, int id) {
                            				  dialog.dismiss();
                            				  etCardNumber.setText("");
                            			  }
                            			  });
                            			  AlertDialog alert = builder.create();
                            			  alert.show();
                            		  }
                            	  }
                              }
							}
					}else if(count > 14){

						// Runs when one change inserts more than 14 characters, such as a paste or
						// this watcher's own setText, which replaces the whole text at lengths 15
						// and 20.
						String idcard = "";
						if (!etCardNumber.getText().toString().isEmpty())
							idcard += etCardNumber.getText().toString();
						
						CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(idcard.replaceAll("\\s+","")));
						onCardTypeChange(CardType);
						
						// Unlike the start==3 path, this path also runs after the brand has
						// already been accepted. It reapplies the same filters and label, and
						// shows the dialog again only if the prefix stops matching.
						boolean isCardSupported = SupportCard(1);	
						if(!isCardSupported){

							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(DBNew.getLabelText(mContext.getString(R.string.Common_Message), languageCode));
                            builder.setMessage(DBNew.getLabelText(mContext.getString(R.string.Common_ErrMsg_Invalid_CardNumber), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(mContext.getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                	 dialog.dismiss();
                                     etCardNumber.setText("");
                                }
                            });
                        AlertDialog alert = builder.create();
                        alert.show();	
						}
					}
				}catch(Exception ex){
					// Anything thrown here is printed and ignored, and the text stays as typed.
					// Examples are substring on fewer than four non-space characters in
					// SupportCard, or Integer.parseInt on a non-digit prefix.
					ex.printStackTrace();
				}

			}

		});
	}

	
	
	/**
	 * Type 1 tries the credit list and type 2 the debit list; any other type returns false after
	 * reading the prefixes. On the first brand whose prefix matches, it sets the card-field length
	 * limit (counting separators), sets the CVV length, shows the brand label and stops.
	 */
	private boolean SupportCard(int type) {
		
		boolean status = false;
		// substring(0,4) throws StringIndexOutOfBoundsException when fewer than four digits remain
		// after stripping; callers rely on the enclosing catch for that case.
		String Card_number = etCardNumber.getText().toString().replaceAll("\\s+","");
		String first1Number = Card_number.substring(0,1);
		String first2Number = Card_number.substring(0,2);
		String first4Number = Card_number.substring(0,4);
		
		// 1 means credit card
		if(type==1){
		// The prefix ranges tested below do not overlap, so the order only decides which tests run
		// before a match. For example, a number starting with 4 stops at VISA and never reaches
		// the JCB parseInt.
		for(int i =0;i<supportedcreditcard.length;i++){
			
			if(supportedcreditcard[i].equalsIgnoreCase("VISA")){
				if(first1Number.equals("4")){
					System.out.println("card type : visa so 16 digits");
					// 23 characters fits 19 digits with four separators: "dddd dddd dddd dddd ddd"
					// is 19 + 4.
					maxLengthFilter = new InputFilter.LengthFilter(23);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(3);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
					ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_visa));
					ivCardName.setVisibility(View.VISIBLE);
					status = true;
					break;
				}
			}else if(supportedcreditcard[i].equalsIgnoreCase("MASTER")){
				// compareTo on digit strings of equal length follows numeric order, so "53" falls
				// within "51".."55" and "2300" within "2221".."2720".
				if((first2Number.compareTo("51")>=0 && first2Number.compareTo("55")<=0) || (first4Number.compareTo("2221")>=0 && first4Number.compareTo("2720")<=0)){
					System.out.println("card type : mastercard so 16 digits");
					// 20 characters is 16 digits, three separators and the trailing space that
					// afterTextChanged appends at length 19.
					maxLengthFilter = new InputFilter.LengthFilter(20);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(3);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
					ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_mastercard));
					ivCardName.setVisibility(View.VISIBLE);
					status = true;
					break;
				}
			}
			else if(supportedcreditcard[i].equalsIgnoreCase("JCB")){
				// Integer.parseInt throws NumberFormatException if the first four characters are
				// not all digits.
				if(Integer.parseInt(first4Number)>=3528 && Integer.parseInt(first4Number)<=3589){
					System.out.println("card type : JCB");
					maxLengthFilter = new InputFilter.LengthFilter(20);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(3);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
					ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_jcb));
					ivCardName.setVisibility(View.VISIBLE);
					status = true;
					break;
				}
			}
			else if(supportedcreditcard[i].equalsIgnoreCase("DINNER_ClUB")){
				if(first2Number.equals("30") || first2Number.equals("36") || first2Number.equals("38")){
					System.out.println("card type : Dinner Club");
					maxLengthFilter = new InputFilter.LengthFilter(20);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(3);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
					ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_dinerclub));
					ivCardName.setVisibility(View.VISIBLE);
					status = true;
					break;
				}
			}
			else if(supportedcreditcard[i].equalsIgnoreCase("DISCOVER")){
				if(first2Number.equals("65") || first4Number.equals("6011")){
					System.out.println("card type : Discover, so 16 digits");
					maxLengthFilter = new InputFilter.LengthFilter(20);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(3);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
					ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_discover));
					ivCardName.setVisibility(View.VISIBLE);
					status = true;
					break;
				}
			}
			else if(supportedcreditcard[i].equalsIgnoreCase("AMEX")){
				if(first2Number.equals("34") || first2Number.equals("37")){
					System.out.println("card type : American express, so 15 digits");
					// 18 characters is 15 digits in 4-4-4-3 groups plus three separators. Only
					// this brand allows a four-digit CVV.
					maxLengthFilter = new InputFilter.LengthFilter(18);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(4);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
					ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_amex));
					ivCardName.setVisibility(View.VISIBLE);
					status = true;
					break;
				}
			}
			else{
				// Fallback limits for a list name that none of the branches above handles; the
				// loop continues to the next name.
				maxLengthFilter = new InputFilter.LengthFilter(19);
				etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
				maxLengthFilter = new InputFilter.LengthFilter(3);
				etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
			}
		}
		}else if(type==2){

			// Same prefix tests against the shorter debit list, with different card-field limits
			// (19 for Visa, 16 for Mastercard) and no separator allowance beyond that.
			for(int i =0;i<supporteddebitcard.length;i++){

				if(supporteddebitcard[i].equalsIgnoreCase("VISA")){
					if(first1Number.equals("4")){
						System.out.println("card type : visa so 16 digits");
						maxLengthFilter = new InputFilter.LengthFilter(19);
						etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
						maxLengthFilter = new InputFilter.LengthFilter(3);
						etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
						ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_visa));
						ivCardName.setVisibility(View.VISIBLE);
						status = true;
						break;
					}
				}else if(supporteddebitcard[i].equalsIgnoreCase("MASTER")){
					if((first2Number.compareTo("51")>=0 && first2Number.compareTo("55")<=0) || (first4Number.compareTo("2221")>=0 && first4Number.compareTo("2720")<=0)){
						System.out.println("card type : mastercard so 16 digits");
						maxLengthFilter = new InputFilter.LengthFilter(16);
						etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
						maxLengthFilter = new InputFilter.LengthFilter(3);
						etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
						ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_mastercard));
						ivCardName.setVisibility(View.VISIBLE);
						status = true;
						break;
					}
				}
				else if(supporteddebitcard[i].equalsIgnoreCase("DISCOVER")){
					if(first2Number.equals("65") || first4Number.equals("6011")){
						System.out.println("card type : Discover, so 16 digits");
						maxLengthFilter = new InputFilter.LengthFilter(16);
						etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
						maxLengthFilter = new InputFilter.LengthFilter(3);
						etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
						ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_discover));
						ivCardName.setVisibility(View.VISIBLE);
						status = true;
						break;
					}
				}
				else if(supporteddebitcard[i].equalsIgnoreCase("AMEX")){
					if(first2Number.equals("34") || first2Number.equals("37")){
						System.out.println("card type : American express, so 15 digits");
						maxLengthFilter = new InputFilter.LengthFilter(15);
						etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
						maxLengthFilter = new InputFilter.LengthFilter(4);
						etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
						ivCardName.setText(mContext.getResources().getString(R.string.scm_cc_amex));
						ivCardName.setVisibility(View.VISIBLE);
						status = true;
						break;
					}
				}
				else{
					maxLengthFilter = new InputFilter.LengthFilter(16);
					etCardNumber.setFilters(new InputFilter[] { maxLengthFilter });
					maxLengthFilter = new InputFilter.LengthFilter(3);
					etCvvCode.setFilters(new InputFilter[] { maxLengthFilter });
				}
			}
		}
		
		
		
		System.out.println("card is supported: "+status);
		
		// True only when a listed brand's prefix matched; false leaves the label and filters as
		// they were, apart from any fallback limits set in the loop.
		return status;
	}
}
