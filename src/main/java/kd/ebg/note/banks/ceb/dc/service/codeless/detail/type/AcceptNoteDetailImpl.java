/*
 * Lists notes waiting for the account to sign an acceptance prompt. Pages advance by a record
 * offset of 50 from "1" until a reply holds fewer than 50 records. parserUtil returns early on an
 * empty result; otherwise it lets the parent parse the rows, then stamps fixed statuses and
 * normalises the dates.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.detail.type;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.common.entity.biz.notedetail.Detail;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * 接收提示待签收日志
 */
public class AcceptNoteDetailImpl extends CodeLessAbstractNoteDetailImpl {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "b2e016017";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("提示承兑待签收查询", "AcceptNoteDetailImpl_0", "ebg-note-banks-ceb-dc", new Object[0]);
    }
    @Override
    public String getNextPageTag(String rspStr, String pageTag) {
        // Offset paging runs "1", "51", "101"; a non-numeric tag throws NumberFormatException.
        int i = Integer.parseInt(pageTag);
        i += 50;
        return i + "";
    }

    @Override
    public boolean isLastPage(String rspStr, String pageTag) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());

        Namespace ns = root.getNamespace();
        List respDatas = root.getChild("TransContent", ns).getChild("BatchRespList", ns).getChildren("RespData", ns);
        // 50 records request another page; 49 or fewer mark the last one.
        if (respDatas != null && respDatas.size() >= 50) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isNeedPage() {
        return true;
    }

    @Override
    public String getFirstPageTag() {
        return "1";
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
    @Override
    public List<Detail> parserUtil(BankNoteDetailRequest request, String responStr) {

        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        Element transContent = root.getChild("TransContent", ns);
        // SUMNUM is read trimmed from TransContent. When it is "0", an empty list returns without
        // calling the parent parser; a missing SUMNUM is null and falls through to normal parsing.
        String sumnum = transContent.getChildTextTrim("SUMNUM", ns);

        if("0".equals(sumnum)){
            List<Detail> result = new ArrayList<>(0);
            return result;
        }

        List<Detail> details = super.parserUtil(request, responStr);
        for (Detail info : details) {
            // Every row gets note status CS01 and circulation status TF0302, whatever the bank
            // data says.
            info.setNoteStatus("CS01");
            info.setCirStatus("TF0302");
            if (StringUtils.isNotEmpty(info.getIssueDate())) {
                // Hyphens are removed, so a yyyy-MM-dd date becomes yyyyMMdd; empty dates are left
                // as they are.
                info.setIssueDate(info.getIssueDate().replaceAll("-", ""));
            }
            if (StringUtils.isNotEmpty(info.getDueDate())) {
                info.setDueDate(info.getDueDate().replaceAll("-", ""));
            }
        }
        return details;
    }
}
