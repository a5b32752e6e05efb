/*
 * Stand-in for the host's codeless note query. doBiz configures the connection, packs each page
 * by the struct named getBizCode(), sends it, parses the reply, gathers the notes of all pages and,
 * where isCodelessSide(), runs getSideImpl on them.
 */
package kd.ebg.note.business.noteDetail.atomic.codeless;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.note.business.PackerUtil.PackerUtil;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.EBBankDetailResponse;
import kd.ebg.note.common.entity.biz.notedetail.Detail;

public abstract class CodeLessAbstractNoteDetailImpl {
    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public void configFactory(ConnectionFactory factory) {
    }

    public String getDateStr() {
        return "yyyyMMdd";
    }

    public boolean isNeedPage() {
        return false;
    }

    public String getFirstPageTag() {
        return "1";
    }

    public boolean isLastPage(String rspStr, String pageTag) {
        return true;
    }

    public String getNextPageTag(String rspStr, String pageTag) {
        return pageTag;
    }

    public Map<String, String> getStructMapPacker() {
        return new HashMap<>();
    }

    public boolean isCodelessSide() {
        return false;
    }

    public String getStructIdSide() {
        return null;
    }

    public List<Detail> getSideImpl(List<Detail> details) {
        return details;
    }

    public String packerAuto(BankNoteDetailRequest request, String pageTag, String structId) {
        Map<String, String> map = getStructMapPacker();
        map.put("pageTag", pageTag);
        return PackerUtil.packerInfo(request.getBody(), map, structId, getDateStr(), request.getAcnt().getAccNo());
    }

    public List<Detail> parserAuto(BankNoteDetailRequest request, String structId, String responStr) throws Exception {
        return PackerUtil.parserInfos(structId, responStr, Detail::new);
    }

    public List<Detail> parserUtil(BankNoteDetailRequest request, String responStr) {
        try {
            return parserAuto(request, getBizCode(), responStr);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }

    public EBBankDetailResponse doBiz(BankNoteDetailRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        List<Detail> details = new ArrayList<>();
        String pageTag = getFirstPageTag();
        while (true) {
            String rspStr = factory.send(packerAuto(request, pageTag, getBizCode()));
            details.addAll(parserUtil(request, rspStr));
            if (!isNeedPage() || isLastPage(rspStr, pageTag)) {
                break;
            }
            pageTag = getNextPageTag(rspStr, pageTag);
        }
        EBBankDetailResponse response = new EBBankDetailResponse();
        response.setDetails(isCodelessSide() ? getSideImpl(details) : details);
        return response;
    }
}
