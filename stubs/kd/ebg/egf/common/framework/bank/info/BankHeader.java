/*
 * Stand-in for the host's request header.
 */
package kd.ebg.egf.common.framework.bank.info;

public class BankHeader {
    private BankAcnt acnt;
    private String subBizType;

    public BankAcnt getAcnt() {
        return acnt;
    }

    public void setAcnt(BankAcnt acnt) {
        this.acnt = acnt;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }
}
