/*
 * Stand-in for the host's bank account.
 */
package kd.ebg.egf.common.framework.bank.info;

public class BankAcnt {
    private String accNo;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }
}
