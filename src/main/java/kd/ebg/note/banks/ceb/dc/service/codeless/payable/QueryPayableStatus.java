/*
 * Queries one note's status (b2e016083) by the info's billNo. The struct's parser sets the note
 * status and the circulation status on the very info objects of the request, so callers that
 * wrap their own info see the result; the payment state is left as it was.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractQueryNotePayableImpl;

/**
 * 票据状态查询 b2e016083
 */
public class QueryPayableStatus extends CodeLessAbstractQueryNotePayableImpl {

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
        return ResManager.loadKDString("票据状态查询", "QueryPayableStatus_0", "ebg-note-banks-ceb-dc", new Object[0]);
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
