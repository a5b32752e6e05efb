/*
 * Queries one note's detail (b2e016082) by its note number and sub-range. The struct packs both
 * from the request body and parses the reply's record into one Detail with the drawer's and the
 * payee's account, name, bank and CNAPS code. EndorseNoteDetailImpl runs it once per note.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;

/**
 * 电票详情查询
 */
public class CodelessInfoImpl extends CodeLessAbstractNoteDetailImpl {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016082";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("电票详情查询", "CodelessInfoImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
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
