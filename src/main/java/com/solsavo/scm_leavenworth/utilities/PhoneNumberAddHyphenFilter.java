/*
 * Reformats an EditText as the user types, grouping its characters into up to three
 * hyphen-separated blocks whose first two boundaries come from the constructor. onTextChanged
 * handles only single-character insertions and deletions. In each case it strips the existing
 * hyphens, rebuilds the grouped text, writes it back with this watcher detached, and moves the
 * cursor to make up for hyphens added or removed. Deleting a hyphen also removes the character
 * before it, through removeCharAt.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberAddHyphenFilter implements TextWatcher {

    EditText et;
    Activity activity;
    int count=-1;
    /**
     * This is the index in the hyphen-free text where the first block ends; with 3 and 6,
     * "1234567" becomes "123-456-7".
     */
    int addFirstHypenAfterdigit=0;
    /**
     * This is the end index of the second block, in the same hyphen-free text, and everything
     * after it goes into an unbounded third block, so "1234567890123" gives "123-456-7890123".
     * substring(first, second) needs it to be at least the first value; otherwise the exception is
     * caught and the text stays as typed.
     */
    int addSecondHypenAfterdigit=0;


    public PhoneNumberAddHyphenFilter(int addFirstHypenAfterdigit, int addSecondHypenAfterdigit,
                                      EditText et,Activity activity) {
        this.addFirstHypenAfterdigit = addFirstHypenAfterdigit;
        this.addSecondHypenAfterdigit = addSecondHypenAfterdigit;
        this.et = et;
        this.activity=activity;
    }

    /**
     * Edits other than a one-character insertion or deletion, such as a paste, match neither
     * branch and are left as they are.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //  onTextChanged event we edit text

        if (before == 0 && count == 1) {//only allow if condn
            // if somebody enter text
            try {
                String regex = s.toString();
                String digit1 = "", digit2 = "", digit3 = "";
                if (regex != null && regex.length() > 0) {
                    // Only hyphens are stripped; any other character stays and is grouped like a
                    // digit, because blocks are counted in the hyphen-free text.
                    regex = regex.replace("-", "");
                    if (regex.length() >= addFirstHypenAfterdigit) { //e.g if length greater then 3 then get first 3 char and then add "-"
                        digit1 = regex.substring(0, addFirstHypenAfterdigit);
                    } else if (regex.length() < addFirstHypenAfterdigit) {
                        digit1 = regex.substring(0, regex.length());
                    }
                    if (regex.length() >= addSecondHypenAfterdigit) {    //now do same thing with next 3 chars
                        digit2 = regex.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                        digit3 = regex.substring(addSecondHypenAfterdigit, regex.length());
                    } else if (regex.length() > addFirstHypenAfterdigit && regex.length() < addSecondHypenAfterdigit) {
                        digit2 = regex.substring(addFirstHypenAfterdigit, regex.length());
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    if (digit1 != null && digit1.length() > 0) {
                        stringBuffer.append(digit1);
                    }
                    if (digit2 != null && digit2.length() > 0) {
                        stringBuffer.append("-");
                        stringBuffer.append(digit2);
                    }
                    if (digit3 != null && digit3.length() > 0) {
                        stringBuffer.append("-");
                        stringBuffer.append(digit3);
                    }
                    // Detaching first keeps setText from firing this watcher again and
                    // reformatting recursively; the watcher is attached again only after the
                    // cursor is placed.
                    et.removeTextChangedListener(this);// because eddit txt value
                    et.setText(stringBuffer.toString());

                    // With blocks of 3 and 6, typing "4" after "123" gives s "1234" and start 3.
                    // The rebuilt "123-4" needs the cursor to skip the new hyphen as well, so it
                    // moves to 5.
                    if (start == addFirstHypenAfterdigit || start == 6 ||start ==7) {// if cursor reaches after first "-" or second "-"
                        start = start + 2;
                    } else {
                        start = start + 1;// else cursor will go in reverse order because we are writting string again
                    }
                    // The cursor is clamped when it would pass the end: typing "6" into "123-45"
                    // gives start 8 for the 7-character "123-456", so the cursor lands at 7.
                    if (start <= et.getText().toString().length()) {
                        et.setSelection(start);//setting edittext cursor
                    } else {
                        et.setSelection(et.getText().toString().length());
                    }
                    et.addTextChangedListener(this);
                } else {    // if somebody remove all text
                    et.removeTextChangedListener(this);
                    et.setText("");
                    et.addTextChangedListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (before == 1 && count == 0) {//only allow if condn
            // if somebody delete text
            try {
                String regex = s.toString();
                String digit1 = "", digit2 = "", digit3 = "";
                if (regex != null && regex.length() > 0) {
                    regex = regex.replace("-", "");
                    // With blocks of 3 and 6, backspacing the hyphen in "123-4" gives s "1234" and
                    // start 3. removeCharAt drops index 2 to leave "124", and the cursor then
                    // moves back to 2.
                    if (start == addFirstHypenAfterdigit) { // a hyphen was deleted, remove the digit before it
                        regex=removeCharAt(regex,start-1,s.toString().length()-1);
                    }
                    else if (start ==7) {// if cursor reaches after first "-" or second "-"
                        regex=removeCharAt(regex,start-2,s.toString().length()-2);
                    }
                    if (regex.length() >= addFirstHypenAfterdigit) { //e.g if length greater then 3 then get first 3 char and then add "-"
                        digit1 = regex.substring(0, addFirstHypenAfterdigit);
                    } else if (regex.length() < addFirstHypenAfterdigit) {
                        digit1 = regex.substring(0, regex.length());
                    }
                    if (regex.length() >= addSecondHypenAfterdigit) {    //now do same thing with next 3 chars
                        digit2 = regex.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                        digit3 = regex.substring(addSecondHypenAfterdigit, regex.length());
                    } else if (regex.length() > addFirstHypenAfterdigit && regex.length() < addSecondHypenAfterdigit) {
                        digit2 = regex.substring(addFirstHypenAfterdigit, regex.length());
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    if (digit1 != null && digit1.length() > 0) {
                        stringBuffer.append(digit1);
                    }
                    if (digit2 != null && digit2.length() > 0) {
                        stringBuffer.append("-");
                        stringBuffer.append(digit2);
                    }
                    if (digit3 != null && digit3.length() > 0) {
                        stringBuffer.append("-");
                        stringBuffer.append(digit3);
                    }
                    et.removeTextChangedListener(this);// because eddit txt value
                    et.setText(stringBuffer.toString());
                    // For other deletions, start already points where the removed character was.
                    // After deleting the "4" of "123-4", start is 4 and is then clamped to 3, the
                    // length of "123".
                    if (start == addFirstHypenAfterdigit || start ==7) {// if cursor reaches after first "-" or second "-"
                        start = start - 1;
                    }
                    if (start <= et.getText().toString().length()) {
                        et.setSelection(start);//setting edittext cursor
                    } else {
                        et.setSelection(et.getText().toString().length());
                    }
                    et.addTextChangedListener(this);
                } else {    // if somebody remove all text
                    et.removeTextChangedListener(this);
                    et.setText("");
                    et.addTextChangedListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
    /**
     * Returns s without the character at pos when lastPos is greater than pos, so ("1234", 2, 3)
     * gives "124"; otherwise only the prefix before pos is kept, so ("123", 2, 2) gives "12". A
     * pos outside the string throws StringIndexOutOfBoundsException.
     */
    public static String removeCharAt(String s, int pos,int lastPos) {
        String reaminingStr="";
        if(lastPos>pos)
        {
            reaminingStr= s.substring(pos + 1) ;
        }
        return s.substring(0, pos) + reaminingStr;
    }
}
