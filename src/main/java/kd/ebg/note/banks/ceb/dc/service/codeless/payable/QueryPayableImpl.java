/*
 * Queries the status of submitted note operations and maps each parsed record onto a PaymentState.
 * After the parent parses the response, each record with a bill number is passed on its own to
 * QueryPayableStatus.doBiz. Its rspserialno, reserved1, subBizType and operationCode then decide
 * the state. The connection is configured with "b2e016085", while getBizCode reports it with a
 * "_P" suffix.
 */
package kd.ebg.note.banks.ceb.dc.service.codeless.payable;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.banks.ceb.dc.service.CEBHelper;
import kd.ebg.note.business.notePayable.atomic.codeless.CodeLessAbstractQueryNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

/**
 * 付款状态查询 b2e016085
 */
public class QueryPayableImpl extends CodeLessAbstractQueryNotePayableImpl {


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
        return "b2e016085_P";
    }


    @Override
    public String getBizDesc() {
        return null;
    }


    @Override
    public void configFactory(ConnectionFactory factory) {
        // The factory gets the bare code rather than getBizCode(), so the "_P" suffix never
        // reaches CEBHelper.
        CEBHelper.configFactory(factory, "b2e016085");
        super.configFactory(factory);
    }


    @Override
    public List<NotePayableInfo> parserUtil(BankNotePayableRequest request, String responStr) {
        List<NotePayableInfo> infos = super.parserUtil(request, responStr);

        // One status instance serves every record, and each call wraps a single record in its own
        // request list.
        QueryPayableStatus impl = new QueryPayableStatus();
        for(NotePayableInfo info : infos) {
            if (StringUtils.isNotEmpty(info.getBillNo())){
                BankNotePayableRequest statusRequest = new BankNotePayableRequest();
                statusRequest.setNotePayableInfoList(Lists.newArrayList(info));
                impl.doBiz(statusRequest);
            }
            // Records with status 13 keep their current state and skip all mapping below.
            if (info.getStatus().intValue() == 13) {
                continue;
            } else if (!"SES01".equals(info.getRspserialno())) {
                EBGNotePayableUtils.setPaymentState(info, PaymentState.UNKNOWN,info.getRspserialno(), "");
            } else {
                // For "SES01" replies, success needs reserved1 to fit the sub-business type. For
                // example, remit_accept with "B_02" gives SUCCESS "B_02", while remit_accept with
                // "C_02" falls through to SUBMITED.
                if ("B_02".equals(info.getReserved1()) && "remit_accept".equals(info.getSubBizType())) {
                    EBGNotePayableUtils.setPaymentState(info, PaymentState.SUCCESS,"B_02", "");
                } else if ("C_02".equals(info.getReserved1()) && "remit_receive".equals(info.getSubBizType())) {
                    EBGNotePayableUtils.setPaymentState(info, PaymentState.SUCCESS,"C_02", "");
                } else if ("remit_cancle".equals(info.getSubBizType())) {
                    // For remit_cancle, operation "02" needs "A_01" and "03" needs "B_02". Any
                    // other combination leaves the state untouched rather than setting SUBMITED.
                    if (info.getOperationCode().equals("02") && "A_01".equals(info.getReserved1())) {
                        EBGNotePayableUtils.setPaymentState(info, PaymentState.SUCCESS, "A_01", "");
                    } else if (info.getOperationCode().equals("03") && "B_02".equals(info.getReserved1())) {
                        EBGNotePayableUtils.setPaymentState(info, PaymentState.SUCCESS, "B_02", "");
                    }
                } else if ("remit_revocation".equals(info.getSubBizType()) && "D_03".equals(info.getReserved1())) {
                    EBGNotePayableUtils.setPaymentState(info, PaymentState.SUCCESS, "D_03", "");
                } else {
                    // Any other "SES01" combination is marked SUBMITED, with reserved1 as the
                    // code.
                    EBGNotePayableUtils.setPaymentState(info, PaymentState.SUBMITED,info.getReserved1(), "");
                }
            }

        }
        return infos;
    }


    @Override
    public String getDateStr(){
        return "yyyy-MM-dd";
    }
}
