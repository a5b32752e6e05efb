/*
 * Queries one receivable note's status (b2e016083) by the info's billNo, the same query as
 * QueryPayableStatus. The struct's parser sets the note status and the circulation status on the
 * very info objects of the request, so QueryReceivableImpl, which wraps its own info, sees the
 * result; the payment state is left as it was.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.receivable;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.noteReceivable.atomic.codeless.CodelessAbstractQueryNoteReceivableImpl;

/**
 * 票据状态查询 b2e016083
 */
public class QueryReceivableStatus extends CodelessAbstractQueryNoteReceivableImpl {

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016083";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("票据状态查询", "QueryReceivableStatus_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        CEBHelper.configFactory(factory, getBizCode());
        super.configFactory(factory);
    }

    @Override
    public String getDateStr() {
        return "yyyy-MM-dd";
    }
}
