/*
 * Stand-in for the host's codeless receivable query: doBiz configures the connection, packs the
 * request's infos by the struct named getBizCode(), sends it and parses the reply onto them.
 */
package kd.ebg.note.business.noteReceivable.atomic.codeless;

import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.note.business.PackerUtil.PackerUtil;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.model.NoteReceivableInfo;

public abstract class CodelessAbstractQueryNoteReceivableImpl {
    public abstract int getBatchSize();

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public String getDateStr() {
        return "yyyyMMdd";
    }

    public void configFactory(ConnectionFactory factory) {
    }

    public List<NoteReceivableInfo> parserUtil(BankNoteReceivableRequest request, String responStr) throws Exception {
        return PackerUtil.parserInfos(getBizCode(), responStr, request.getNoteReceivableInfos());
    }

    public List<NoteReceivableInfo> doBiz(BankNoteReceivableRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        String rspStr = factory.send(PackerUtil.packerInfos(request.getNoteReceivableInfos(), Collections.<String, String>emptyMap(),
                getBizCode(), getDateStr(), EBContext.getContext().getAcnt().getAccNo()));
        try {
            return parserUtil(request, rspStr);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }
}
