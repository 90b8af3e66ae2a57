/*
 * Holds an SMS pre-check result: two yes/no flags, a balance and a recipient count.
 */
package talnotra;

public class SMSPreCheckingResponse {
    public boolean CanDeliverdCurrentSMSList;
    public boolean IsValidUserForSendSms;
    public int ActualBalance;
    public int CurrentSMSRecipientCount;
}
