/*
 * Stand-in for the host's request context: the account, charset and front-end address of the
 * request that the current thread serves.
 */
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.framework.bank.info.BankAcnt;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private BankAcnt acnt;
    private String charset;
    private String bankAddress;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public BankAcnt getAcnt() {
        return acnt;
    }

    public void setAcnt(BankAcnt acnt) {
        this.acnt = acnt;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /** The bank front end's address, such as http://localhost:9801, taken from a setting. */
    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
}
