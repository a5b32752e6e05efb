/*
 * The example: does the host's part for one job and no more. It sets the request context from the
 * settings bank.address (the bank front end's address), bank.account and bank.charset (GBK if
 * unset), builds the request the host would from the field values given, and runs the plug-in
 * class: a pretreatment through match and the class it names for the query kind (the field
 * subBizType, "reply" if unset), a note query, a payable operation and then the class its
 * defaultQueryClass() names on the same infos, or a receivable query. It prints each result's
 * fields, and a note's parties.
 * Start: example.Example <plug-in class> [field=value ...] [+ field=value ...], "+" starting the
 * next info of a batch.
 */
package example;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankAcnt;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.note.business.noteDetail.atomic.AbstractNoteDetailPretreatImpl;
import kd.ebg.note.business.noteDetail.atomic.codeless.CodeLessAbstractNoteDetailImpl;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequest;
import kd.ebg.note.business.noteDetail.bank.BankNoteDetailRequestBody;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.noteReceivable.atomic.codeless.CodelessAbstractQueryNoteReceivableImpl;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.entity.biz.notedetail.NoteDetailRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class Example {

    public static void main(String[] args) throws Exception {
        EBContext context = EBContext.getContext();
        context.setBankAddress(setting("bank.address"));
        context.setCharset(System.getProperty("bank.charset", "GBK"));
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(setting("bank.account"));
        context.setAcnt(acnt);
        List<Map<String, String>> fields = new ArrayList<>();
        fields.add(new HashMap<>());
        for (int i = 1; i < args.length; i++) {
            if ("+".equals(args[i])) {
                fields.add(new HashMap<>());
            } else {
                fields.get(fields.size() - 1).put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            }
        }
        run(Class.forName(args[0]).newInstance(), fields);
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            throw new IllegalArgumentException("set -D" + name);
        }
        return value;
    }

    private static void run(Object impl, List<Map<String, String>> fields) throws Exception {
        String subBizType = null;
        if (!(impl instanceof AbstractNotePayableImpl || impl instanceof CodelessAbstractQueryNoteReceivableImpl)) {
            subBizType = fields.get(0).getOrDefault("subBizType", "reply");
            fields.get(0).remove("subBizType");
        }
        if (impl instanceof AbstractNoteDetailPretreatImpl) {
            AbstractNoteDetailPretreatImpl pretreat = (AbstractNoteDetailPretreatImpl) impl;
            NoteDetailRequest noteDetailRequest = new NoteDetailRequest();
            noteDetailRequest.setBody(fill(new BankNoteDetailRequestBody(), fields.get(0)));
            boolean matched = pretreat.match(noteDetailRequest);
            String implClass = matched ? pretreat.getImplClass(subBizType) : null;
            System.out.println(pretreat.getClass().getSimpleName() + (matched ? " names " + implClass + " for " + subBizType : " does not match"));
            if (implClass == null) {
                return;
            }
            impl = Class.forName(implClass).newInstance();
        }
        if (impl instanceof CodeLessAbstractNoteDetailImpl) {
            BankNoteDetailRequest request = new BankNoteDetailRequest();
            BankHeader header = new BankHeader();
            header.setAcnt(EBContext.getContext().getAcnt());
            header.setSubBizType(subBizType);
            request.setHeader(header);
            request.setBody(fill(new BankNoteDetailRequestBody(), fields.get(0)));
            print(impl, ((CodeLessAbstractNoteDetailImpl) impl).doBiz(request).getDetails());
        } else if (impl instanceof AbstractNotePayableImpl) {
            BankNotePayableRequest request = new BankNotePayableRequest();
            request.setNotePayableInfoList(new ArrayList<>());
            for (Map<String, String> info : fields) {
                request.getNotePayableInfoList().add(fill(new NotePayableInfo(), info));
            }
            AbstractNotePayableImpl operation = (AbstractNotePayableImpl) impl;
            List<NotePayableInfo> infos = operation.doBiz(request).getNotePayableInfos();
            print(impl, infos);
            Class<? extends IQueryNotePayable> queryClass = operation.defaultQueryClass();
            if (queryClass != null) {
                BankNotePayableRequest query = new BankNotePayableRequest();
                query.setNotePayableInfoList(infos);
                IQueryNotePayable queryImpl = queryClass.newInstance();
                print(queryImpl, queryImpl.doBiz(query).getNotePayableInfos());
            }
        } else {
            BankNoteReceivableRequest request = new BankNoteReceivableRequest();
            request.setNoteReceivableInfos(new ArrayList<>());
            for (Map<String, String> info : fields) {
                request.getNoteReceivableInfos().add(fill(new NoteReceivableInfo(), info));
            }
            print(impl, ((CodelessAbstractQueryNoteReceivableImpl) impl).doBiz(request));
        }
    }

    private static <T> T fill(T target, Map<String, String> fields) throws Exception {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            Method setter = null;
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equalsIgnoreCase("set" + field.getKey()) && method.getParameterCount() == 1) {
                    setter = method;
                }
            }
            if (setter == null) {
                throw new IllegalArgumentException("no field " + field.getKey() + " on " + target.getClass().getSimpleName());
            }
            Class<?> type = setter.getParameterTypes()[0];
            String value = field.getValue();
            setter.invoke(target, type == BigDecimal.class ? new BigDecimal(value)
                    : type == LocalDate.class ? LocalDate.parse(value) : type == Integer.class ? Integer.valueOf(value) : value);
        }
        return target;
    }

    private static void print(Object impl, List<?> results) throws Exception {
        System.out.println(impl.getClass().getSimpleName() + ": " + results.size() + " result(s)");
        for (Object result : results) {
            print(result, "  ");
        }
    }

    private static void print(Object result, String indent) throws Exception {
        Map<String, Object> values = new TreeMap<>();
        for (Method getter : result.getClass().getMethods()) {
            if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                values.put(Character.toLowerCase(getter.getName().charAt(3)) + getter.getName().substring(4), getter.invoke(result));
            }
        }
        StringBuilder line = new StringBuilder(indent);
        for (Map.Entry<String, Object> value : values.entrySet()) {
            if (value.getValue() != null && !(value.getValue() instanceof List)) {
                line.append(value.getKey()).append('=').append(value.getValue()).append(' ');
            }
            if ("status".equals(value.getKey()) && value.getValue() != null) {
                for (PaymentState state : PaymentState.values()) {
                    line.append(state.getId() == (Integer) value.getValue() ? "(" + state + ") " : "");
                }
            }
        }
        System.out.println(line.toString().trim().isEmpty() ? indent + "-" : line.toString().replaceAll(" +$", ""));
        for (Object side : values.get("noteSidesInfo") instanceof List ? (List<?>) values.get("noteSidesInfo") : new ArrayList<>()) {
            print(side, indent + "  party: ");
        }
    }
}
