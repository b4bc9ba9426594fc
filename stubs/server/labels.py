# Part of the plain stand-in of the utility's customer-portal web service. Rebuilds data/labels.json
# (ControlId -> English text) from the string resources whose value equals their name and from the
# ControlIds written as literals in the code, keeping the texts it already has (fix's texts win). Run from the project folder: python3 stubs/server/labels.py
import re,glob,json
ids=set()
for f in glob.glob('src/main/res/values*/strings*.xml'):
    for m in re.finditer(r'<string name="([^"]+)"[^>]*>(.*?)</string>',open(f).read(),re.S):
        if m.group(1)==m.group(2).strip(): ids.add(m.group(1))
for f in glob.glob('src/main/java/**/*.java',recursive=True):
    for m in re.finditer(r'(?:getLabelText|getErrorMessageText)\(\s*"([^"]+)"',open(f,errors='replace').read()): ids.add(m.group(1))
fix={
 'Common_Please_Wait':'Please Wait...','Common_OK':'OK','Common_Try_Again':'Something went wrong. Please try again.',
 'Common_Service_Unavailable':'Service is currently unavailable. Please try again later.','Common_Loading':'Loading...',
 'Common_No_InternetConnection':'No internet connection.','Common_No_Network_Error':'Please check your network connection.',
 'Common_Internet_Connection_Issue':'There is a problem with the internet connection.','Common_NoDataDisplay':'No data to display.',
 'Common_NoDataToDispaly':'No data to display.','Common_Confirm_Logout':'Are you sure you want to log out?',
 'Common_InvalidPassword':'Invalid password.','Common_Mandatory':'All fields marked * are mandatory.',
 'Common_All_Blank_Message':'Please fill in all the fields.','Common_Apologize_Inconv':'We apologize for the inconvenience.',
 'Common_Key_Not_Found':'Not found.','Common_Place_Select':'Please select','Common_Please_Select_Date':'Please select a date.',
 'Common_IAgree':'I Agree','Common_TermsCond':'Terms and Conditions','Common_PrivacyPolicy':'Privacy Policy',
 'Common_AcceptTermCond':'Please accept the terms and conditions.','Common_AcceptTermsCond':'Please accept the terms and conditions.',
 'Common_GPS_Disabled':'GPS is disabled. Please enable it.','Common_No_Attachment_Selected':'No attachment selected.',
 'Common_what_To_Capture':'What do you want to capture?','Common_what_To_Choose':'Choose from',
 'Common_ErrMsg_Invalid_CardNumber':'Please enter a valid card number.','Common_ErrMsg_MaxLimit':'Maximum limit reached.',
 'Common_Error_Please_Enter_A_Valid':'Please enter a valid','Common_Social_Security_No':'Social Security Number',
 'Common_Pwd_Validation_Requiremnt':'Password must be 8 to 20 characters with an upper case letter, a number and a special character.',
 'Login_BlankPassword':'Please enter your password.','ML_LOGIN_BTN_LoginHelp':'Login Help','ML_LOGIN_Lbl_ForgotPassword':'Forgot Password',
 'ML_Err_ValidUsrID':'Please enter a valid user ID.','ML_Msg_Billing_NoAddressFound':'No address found.',
 'ML_Msg_Billing_PaymentCanNotBeZero':'Payment amount cannot be zero.','ML_Msg_NoPaymentLocation':'No payment location found.',
 'Paybill_CashOnly':'This account can only be paid in cash.','Paybill_NotEligible':'This account is not eligible for online payment.',
 'Paybill_ServerError':'Server error. Please try again later.','Reg_PasswordMismatch':'Passwords do not match.',
 'LH_EmailValid':'Please enter a valid email address.','LH_CommentBlank':'Please enter a comment.',
 'OTP_AmountBlank':'Please enter the amount.','OTP_AmountValid':'Please enter a valid amount.',
 'ML_MY Account_Span_ErrMsg_Delete_CardDetails':'Are you sure you want to delete this card?','Outage_Label':'Outages',
 'ML_MY Account_Span_ErrMsg_No_Informtion':'No information available.','ML_Registration_Span_ErrMsg_Valid-Password':'Please enter a valid password.',
 'ML_CustomerRegistration_rdb_Poolno':'No','ML_Other_TXT_LoginNextHelp':'Do you want to see this help at the next login?',
 'ML_Others_Span_OK':'OK','ML_Common_Navigation_done':'Done','Efficiency_lbl_programs':'Programs',
}
for m in ['Jan','Feb','March','May','June','July','Aug','Sept','Oct','Nov','Dec']: fix['ML_Month_'+m]=m
drop={'ML','Ml','Lbl','LBL','Btn','BTN','Msg','Err','ErrMsg','Txt','Label','Lable','Anchor','Default','Cell','SegCntrl','Tag'}
mods={'Common','Billing','Efficiency','Effici','ConnectMe','Notification','MyAccount','SmartHome','Reg','OTP','Outage','MA','Usage',
 'Electric','Compare','Footprint','Setting','Settings','Prelogin','DashBoard','Service','Rates','Paybill','LH','Login','MyHome','Myhome',
 'Registration','scm','Error','ChangePassword','Update','speech','systemlog','app','Sliding','Alternate'}
def text(i):
    if i in fix: return fix[i]
    t=i.split('_')
    if len(t)>1 and t[0] in mods: t=t[1:]
    if t and t[0] in ('Error',) and len(t)>1: t=t[1:]
    t=[x for x in t if x and x not in drop]
    while len(t)>1 and t[0].isupper() and len(t[0])>2: t=t[1:]
    words=[]
    for x in t:
        if x.isupper() and len(x)>3: x=x.capitalize()
        words+=re.sub(r'(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])',' ',x).split()
    if len(words)>1 and words[0]=='Blank': words=['Please','enter']+[w.lower() if not w.isupper() else w for w in words[1:]]
    elif len(words)>1 and words[0]=='Valid': words=['Please','enter','a','valid']+[w.lower() if not w.isupper() else w for w in words[1:]]
    s=' '.join(words) or i
    return s[0].upper()+s[1:]
old=json.load(open('stubs/server/data/labels.json'))['Labels']  # texts already written by hand stay; fix wins
out={i:fix.get(i) or old.get(i) or text(i) for i in sorted(ids)}
json.dump({"LanguageCode":"EN","Labels":out},open('stubs/server/data/labels.json','w'),indent=0,sort_keys=True)
print(len(out))
